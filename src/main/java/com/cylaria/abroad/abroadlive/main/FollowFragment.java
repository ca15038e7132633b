/*
 * Shows the followed anchors of one category type as a list, with a header that gives the follow
 * count and up to three avatars. initData sets up the list, the shared empty/login view and the
 * header. refreshItem then loads the header from page 0 and the anchors for the requested page,
 * each only while a user id exists and the select-follow content is not shown. refreshData runs on
 * foreground and when the main pager selects this tab. It switches between the logged-out and
 * logged-in states, and shows SelectFollowFragment when the current user's follow list is empty.
 */
package com.cylaria.abroad.abroadlive.main;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaria.abroad.abroadlive.R;
import com.cylaria.abroad.abroadlive.databinding.FragmentMainFollowListBinding;
import com.cylaria.abroad.abroadlive.databinding.HeadFragmentMainListFollowBinding;
import com.cylaria.abroad.abroadlive.databinding.ItemMainListBinding;
import com.cylaria.abroad.component.model.AnchorBean;
import com.cylaria.abroad.component.model.FollowBean;
import com.cylaria.abroad.component.model.GameConfigBean;
import com.cylaria.abroad.component.model.LiveBannerInfo;
import com.cylaria.abroad.component.model.SessionBean;
import com.cylaria.abroad.component.manager.UserManager;
import com.cylaria.abroad.component.profile.ProfileApi;
import com.cylaria.abroad.component.utils.EmptyViews;
import com.cylaria.abroad.component.utils.RoomNavigator;
import com.cylaria.abroad.component.widget.SpaceItemDecoration;
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment.ItemViewHolder;
import com.cylaria.abroad.dongbysdk.core.framework.BaseListFragment;
import com.cylaria.abroad.dongbysdk.core.framework.callbacks.HttpCallback;
import com.cylaria.abroad.dongbysdk.http.RequestManager;
import com.cylaria.abroad.dongbysdk.http.RequestParams;
import com.cylaria.abroad.dongbysdk.utils.ImageLoader;
import com.cylaria.abroad.dongbysdk.utils.JsonUtils;
import com.cylaria.abroad.dongbysdk.utils.ResourceUtils;
import com.cylaria.abroad.dongbysdk.utils.ToastUtils;

import java.io.IOException;

public class FollowFragment extends BaseListFragment<FragmentMainFollowListBinding, AnchorBean, ItemMainListBinding> {

    /**
     * Category type read from the "type" argument; -1 when absent, which makes loadAnchors do
     * nothing.
     */
    public int type;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getArguments().getInt("type", -1);
    }

    @Override
    public RecyclerView getRecyclerView() {
        return binding.listView;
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
    public void bindItem(ItemViewHolder<ItemMainListBinding> holder, int position) {
        RoomNavigator.enterRoomChecked(getContext(),getItems().get(position));
    }

    @Override
    public void initData() {
        super.initData();
        // The lazily built view from getRootView is both the empty view and the holder of the hint
        // texts that showLoginHint fills.
        setEmptyView(getRootView());
        showLoginHint();
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
        getRecyclerView().addItemDecoration(new SpaceItemDecoration(6.0F,true));
        // The header is inflated once here. loadFollowHeader and refreshData use headBinding
        // afterwards, and dispatchEvent treats a non-null headBinding as the sign that initData
        // has run.
        headBinding = DataBindingUtil.inflate(getActivity().getLayoutInflater(),R.layout.head_fragment_main_list_follow, null, false);
        // Shows a count of zero until loadFollowHeader returns the real count.
        headBinding.countText.setText(getString(R.string.quanbuguanzhu_shuliang,0));
        setHeaderView(headBinding.getRoot());
        headBinding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RoomNavigator.buildRoute("/main/my_follow").withInt("title",R.string.wodeguanzhu).navigation(getContext());
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_follow_list;
    }

    /**
     * Set in initData; refreshData re-adds its root after a logout removed all headers.
     */
    private HeadFragmentMainListFollowBinding headBinding;
    /**
     * Created lazily by setEmptyVisible; while its content is shown, both header and anchor
     * loading are skipped.
     */
    private SelectFollowFragment emptyHolder;
    @Override
    public void refreshItem(int page) {
        loadFollowHeader(0);
        loadAnchors(page);
    }

    @Override
    public void onForeground() {
        super.onForeground();
        // Refreshes only while the fragment is visible, so hidden tabs send no requests on
        // returning to the foreground.
        if (isVisible()){
            refreshData();
        }
    }

    public void refreshData(){
        // Logged out: headers are removed, the hint switches to the login prompt, a load error is
        // reported with no exception and the select-follow view is not shown.
        if (!UserManager.hasUserId()){
            removeAllHeaders();
            showLoginHint();
            onLoadError((IOException) null);
            setEmptyVisible(false);
        }else {
            if (headBinding != null && headBinding.getRoot() != null){
                setHeaderView(headBinding.getRoot());
            }
            showLoginHint();
            // The select-follow view shows when the current user's follow list is empty. Items are
            // requested only when none are loaded yet, so reselecting the tab keeps an existing
            // list.
            setEmptyVisible(UserManager.getCurrentUser().getFollowList().isEmpty());
            if (getItems().isEmpty()){
                refreshItem(0);
            }
        }
    }

    private void setEmptyVisible(final boolean visible){

        // The work is deferred through runWhenAttached and reads binding.selectFollowLayout only
        // when it runs.
        runWhenAttached(new Runnable() {
            @Override
            public void run() {
                if(visible){
                    // The holder is built from the view stub and registered as a lifecycle
                    // observer only once; later calls just show or prepare it.
                    if(emptyHolder == null){
                        emptyHolder = new SelectFollowFragment(binding.selectFollowLayout.getViewStub());
                        addLifecycleObserver(emptyHolder);
                    }
                    emptyHolder.showContent();
                }else if(emptyHolder != null){
                    emptyHolder.prepareEmptyView();
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void loadFollowHeader(int pageIndex){

        // Skipped when logged out or while the select-follow content is shown.
        if (UserManager.hasUserId() && (emptyHolder == null || !emptyHolder.isContentShown())){
            ProfileApi.getFollowList(getContext(), pageIndex, true, new ProfileApi.ResultCallback<FollowBean>() {
                @Override
                public void onResult(boolean success, FollowBean followBean, IOException error) {
                    if (followBean != null && followBean.getResultState()){

                        // The count comes from the response's count field, not from the size of
                        // the returned anchor list.
                        headBinding.countText.setText(ResourceUtils.getString(R.string.quanbuguanzhu_shuliang,followBean.getCount()));

                        if (followBean.getAnchorBeans() != null) {

                            int i = 0;

                            // Only the first three anchors fill an avatar slot, with indexes 0, 1
                            // and 2 mapping to first, second and third. For example, with five
                            // anchors, indexes 3 and 4 find no image and are skipped.
                            for (AnchorBean anchorBean : followBean.getAnchorBeans()) {
                                ImageView image = null;
                                if (i ==2){
                                    image = headBinding.avatarThird;
                                }else if (i == 1){
                                    image = headBinding.avatarSecond;
                                }else if (i == 0){
                                    image = headBinding.avatarFirst;
                                }
                                if (image != null) ImageLoader.load(FollowFragment.this,anchorBean.getAvatar(),image);
                                ++i;
                            }

                        }
                        // Applies pending binding changes immediately rather than on the next
                        // frame.
                        headBinding.executePendingBindings();

                    } else if (followBean != null){
                        // A response with a false result state shows its description as a toast; a
                        // null response is ignored.
                        ToastUtils.showToastNow(followBean.getDescription());
                    }
                }
            });
        }
    }

    @Override
    public boolean dispatchEvent(Object event) {
        if ("FollowFragment.REQUEST_NEW".equals(event)){
            if (headBinding != null) {
                refreshItem(0);
            }
            return true;
        }else {
            return super.dispatchEvent(event);
        }
    }

    private void loadAnchors(final int pageIndex){
        if (type != -1){
            // When logged out or while the select-follow content is shown, loading is finished
            // without sending a request.
            if (UserManager.hasUserId() && (emptyHolder == null || !emptyHolder.isContentShown())){
                RequestParams params = RequestParams.Companion.newAsyncParams().addIntParam("page_index",pageIndex).addIntParam("type",type);
                RequestManager.sendRequest(getActivity(), "/show/anchor_list.php", params, new HttpCallback() {
                    @Override
                    public void onResponse(boolean isSuccess, String res, IOException e) {
                        if (isSuccess) {
                            LiveBannerInfo info = JsonUtils.fromJson(res, LiveBannerInfo.class);
                            // A failed request, a failed result state or an empty page after page 0
                            // all fall through to onLoadError. After a successful request, e may be
                            // null there.
                            if (info.getResultState() && info.getAnchorBeans() != null && (pageIndex == 0 || !info.getAnchorBeans().isEmpty())) {
                                if (pageIndex == 0) {
                                    // Page 0 replaces the list; later pages append to it.
                                    getItems().clear();
                                }
                                getItems().addAll(info.getAnchorBeans());
                                finishLoading();
                                return;
                            }
                        }

                        onLoadError(e);

                    }
                });
            }else {
                finishLoading();
            }
        }
    }

    private void showLoginHint(){
        // Both views live in the root view from getRootView; the login click listener is set again
        // on each call.
        TextView description = getRootView().findViewById(R.id.description);
        TextView gotoLogin = getRootView().findViewById(R.id.goto_login);
        gotoLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RoomNavigator.login(getContext());
            }
        });
        // Logged in, the zanshihaimeiyouzhubokaiboo text shows and the login button is hidden.
        // Logged out, the guanzhugengduozhubo_faxiangengduojingcaineirong text shows with the
        // button.
        if (UserManager.hasUserId()){
            description.setText(R.string.zanshihaimeiyouzhubokaiboo);
            gotoLogin.setVisibility(View.GONE);
        }else {
            description.setText(R.string.guanzhugengduozhubo_faxiangengduojingcaineirong);
            gotoLogin.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Built on the first call to getRootView from the application object, then reused.
     */
    private View rootView;

    private View getRootView(){
        if (rootView == null) {
            rootView = EmptyViews.createHotFollowEmpty(getApp());
        }
        return rootView;
    }

}
