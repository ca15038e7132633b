/*
 * Loads one category of live anchors into a pull-to-refresh list with a banner header above it.
 * onCreate reads the category type, and initData builds the list, the empty view and the banner.
 * refreshItem fetches a page from the anchor list endpoint: page 0 also refreshes or removes the
 * banner and replaces the items, while later pages append. Tapping a row logs a "home_feed" event
 * and enters that anchor's room.
 */
package com.cylaria.abroad.abroadlive.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.ViewGroup;

import com.cylaria.abroad.abroadlive.R;
import com.cylaria.abroad.abroadlive.databinding.ItemMainListBinding;
import com.cylaria.abroad.component.model.AnchorBean;
import com.cylaria.abroad.component.model.GameConfigBean;
import com.cylaria.abroad.component.model.LiveBannerInfo;
import com.cylaria.abroad.component.model.SessionBean;
import com.cylaria.abroad.component.utils.EmptyViews;
import com.cylaria.abroad.component.utils.RoomNavigator;
import com.cylaria.abroad.component.widget.BannerView;
import com.cylaria.abroad.component.widget.SpaceItemDecoration;
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment.ItemViewHolder;
import com.cylaria.abroad.dongbysdk.core.framework.PullToListFragment;
import com.cylaria.abroad.dongbysdk.core.framework.callbacks.HttpCallback;
import com.cylaria.abroad.dongbysdk.http.RequestManager;
import com.cylaria.abroad.dongbysdk.http.RequestParams;
import com.cylaria.abroad.dongbysdk.stats.Analytics;
import com.cylaria.abroad.dongbysdk.utils.ImageLoader;
import com.cylaria.abroad.dongbysdk.utils.JsonUtils;

import java.io.IOException;

public class HotListFragment extends PullToListFragment<AnchorBean, ItemMainListBinding> implements BannerView.BannerChangeListener {

    /**
     * Created once in initData and set as the header again whenever page 0 brings banners, because
     * an earlier page 0 without banners removed all headers.
     */
    private BannerView bannerView;

    /**
     * Category type from the "type" argument, -1 when absent.
     */
    private int type;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getArguments().getInt("type", -1);
    }

    @Override
    public void bindItem(ItemViewHolder<ItemMainListBinding> holder, AnchorBean item, int position) {
        super.bindItem(holder, item, position);
        holder.binding.setData(item);
        ImageLoader.load(this,item.getShowImageUrl(),holder.binding.showImage,0);
        ImageLoader.load(this,item.getAvatar(),holder.binding.avatar);
        GameConfigBean g = SessionBean.findGameBeanById(item.getGameId());
        if(g != null){
            ImageLoader.load(this,g.getIcon(),holder.binding.gameIcon,0);
        }else {
            holder.binding.gameIcon.setImageResource(0);
        }
    }

    @Override
    public ItemViewHolder<ItemMainListBinding> createItemHolder(ViewGroup parent, int viewType) {
        return ItemViewHolder.Companion.create(getContext(),R.layout.item_main_list,parent);
    }

    @Override
    public void initData() {
        super.initData();
        // The empty view is built from the fragment's context with a null second argument.
        setEmptyView(EmptyViews.createEmptyView(getContext(), null));
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
        // Uses the single-argument SpaceItemDecoration constructor, unlike the follow list.
        getRecyclerView().addItemDecoration(new SpaceItemDecoration(6.0F));
        bannerView = new BannerView(getContext());
        setHeaderView(bannerView);
    }

    @Override
    public void bindItem(ItemViewHolder<ItemMainListBinding> holder, int position) {
        super.bindItem(holder, position);
        Analytics.onEvent(getContext(), "home_feed");
        RoomNavigator.enterRoomChecked(getContext(),getItems().get(position));
    }

    @Override
    public void refreshItem(final int page) {
        // Without a type argument, no request is sent.
        if (type == -1){
            return;
        }
        RequestParams params = RequestParams.Companion.newAsyncParams().addIntParam("page_index",page).addIntParam("type",type);
        // The params go through removeVerification before sending, unlike the follow list's
        // request.
        RequestManager.sendRequest(getActivity(), "/show/anchor_list.php", params.removeVerification(), new HttpCallback() {
            @Override
            public void onResponse(boolean isSuccess, String res, IOException e) {
                if (isSuccess) {
                    LiveBannerInfo info = JsonUtils.fromJson(res, LiveBannerInfo.class);
                    // Banners are updated only with page 0. A page 0 with no banners removes the
                    // banner header instead.
                    if (page == 0) {
                        if (info.getBannerBeans() != null && !info.getBannerBeans().isEmpty()) {
                            setHeaderView(bannerView);
                            bannerView.setData(info.getBannerBeans(), true);
                        }else {
                            removeAllHeaders();
                        }
                    }
                    // Passes when the result state is true and the anchor list is non-empty, or
                    // empty on page 0.
                    if (info.getResultState() && info.getAnchorBeans() != null && (page == 0 || !info.getAnchorBeans().isEmpty())) {
                        if (page == 0) {
                            // For example, a page 0 response with an empty anchor list clears the
                            // items and still finishes loading, while an empty page 3 falls
                            // through to onLoadError.
                            getItems().clear();
                        }
                        getItems().addAll(info.getAnchorBeans());
                        finishLoading();
                        return;
                    }
                }

                // Reached on a failed request or a rejected response; e may be null when the
                // request itself succeeded.
                onLoadError(e);
            }
        });
    }
}
