/*
 * Shows one routed screen, "/main/my_follow", that lists either followed anchors or fans, chosen
 * by the string resource id that ARouter injects into title. Both lists subclass
 * PullToListFragment and share the item_my_follow layout. In each, refreshItem fetches a page from
 * ProfileApi, clears the items on page 0, appends the rest, then calls finishLoading or
 * onLoadError. In the followed list, each row's button adds or deletes a follow, styled through
 * updateFollowButton. The fan list hides that button, and a tap opens a user dialog instead of a
 * room.
 */
package com.cylaria.abroad.abroadlive.main;

import android.os.Bundle;
import android.support.v4.widget.TextViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cylaria.abroad.abroadlive.R;
import com.cylaria.abroad.abroadlive.databinding.ItemMyFollowBinding;
import com.cylaria.abroad.abroadlive.databinding.MyFollowActivityBinding;
import com.cylaria.abroad.component.model.AnchorBean;
import com.cylaria.abroad.component.model.FollowActionBean;
import com.cylaria.abroad.component.model.FollowBean;
import com.cylaria.abroad.component.dialog.UserInfoDialog;
import com.cylaria.abroad.component.manager.UserManager;
import com.cylaria.abroad.component.profile.ProfileApi;
import com.cylaria.abroad.component.utils.EmptyViews;
import com.cylaria.abroad.component.utils.RoomNavigator;
import com.cylaria.abroad.component.widget.SpaceItemDecoration;
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment.ItemViewHolder;
import com.cylaria.abroad.dongbysdk.core.framework.PullToListFragment;
import com.cylaria.abroad.dongbysdk.core.framework.ToolbarActivity;
import com.cylaria.abroad.dongbysdk.stats.Analytics;
import com.cylaria.abroad.dongbysdk.utils.ImageLoader;
import com.cylaria.abroad.dongbysdk.utils.ResourceUtils;
import com.cylaria.abroad.dongbysdk.utils.ToastUtils;
import com.welraro.sdk.util.DimenUtils;

import java.io.IOException;

@Route(path = "/main/my_follow")
public class MyFollowActivity extends ToolbarActivity<MyFollowActivityBinding> {

    /**
     * Holds a string resource id, not text; it is 0 when no "title" extra was given.
     */
    @Autowired
    public int title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before title is read below, or title keeps its default 0.
        ARouter.getInstance().inject(this);
        showTitle(ResourceUtils.getString(title));
        // Only R.string.wodeguanzhu picks the followed list; any other id, 0 included, gives the
        // fan list.
        if (title == R.string.wodeguanzhu) {
            addFragment(R.id.fragment_container, new FollowListFragment());
        } else {
            addFragment(R.id.fragment_container, new FanListFragment());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_follow;
    }

    /**
     * Picks one of two looks from UserManager.isFollowing when called. Text appearance,
     * background, text and left icon are all set in both branches, so a recycled view keeps
     * nothing from its previous row.
     */
    public static void updateFollowButton(TextView followView, String anchorId) {
        if (UserManager.isFollowing(anchorId)) {
            TextViewCompat.setTextAppearance(followView, R.style.CancelFollowedButton);
            followView.setBackgroundResource(R.drawable.s_empty_1dp_23d099_12dp);
            followView.setText(R.string.quxiao);
            followView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_cancel_follow, 0, 0, 0);
        } else {
            TextViewCompat.setTextAppearance(followView, R.style.UnFollowedButton);
            followView.setBackgroundResource(R.drawable.s_empty_1dp_ff5777_12dp);
            followView.setText(R.string.guanzhu);
            followView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_no_follow, 0, 0, 0);
        }

    }

    public static class FollowListFragment extends PullToListFragment<AnchorBean, ItemMyFollowBinding> {

        @Override
        public void bindItem(ItemViewHolder<ItemMyFollowBinding> itemViewHolder, final AnchorBean anchor, int position) {
            super.bindItem(itemViewHolder, anchor, position);
            ImageLoader.load(getContext(), anchor.getAvatar(), itemViewHolder.binding.avatar);
            itemViewHolder.binding.name.setText(anchor.getNickName());
            // The follow state is checked at tap time, not bind time: a followed anchor sends
            // "delete", any other sends "add", each with its own analytics event.
            itemViewHolder.binding.follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UserManager.isFollowing(anchor.getId())) {
                        Analytics.onEvent(getContext(), "follow_list_cancel");
                        sendFollowAction("delete", anchor.getId());
                    } else {
                        Analytics.onEvent(getContext(), "follow_list");
                        sendFollowAction("add", anchor.getId());
                    }
                }
            });
            updateFollowButton(itemViewHolder.binding.follow, anchor.getId());
            // Followed anchors show a star-level icon; the fan and recent lists show wealth level
            // instead.
            itemViewHolder.binding.levelIcon.setImageDrawable(UserManager.getStarLevelIcon(anchor.getStarLevel()));

            int resId;
            // Living game anchors get ic_game, other living ones ic_live, and offline ones
            // ic_rest, drawn to the right of the name.
            if (anchor.isLiving()) {
                resId = anchor.isGameType() ? R.mipmap.ic_game : R.mipmap.ic_live;
            } else {
                resId = R.mipmap.ic_rest;
            }
            itemViewHolder.binding.name.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
        }

        @Override
        public ItemViewHolder<ItemMyFollowBinding> createItemHolder(ViewGroup parent, int viewType) {
            return ItemViewHolder.create(getContext(), R.layout.item_my_follow, parent);
        }

        /**
         * Opens the room of the anchor at position in the current items.
         */
        @Override
        public void bindItem(ItemViewHolder<ItemMyFollowBinding> itemViewHolder, int position) {
            RoomNavigator.enterRoom(getContext(), getItems().get(position));
        }

        @Override
        public void initData() {
            super.initData();
            setEmptyView(EmptyViews.createNoFollowFans(getContext()));
            getRecyclerView().addItemDecoration(new SpaceItemDecoration(1.0F));
            View headerView = new View(getContext());
            // -1 is MATCH_PARENT, so the header is a blank full-width spacer 6dp tall.
            headerView.setLayoutParams(new RecyclerView.LayoutParams(-1, DimenUtils.dp2px(6.0F)));
            setHeaderView(headerView);
        }

        @Override
        public void refreshItem(final int page) {
            ProfileApi.getFollowList(getContext(), page, false, new ProfileApi.ResultCallback<FollowBean>() {
                @Override
                public void onResult(boolean success, FollowBean followBean, IOException e) {
                    // Failure covers a failed request, no bean, a false result state or a null
                    // list. In that case e goes to onLoadError, and e can be null when the request
                    // itself succeeded.
                    if (success && followBean != null && followBean.getResultState() &
                            followBean.getAnchorBeans() != null) {
                        // Page 0 replaces the list and later pages append. For example, a refresh
                        // to page 0 clears old rows, while page 2 adds to pages 0 and 1.
                        if (page == 0) {
                            getItems().clear();
                        }
                        getItems().addAll(followBean.getAnchorBeans());
                        finishLoading();
                    } else {
                        onLoadError(e);
                    }
                }
            });
        }

        /**
         * Shows a toast and calls finishLoading only when the server accepts the action. A
         * rejected action shows the server's description at once, and a failed request or missing
         * bean does nothing.
         */
        private void sendFollowAction(final String action, String AnchorId) {
            ProfileApi.editFollow(getContext(), action, AnchorId, new ProfileApi.ResultCallback<FollowActionBean>() {
                @Override
                public void onResult(boolean success, FollowActionBean followActionBean, IOException e) {
                    if (success && followActionBean != null) {
                        if (followActionBean.getResultState()) {
                            if (action.equals("add")) {
                                ToastUtils.showToast(ResourceUtils.getString(R.string.guanzhuchenggong));
                            } else if (action.equals("delete")) {
                                ToastUtils.showToast(ResourceUtils.getString(R.string.yiquxiaoguanzhu));
                            }
                            finishLoading();
                        } else {
                            ToastUtils.showToastNow(followActionBean.getDescription());
                        }
                    }
                }
            });
        }
    }

    /**
     * A read-only list: no follow button, and no call to super.bindItem.
     */
    public static class FanListFragment extends PullToListFragment<AnchorBean, ItemMyFollowBinding> {


        /**
         * Tapping a fan opens a UserInfoDialog for the anchor at position rather than entering a
         * room.
         */
        @Override
        public void bindItem(ItemViewHolder<ItemMyFollowBinding> itemViewHolder, int position) {
            new UserInfoDialog().showUser(getItems().get(position));
        }

        @Override
        public void initData() {
            super.initData();
            setEmptyView(EmptyViews.createNoFavorite(getContext()));
            getRecyclerView().addItemDecoration(new SpaceItemDecoration(1.0F));
            View headerView = new View(getContext());
            headerView.setLayoutParams(new RecyclerView.LayoutParams(-1, DimenUtils.dp2px(6.0F)));
            setHeaderView(headerView);
        }

        @Override
        public void refreshItem(final int page) {
            // The same page rule applies as in the followed list: page 0 clears, later pages
            // append. Here the data comes from getFansList.
            ProfileApi.getFansList(getContext(), page, new ProfileApi.ResultCallback<FollowBean>() {
                @Override
                public void onResult(boolean success, FollowBean followBean, IOException e) {
                    if (success && followBean != null && followBean.getResultState() &
                            followBean.getAnchorBeans() != null) {
                        if (page == 0) {
                            getItems().clear();
                        }
                        getItems().addAll(followBean.getAnchorBeans());
                        finishLoading();
                    } else {
                        onLoadError(e);
                    }
                }
            });
        }

        @Override
        public void bindItem(ItemViewHolder<ItemMyFollowBinding> itemViewHolder, AnchorBean anchor, int position) {
            ImageLoader.load(getContext(), anchor.getAvatar(), itemViewHolder.binding.avatar);
            itemViewHolder.binding.name.setText(anchor.getNickName());
            itemViewHolder.binding.follow.setVisibility(View.GONE);
            // The button is hidden but still styled, so its look stays in step with the follow
            // state.
            updateFollowButton(itemViewHolder.binding.follow, anchor.getId());
            itemViewHolder.binding.levelIcon.setImageDrawable(UserManager.getWealthLevelIcon(anchor.getWealthLevel()));
        }

        @Override
        public ItemViewHolder<ItemMyFollowBinding> createItemHolder(ViewGroup parent, int viewType) {
            return ItemViewHolder.create(getContext(), R.layout.item_my_follow, parent);
        }
    }


}
