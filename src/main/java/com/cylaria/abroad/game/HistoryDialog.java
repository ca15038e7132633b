/*
 * Shows past game results in a dialog list. setHistory puts the game config and anchor id into
 * static fields of HistoryAdapter, then shows the dialog. setupViews creates the adapter once,
 * loads the config's header image and requests the history. refreshItem posts the config's history
 * action with anchor_id, turns each character of the returned result into one row, and ends the
 * list with a null entry shown as a "no more" row. Each row marks the icon whose tag equals its
 * entry as a win; refreshHistory repeats the request once an adapter exists.
 */
package com.cylaria.abroad.game;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cylaria.abroad.component.model.GameConfigBean;
import com.cylaria.abroad.component.dialog.BaseDialog;
import com.cylaria.abroad.dongbysdk.core.framework.BaseApplication;
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment;
import com.cylaria.abroad.dongbysdk.core.framework.callbacks.HttpCallback;
import com.cylaria.abroad.dongbysdk.http.RequestManager;
import com.cylaria.abroad.dongbysdk.http.RequestParams;
import com.cylaria.abroad.dongbysdk.utils.ImageLoader;
import com.cylaria.abroad.dongbysdk.utils.JsonUtils;
import com.cylaria.abroad.dongbysdk.utils.ToastUtils;
import com.cylaria.abroad.game.databinding.DialogHistoryBinding;
import com.cylaria.abroad.game.databinding.ItemGameHistoryBinding;
import com.cylaria.abroad.game.model.GameResult;
import com.welraro.sdk.util.DimenUtils;

import java.io.IOException;

public class HistoryDialog extends BaseDialog<DialogHistoryBinding> {

    /**
     * Created only on the first setupViews and reused on later ones.
     */
    private HistoryAdapter historyAdapter;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_history;
    }

    @Override
    public void setupViews() {
        if(historyAdapter == null) {
            historyAdapter = new HistoryAdapter(binding);
        }

        historyAdapter.prepareEmptyView();

        // refreshItem ignores its argument and always reloads the whole list.
        historyAdapter.refreshItem(0);
    }

    /**
     * These fields are static, so they are shared by every HistoryAdapter and a later call changes
     * what any existing adapter requests.
     */
    public void setHistory(GameConfigBean info, String userId) {
        HistoryAdapter.historyInfo = info;
        HistoryAdapter.anchorId = userId;

        super.showInCurrentActivity();
    }

    public void refreshHistory() {
        // Before the first setupViews there is no adapter, so nothing is requested.
        if(historyAdapter != null) {
            historyAdapter.refreshItem(0);
        }
    }

    /**
     * Used only as a list controller bound to the dialog's layout; loading more is off
     * (RefreshMode.NONE), so each refresh replaces the whole list.
     */
    public static class HistoryAdapter extends BaseRefreshListFragment<DialogHistoryBinding, String, ItemGameHistoryBinding> {

        private static GameConfigBean historyInfo;
        private static String anchorId;
        /**
         * Values below 3 hide twoIcon in onBindItem. A successful response replaces this with its
         * span.
         */
        private int spanCount = 3;

        private final ImageView historyImage;
        /**
         * Builds a full-width, 92dp-high header image and seeds the list with one null entry, so
         * the no-more row shows before any response arrives.
         */
        public HistoryAdapter(DialogHistoryBinding binding) {
            setBinding(binding);
            setLoadMode(RefreshMode.NONE);
            historyImage = new ImageView(binding.getRoot().getContext());
            historyImage.setLayoutParams(new RecyclerView.LayoutParams(-1, DimenUtils.dp2px(92.0F)));
            historyImage.setBackgroundColor(0xFF000000);
            historyImage.setScaleType(ImageView.ScaleType.FIT_XY);
            setHeaderView(historyImage);
            getDataList().add(null);
        }

        private void prepareEmptyView() {
            if(historyInfo != null) {
                ImageLoader.load(BaseApplication.getAppComponent(), historyInfo.getHistoryImage(), historyImage, 0);
            }
        }

        @Override
        public RecyclerView getRecyclerView() {
            return binding.listView;
        }

        @Override
        public int getDataItemViewType(int position) {
            // a null entry is the trailing "no more" row
            if(getDataList().get(position) == null) {
                // -12 is the view type onCreateItemViewHolder checks for; every other entry keeps
                // the base type.
                return -12;
            }

            return super.getDataItemViewType(position);
        }

        @Override
        public void onBindItem(ItemViewHolder<ItemGameHistoryBinding> holder, String s, int position) {
            if(s != null) {
                // Only the entry at position 0 gets newRecordIcon.
                if(position == 0) {
                    holder.binding.newRecordIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.binding.newRecordIcon.setVisibility(View.GONE);
                }

                setResultImages(s, holder.binding.oneIcon, holder.binding.twoIcon, holder.binding.threeIcon);

                // INVISIBLE rather than GONE keeps twoIcon's space, so the other two icons do not
                // shift when the span is below 3.
                if(spanCount >= 3) {
                    holder.binding.twoIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.binding.twoIcon.setVisibility(View.INVISIBLE);
                }

                // Even positions get a fixed background colour and odd positions a transparent
                // one, giving alternating rows.
                if(position % 2 == 0) {
                    holder.binding.getRoot().setBackgroundColor(-1052689);
                } else {
                    holder.binding.getRoot().setBackgroundColor(0x00000000);
                }
            }
        }

        /**
         * An icon shows ic_win only when its tag equals the entry string; an icon without a tag
         * always shows ic_lost. For entry "b", only the icon tagged "b" wins.
         */
        private void setResultImages(String type, ImageView... imageViews) {
            for(ImageView imageView : imageViews) {
                if(type.equals(imageView.getTag())) {
                    imageView.setImageResource(R.mipmap.ic_win);
                } else {
                    imageView.setImageResource(R.mipmap.ic_lost);
                }
            }
        }

        @Override
        public ItemViewHolder<ItemGameHistoryBinding> onCreateItemViewHolder(ViewGroup parent, int viewType) {
            if(viewType == -12) {
                // The no-more row has no item binding, so onBindItem receives a null entry for it
                // and skips it.
                return new ItemViewHolder<>(createNoMoreView(parent), null);
            }

            return ItemViewHolder.create(parent.getContext(), R.layout.item_game_history, parent);
        }

        private View createNoMoreView(ViewGroup parent) {
            return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_game_history_no_more, parent, false);
        }

        /**
         * Left empty; rows are filled in onBindItem.
         */
        @Override
        public void bindItem(ItemViewHolder<ItemGameHistoryBinding> holder, int position) {

        }

        @Override
        public void refreshItem(int from) {
            // Without config or anchor id nothing is requested, and the list keeps its entries (at
            // first, just the no-more row).
            if(historyInfo == null || anchorId == null) {
                return;
            }

            RequestManager.sendRequest(
                    null,
                    historyInfo.getHistoryAction(),
                    RequestParams.newSyncParams().addParam("anchor_id", anchorId).removeVerification()
                    , new HttpCallback() {
                        @Override
                        public void onResponse(boolean success, String result, IOException e) {
                            if(success) {
                                GameResult gameResult = JsonUtils.fromJson(result, GameResult.class);
                                // Clearing covers both branches, so a response whose state is
                                // false leaves only the no-more row; a failed request skips this
                                // and keeps the old rows.
                                getDataList().clear();
                                if(gameResult.getResultState()) {
                                    // every single character is one result entry
                                    String[] results = gameResult.getGameResult().split("");
                                    for(String r : results) {
                                        // Skips any empty piece the split yields; e.g. "1231"
                                        // gives rows "1", "2", "3", "1" followed by the null
                                        // no-more row.
                                        if(!r.isEmpty()) {
                                            getDataList().add(r);
                                        }
                                    }

                                    getDataList().add(null);
                                    // The new span takes effect the next time rows are bound.
                                    spanCount = gameResult.getSpan();
                                    finishRequest();
                                } else {
                                    // The server's description is shown as a toast, and the list
                                    // holds only the no-more row.
                                    ToastUtils.showToastNow(gameResult.getDescription());
                                    getDataList().add(null);
                                    onRequestComplete(e);
                                }
                            } else {
                                onRequestComplete(e);
                            }

                        }
                    });

        }

    }

}
