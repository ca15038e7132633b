/*
 * Shows a weekly rank board as a list of gift rows, each with up to three top users, under a
 * horizontal header strip of the user's own weekly entries. refreshItem posts the time key as
 * time_passage to an endpoint chosen by type. It then hands getMyWeek to the header adapter and
 * the weekly list to this fragment. type 3 turns on the header's sentMode and switches the
 * endpoint and count strings; every other type uses the defaults. Taps on a row's user slots go
 * through onClick, which reads the user stored as the slot's tag.
 */
package com.cylaria.abroad.abroadlive.rank;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaria.abroad.abroadlive.R;
import com.cylaria.abroad.abroadlive.databinding.HeadWeekRankBinding;
import com.cylaria.abroad.abroadlive.databinding.HeadWeekRankItemBinding;
import com.cylaria.abroad.abroadlive.databinding.WeekRankItemBinding;
import com.cylaria.abroad.component.model.ContributionAnchor;
import com.cylaria.abroad.component.model.Gift;
import com.cylaria.abroad.component.model.WeekRankItem;
import com.cylaria.abroad.component.model.WeekRankList;
import com.cylaria.abroad.component.dialog.UserInfoDialog;
import com.cylaria.abroad.component.manager.GiftManager;
import com.cylaria.abroad.component.manager.UserManager;
import com.cylaria.abroad.component.utils.EmptyViews;
import com.cylaria.abroad.component.utils.RoomNavigator;
import com.cylaria.abroad.component.utils.SpanUtils;
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment;
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment.ItemViewHolder;
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment.RefreshMode;
import com.cylaria.abroad.dongbysdk.core.framework.PullToListFragment;
import com.cylaria.abroad.dongbysdk.core.framework.callbacks.HttpCallback;
import com.cylaria.abroad.dongbysdk.http.RequestManager;
import com.cylaria.abroad.dongbysdk.http.RequestParams;
import com.cylaria.abroad.dongbysdk.stats.Analytics;
import com.cylaria.abroad.dongbysdk.utils.ColorUtils;
import com.cylaria.abroad.dongbysdk.utils.ImageLoader;
import com.cylaria.abroad.dongbysdk.utils.JsonUtils;
import com.cylaria.abroad.dongbysdk.utils.ResourceUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class WeekRankFragment extends PullToListFragment<WeekRankItem, WeekRankItemBinding>
        implements View.OnClickListener, RankDetailActivity.RankTimeListener {

    /**
     * Only 3 changes the endpoint, strings and header mode; 2 versus any other value changes only
     * the analytics events.
     */
    int type;
    /**
     * Key from the activity, "week" or "week_old", sent as time_passage.
     */
    private String time;
    /**
     * Owns the header strip; it is created in initData and updated after each successful load.
     */
    private WeekRankHeadAdapter headAdapter;

    @Override
    public void initData() {
        setLoadMode(RefreshMode.REFRESH);
        // type 3 puts the header strip into sentMode.
        headAdapter = new WeekRankHeadAdapter(getContext(), type == 3);
        setHeaderView(headAdapter.binding.getRoot());
        super.initData();
        setEmptyView(EmptyViews.createRankEmpty(getContext(), true));
    }

    /**
     * Returns this for chaining; type 2 logs one event and every other value logs the other.
     */
    public Fragment setType(int type) {
        this.type = type;
        if (type == 2) {
            Analytics.onEvent(getContext(), "rank_weekstar");
        } else {
            Analytics.onEvent(getContext(), "rank_weekwealth");
        }
        return this;
    }

    @Override
    public void bindItem(ItemViewHolder<WeekRankItemBinding> holder, WeekRankItem item, int position) {
        // Gift details come from GiftManager by id; an unknown gift leaves the name and image as
        // they were.
        Gift gift = GiftManager.INSTANCE.getGift(item.getGiftId());
        if (gift != null) {
            holder.binding.giftName.setText(gift.getName());
            ImageLoader.load(this, gift.getImageUrl(), holder.binding.giftImg, R.mipmap.ic_gift_default);
        }
        // In type 3 the base text is still set but hidden; otherwise it is shown with the other
        // wording.
        if (type == 3) {
            holder.binding.giftBase.setText(ResourceUtils.getString(R.string.guanjunjiangli_zifuchuan, item.getGiftBase()));
            holder.binding.giftBase.setVisibility(View.INVISIBLE);
        } else {
            holder.binding.giftBase.setVisibility(View.VISIBLE);
            holder.binding.giftBase.setText(ResourceUtils.getString(R.string.huojiangjishu_zifuchuan_ge, item.getGiftBase()));
        }
        List<ContributionAnchor> userInfoList = item.getUserInfoList();
        // Recycled rows may hold an earlier item's users, so every slot starts empty.
        clearTopUser(holder.binding.no1Avatar, holder.binding.no1Name, holder.binding.no1GetCount);
        clearTopUser(holder.binding.no2Avatar, holder.binding.no2Name, holder.binding.no2GetCount);
        clearTopUser(holder.binding.no3Avatar, holder.binding.no3Name, holder.binding.no3GetCount);
        // Slots fill in rank order; a list of two leaves the third slot cleared, and a null list
        // leaves all three cleared.
        if (userInfoList != null) {
            if (userInfoList.size() > 0) {
                bindTopUser(userInfoList.get(0), holder.binding.no1Avatar,
                        holder.binding.no1Name, holder.binding.no1GetCount);
            }
            if (userInfoList.size() > 1) {
                bindTopUser(userInfoList.get(1), holder.binding.no2Avatar,
                        holder.binding.no2Name, holder.binding.no2GetCount);
            }
            if (userInfoList.size() > 2) {
                bindTopUser(userInfoList.get(2), holder.binding.no3Avatar,
                        holder.binding.no3Name, holder.binding.no3GetCount);
            }
        }
    }

    /**
     * Resets one user slot: the image, the texts, the state icon, and the slot's click listener
     * and tag, so a cleared slot ignores taps.
     */
    private void clearTopUser(ImageView avatarView, TextView nameView, TextView countView) {
        avatarView.setImageDrawable(null);
        nameView.setText(null);
        countView.setText(null);
        nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        // The avatar's parent is the tappable slot; bindTopUser sets its listener and tag the same
        // way.
        View parent = (View) avatarView.getParent();
        parent.setOnClickListener(null);
        parent.setTag(null);
    }

    /**
     * Binds one top user; the count string depends on type 3, and the slot, the avatar's parent,
     * gets this fragment as listener with the user as tag for onClick.
     */
    private void bindTopUser(ContributionAnchor user, ImageView avatarView, TextView nameView, TextView countView) {
        ImageLoader.load(this, user.getAvatar(), avatarView);
        nameView.setText(user.getNickName());
        if (type == 3) {
            countView.setText(ResourceUtils.getString(R.string.songchu__shuliang_ge, user.getSpValue()));
        } else {
            countView.setText(ResourceUtils.getString(R.string.shou_shuliang_ge, user.getSpValue()));
        }
        View parent = (View) avatarView.getParent();
        parent.setOnClickListener(this);
        parent.setTag(user);
        // The state icon goes at the end of the name: game, live or rest, chosen as in
        // RankListFragment.
        nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, user.isLiving() ?
                (user.isGameType() ? R.mipmap.ic_game : R.mipmap.ic_live)
                : R.mipmap.ic_rest, 0);
    }

    @Override
    public boolean isPagingEnabled() {
        return false;
    }

    @Override
    public ItemViewHolder<WeekRankItemBinding> createItemHolder(ViewGroup parent, int viewType) {
        return ItemViewHolder.create(getContext(), R.layout.item_week_rank, parent);
    }

    @Override
    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public void refreshItem(int position) {
        String link = type == 3 ? "/hall_fame/week_star_rich.php" : "/hall_fame/week.php";
        RequestParams params = RequestParams.newSyncParams();
        // time may be null if setTime was never called; unlike RankListFragment, the request is
        // sent anyway.
        params.addParam("time_passage", time);
        RequestManager.sendRequest(getContext(), link, params.removeVerification(), new HttpCallback() {
            @Override
            public void onResponse(boolean success, String result, IOException e) {
                if (success) {
                    WeekRankList list = JsonUtils.fromJson(result, WeekRankList.class);
                    // Only a true result state updates the header and replaces the rows; a missing
                    // weekly list leaves the list empty.
                    if (list.getResultState()) {
                        headAdapter.updateItems(list.getMyWeek());
                        getItems().clear();
                        if (list.getWeekList() != null) {
                            getItems().addAll(list.getWeekList());
                        }
                        finishLoading();
                        setLoadMode(RefreshMode.NONE);
                    }
                }
                onLoadError(e);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The event depends on type 2 versus any other type; the tap is then routed as in
        // RankListFragment, so anchors open their room and others get the user dialog.
        if (type == 2) {
            Analytics.onEvent(getContext(), "weekstar_list");
        } else {
            Analytics.onEvent(getContext(), "weekwealth_lits");
        }
        // Cleared slots carry a null tag, so the tap does nothing beyond logging the event.
        ContributionAnchor user = (ContributionAnchor) v.getTag();
        if (user != null) {
            if (user.isAnchor()) {
                RoomNavigator.enterRoom(getContext(), user);
            } else {
                new UserInfoDialog().showUser(user);
            }
        }
    }

    /**
     * Horizontal strip shown in the list header, built on BaseRefreshListFragment but filled only
     * through updateItems.
     */
    private static class WeekRankHeadAdapter extends BaseRefreshListFragment<HeadWeekRankBinding, WeekRankItem, HeadWeekRankItemBinding> {

        /**
         * Backing list returned by getDataSource; null entries are padding slots.
         */
        private List<WeekRankItem> items = new ArrayList<>();
        /**
         * True for type 3; it changes the title and count wording and shows the strip even when
         * the user is not an anchor.
         */
        private boolean sentMode = false;

        private WeekRankHeadAdapter(Context context, boolean isSent) {
            sentMode = isSent;
            setBinding(DataBindingUtil.inflate(LayoutInflater.from(context),
                    R.layout.head_week_rank, null, false));
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            binding.recyclerView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Keep the parents from taking over the horizontal scroll
                    ViewParent parent = binding.getRoot().getParent();
                    // Walks up to the root, asking each ancestor not to intercept; returning false
                    // below lets the RecyclerView still handle the touch itself.
                    while (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                        parent = parent.getParent();
                    }
                    return false;
                }
            });
            // Hidden until updateItems has data to show.
            binding.getRoot().setVisibility(View.GONE);
            if (isSent) {
                binding.title.setText(R.string.wodezhouxingfuhaopaihang);
            }
        }

        @Override
        public void onBindItem(ItemViewHolder<HeadWeekRankItemBinding> holder, WeekRankItem item, int position) {
            super.onBindItem(holder, item, position);
            // Stays 0 for padding slots, so they show a zero count.
            long getCount = 0;
            if (item != null) {
                Gift gift = GiftManager.INSTANCE.getGift(item.getGiftId());
                if (gift != null) {
                    holder.binding.giftName.setText(gift.getName());
                    ImageLoader.load(getContext2(), gift.getImageUrl(), holder.binding.giftImage, R.mipmap.ic_gift_default);
                }
                getCount = item.getSpValue();
                // Rank 0 shows R.string.zanwupaiming instead of a number; e.g. rank 5 is formatted
                // into R.string.paimingno_shuliang.
                if (item.getRank() == 0) {
                    holder.binding.rankText.setText(R.string.zanwupaiming);
                } else {
                    holder.binding.rankText.setText(ResourceUtils.getString(R.string.paimingno_shuliang, item.getRank()));
                }
                holder.binding.giftName.setEnabled(true);
                holder.binding.giftImage.setEnabled(true);
            } else {
                holder.binding.giftName.setText(R.string.zanwu);
                holder.binding.rankText.setText(R.string.zanwupaiming);
                holder.binding.giftName.setEnabled(false);
                holder.binding.giftImage.setEnabled(false);
                holder.binding.giftImage.setImageResource(R.mipmap.ic_gift_default);
            }
            // Both wordings are colorized in the accent color; sentMode only picks the string.
            if (sentMode) {
                holder.binding.getCountText.setText(SpanUtils.colorize(
                        ResourceUtils.getString(R.string.songchu__shuliang_ge, getCount),
                        ColorUtils.getColor2(R.color.main_color_ff5777)
                ));
            } else {
                holder.binding.getCountText.setText(SpanUtils.colorize(
                        ResourceUtils.getString(R.string.shoudao__shuliang_ge, getCount),
                        ColorUtils.getColor2(R.color.main_color_ff5777)));
            }
        }

        @Override
        public ItemViewHolder<HeadWeekRankItemBinding> onCreateItemViewHolder(ViewGroup parent, int viewType) {
            return ItemViewHolder.create(getContext2(), R.layout.item_head_week_rank, parent);
        }

        @Override
        public RecyclerView getRecyclerView() {
            return binding.recyclerView;
        }

        @Override
        public List<WeekRankItem> getDataSource() {
            return items;
        }

        /**
         * Hidden when sentMode is off and the user is not an anchor, or when data is null; a
         * hidden strip keeps its previous items. Otherwise the list is replaced and padded with
         * nulls to four slots: one entry gives one real slot and three placeholders, while six
         * entries stay six.
         */
        public void updateItems(List<WeekRankItem> data) {
            if ((!sentMode && !UserManager.getCurrentUser().isAnchor()) || data == null) {
                binding.getRoot().setVisibility(View.GONE);
            } else {
                binding.getRoot().setVisibility(View.VISIBLE);
                items.clear();
                items.addAll(data);
                // Fill up to four slots with empty entries
                if (items.size() < 4) {
                    for (int i = data.size(); i < 4; i++) {
                        items.add(null);
                    }
                }
                finishRequest();
            }
        }

        @Override
        public void refreshItem(int position) {

        }

        @Override
        public void bindItem(ItemViewHolder<HeadWeekRankItemBinding> holder,int position) {

        }
    }
}
