/*
 * Shows anchors that match a search keyword in a pull-to-refresh list, and lets the user follow or
 * unfollow each one. The keyword arrives through dispatchEvent and is kept in searchKeyword.
 * refreshItem then fetches matches from ProfileApi.findAnchor, or just empties the list when there
 * is no keyword. replaceData lets a caller put in a list directly. Each row's follow button sends
 * an add or delete request through requestFollow, and the two-argument bindItem opens the room of
 * the anchor at a position.
 */
package com.cylaria.abroad.abroadlive.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.cylaria.abroad.abroadlive.R;
import com.cylaria.abroad.abroadlive.databinding.ItemMyFollowBinding;
import com.cylaria.abroad.component.manager.UserManager;
import com.cylaria.abroad.component.model.AnchorBean;
import com.cylaria.abroad.component.model.FollowActionBean;
import com.cylaria.abroad.component.model.FollowListBean;
import com.cylaria.abroad.component.profile.ProfileApi;
import com.cylaria.abroad.component.utils.EmptyViews;
import com.cylaria.abroad.component.utils.RoomNavigator;
import com.cylaria.abroad.component.widget.SpaceItemDecoration;
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment.ItemViewHolder;
import com.cylaria.abroad.dongbysdk.core.framework.PullToListFragment;
import com.cylaria.abroad.dongbysdk.stats.Analytics;
import com.cylaria.abroad.dongbysdk.utils.ImageLoader;
import com.cylaria.abroad.dongbysdk.utils.ToastUtils;
import com.welraro.sdk.util.DimenUtils;

import java.io.IOException;
import java.util.List;

public class SearchFollowAdapter extends PullToListFragment<AnchorBean, ItemMyFollowBinding> {
    /**
     * Last String received by dispatchEvent; when it is null or empty, refreshItem clears the list
     * instead of searching.
     */
    private String searchKeyword;

    @Override
    public void initData() {
        super.initData();


        // 6dp spacer header
        View view = new View(getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, DimenUtils.dp2px(6.0F)));
        setHeaderView(view);

        setEmptyView(EmptyViews.createExceptionView(getContext()));
        getRecyclerView().addItemDecoration(new SpaceItemDecoration(1.0F));
    }

    @Override
    public void bindItem(final ItemViewHolder<ItemMyFollowBinding> holder, AnchorBean item, int position) {
        super.bindItem(holder, item, position);
        ImageLoader.load(this, item.getAvatar(), holder.binding.avatar);
        holder.binding.name.setText(item.getNickName());

        holder.binding.follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Follow state is read from UserManager at click time, so the same button sends
                // delete for an anchor already followed and add otherwise.
                if (UserManager.isFollowing(item.getId())) {
                    // cancel following
                    Analytics.onEvent(getContext(), "search_follow_cancel");
                    requestFollow("delete", item.getId());
                } else {
                    // start following
                    Analytics.onEvent(getContext(), "search_follow");
                    requestFollow("add", item.getId());
                }
            }
        });

        // Runs on every bind so that a reused holder shows the follow state of its new anchor, not
        // the previous one.
        MyFollowActivity.updateFollowButton(holder.binding.follow, item.getId());
        holder.binding.levelIcon.setImageDrawable(UserManager.getStarLevelIcon(item.getStarLevel()));

        // A living game-type anchor gets ic_game, a living anchor otherwise gets ic_live, and an
        // anchor that is not living gets ic_rest whatever its game flag.
        int drawable = item.isLiving() ? item.isGameType() ? R.mipmap.ic_game : R.mipmap.ic_live : R.mipmap.ic_rest;
        holder.binding.name.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawable, 0);

    }

    @Override
    public void bindItem(ItemViewHolder<ItemMyFollowBinding> holder, final int position) {
        // Opens the room of the anchor at this position in getItems.
        RoomNavigator.enterRoom(getContext(), getItems().get(position));
    }

    @Override
    public boolean dispatchEvent(Object action) {
        super.dispatchEvent(action);
        // Only String events become the keyword; storing one starts no search, and the next
        // refreshItem call uses it.
        if (action instanceof String){
            searchKeyword = ((String) action);
        }
        return false;
    }

    public void replaceData(List<AnchorBean> data){
        getItems().clear();
        if (data != null) {
            getItems().addAll(data);
        }
        // Called even for null data, so loading finishes with an empty list.
        finishLoading();
    }


    private void requestFollow(String type, String id) {
        ProfileApi.editFollow(getContext(), type, id, new ProfileApi.ResultCallback<FollowActionBean>() {
            @Override
            public void onResult(boolean succeed, FollowActionBean result, IOException exception) {
                // A failed call or a null result does nothing, a rejected one shows the server's
                // description, and an accepted one only calls finishLoading.
                if (succeed && result != null) {
                    if (result.getResultState()) {
                        finishLoading();
                    } else {
                        ToastUtils.showToastNow(result.getDescription());
                    }
                }
            }
        });
    }

    @Override
    public ItemViewHolder<ItemMyFollowBinding> createItemHolder(ViewGroup parent, int viewType) {
        return ItemViewHolder.create(getContext(), R.layout.item_my_follow, parent);
    }

    @Override
    public void refreshItem(final int position) {
        if (searchKeyword != null && !searchKeyword.isEmpty()){
            ProfileApi.findAnchor(getContext(), position, 2, searchKeyword, new ProfileApi.ResultCallback<FollowListBean>() {
                @Override
                public void onResult(boolean success, FollowListBean result, IOException error) {
                    if (success && result != null) {

                        // Position 0 starts a fresh result list, so old rows are dropped before
                        // appending; other positions append to what is already there.
                        if (position == 0) {
                            getItems().clear();
                        }

                        if (result.getAnchorBeans() != null) {
                            getItems().addAll(result.getAnchorBeans());
                            finishLoading();
                            return;
                        }
                    }

                    // Reached on failure, on a null result, or on a result without an anchor list;
                    // at position 0 the last case leaves the list already cleared.
                    onLoadError(error);
                }
            });
        }else {
            getItems().clear();
            finishLoading();
        }

    }
}
