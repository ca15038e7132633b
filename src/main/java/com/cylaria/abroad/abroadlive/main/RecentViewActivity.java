/*
 * Shows recently watched anchors at "/main/recent_view" by adding RecentViewFragment as the
 * content. refreshItem sends every id from UserManager.getRecentAnchors in one "/user/visited.php"
 * request and replaces the list with the response, so the page number is never used. Rows reuse
 * the follow-list layout, turning its follow button into a live, game or rest status icon. A tap
 * logs "history_list" and enters the anchor's room.
 */
package com.cylaria.abroad.abroadlive.main;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cylaria.abroad.abroadlive.R;
import com.cylaria.abroad.abroadlive.databinding.ItemMyFollowBinding;
import com.cylaria.abroad.component.model.AnchorBean;
import com.cylaria.abroad.component.model.AnchorList;
import com.cylaria.abroad.component.manager.UserManager;
import com.cylaria.abroad.component.utils.EmptyViews;
import com.cylaria.abroad.component.utils.RoomNavigator;
import com.cylaria.abroad.component.widget.SpaceItemDecoration;
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment.ItemViewHolder;
import com.cylaria.abroad.dongbysdk.core.framework.PullToListFragment;
import com.cylaria.abroad.dongbysdk.core.framework.ToolbarFragment;
import com.cylaria.abroad.dongbysdk.core.framework.callbacks.HttpCallback;
import com.cylaria.abroad.dongbysdk.http.RequestManager;
import com.cylaria.abroad.dongbysdk.http.RequestParams;
import com.cylaria.abroad.dongbysdk.stats.Analytics;
import com.cylaria.abroad.dongbysdk.utils.ImageLoader;
import com.cylaria.abroad.dongbysdk.utils.JsonUtils;
import com.welraro.sdk.util.DimenUtils;

import java.io.IOException;
import java.util.ArrayList;

@Route(path = "/main/recent_view")
public class RecentViewActivity extends ToolbarFragment {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTitle(getString(R.string.zuijinkanguo));
        addContentFragment(new RecentViewFragment());
    }

    public static class RecentViewFragment extends PullToListFragment<AnchorBean, ItemMyFollowBinding> {

        @Override
        public void initData() {
            super.initData();
            View headerView = new View(getContext());
            // The same 6dp full-width spacer header as the follow lists; -1 is MATCH_PARENT.
            headerView.setLayoutParams(new RecyclerView.LayoutParams(-1, DimenUtils.dp2px(6.0F)));
            setHeaderView(headerView);
            setEmptyView(EmptyViews.createNoWatchHistory(getContext()));
            getRecyclerView().addItemDecoration(new SpaceItemDecoration(1.0F));
        }

        @Override
        public void bindItem(ItemViewHolder<ItemMyFollowBinding> itemViewHolder, AnchorBean anchor, int position) {
            super.bindItem(itemViewHolder, anchor, position);
            ImageLoader.load(getContext(), anchor.getAvatar(), itemViewHolder.binding.avatar);
            itemViewHolder.binding.name.setText(anchor.getNickName());
            itemViewHolder.binding.levelIcon.setImageDrawable(UserManager.getWealthLevelIcon(anchor.getWealthLevel()));
            // Clearing text and background leaves the follow view showing only the status icon set
            // below on its right.
            itemViewHolder.binding.follow.setText("");
            itemViewHolder.binding.follow.setBackground(null);

            int resId;
            if (anchor.isLiving()) {
                // Uses the same mapping as the followed list: living game gives ic_game, other
                // living gives ic_live, offline gives ic_rest.
                resId = anchor.isGameType() ? R.mipmap.ic_game : R.mipmap.ic_live;
            } else {
                resId = R.mipmap.ic_rest;
            }
            itemViewHolder.binding.follow.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
        }

        @Override
        public void bindItem(ItemViewHolder<ItemMyFollowBinding> itemViewHolder, int position) {
            Analytics.onEvent(getContext(), "history_list");
            RoomNavigator.enterRoom(getContext(), getItems().get(position));
        }

        @Override
        public ItemViewHolder<ItemMyFollowBinding> createItemHolder(ViewGroup parent, int viewType) {
            return ItemViewHolder.create(getContext(), R.layout.item_my_follow, parent);
        }

        @Override
        public void refreshItem(final int page) {
            ArrayList<String> anchorIds = UserManager.getRecentAnchors();
            // With no stored ids, no request is sent and the load ends as an error with no
            // exception.
            if (anchorIds.isEmpty()) {
                onLoadError((IOException) null);
            } else {
                // the list's toString() without its brackets, e.g. "1, 2, 3"
                RequestManager.sendRequest(getContext(), "/user/visited.php",
                        RequestParams.newAsyncParams().removeVerification()
                                .addParam("anchorIds", anchorIds.toString().replaceAll("[\\[|\\]]", "")),
                        new HttpCallback() {
                            @Override
                            public void onResponse(boolean success, String json, IOException e) {
                                if (success && json != null) {
                                    AnchorList anchorList = JsonUtils.fromJson(json, AnchorList.class);
                                    if (anchorList.getResultState()) {
                                        // The items are cleared on every successful response
                                        // whatever the page, since one response carries the whole
                                        // set. A null anchor list leaves the list empty but still
                                        // finishes loading.
                                        getItems().clear();
                                        if (null != anchorList.getAnchorBeans()) {
                                            getItems().addAll(anchorList.getAnchorBeans());
                                        }
                                        finishLoading();
                                        return;
                                    }
                                }
                                // Reached when the request fails, json is null or the result state
                                // is false; in the last case e may be null.
                                onLoadError(e);
                            }
                        }
                );
            }
        }
    }
}
