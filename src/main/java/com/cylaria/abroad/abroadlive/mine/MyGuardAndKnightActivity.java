/*
 * Shows a paged list of anchors from the anchor-guard list endpoint, in one of two modes picked
 * from the title resource passed in through ARouter. The activity injects that title, shows it,
 * creates a GuardListFragment with the mode set and adds it as its content. In the fragment, the
 * mode chooses the request action, the empty view, and whether rows show a wealth level icon or a
 * star level icon with a live, game or rest state icon.
 */
package com.cylaria.abroad.abroadlive.mine;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cylaria.abroad.abroadlive.R;
import com.cylaria.abroad.abroadlive.databinding.ItemMyGuardAndKnightBinding;
import com.cylaria.abroad.component.model.ResultList;
import com.cylaria.abroad.component.model.TimedAnchorBean;
import com.cylaria.abroad.component.dialog.UserInfoDialog;
import com.cylaria.abroad.component.manager.UserManager;
import com.cylaria.abroad.component.utils.EmptyViews;
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment;
import com.cylaria.abroad.dongbysdk.core.framework.PullToListFragment;
import com.cylaria.abroad.dongbysdk.core.framework.ToolbarFragment;
import com.cylaria.abroad.dongbysdk.core.framework.callbacks.HttpCallback;
import com.cylaria.abroad.dongbysdk.http.RequestManager;
import com.cylaria.abroad.dongbysdk.http.RequestParams;
import com.cylaria.abroad.dongbysdk.utils.ColorUtils;
import com.cylaria.abroad.dongbysdk.utils.ImageLoader;
import com.cylaria.abroad.dongbysdk.utils.JsonUtils;
import com.cylaria.abroad.dongbysdk.utils.ResourceUtils;
import com.cylaria.abroad.dongbysdk.utils.ToastUtils;
import com.welraro.sdk.util.DimenUtils;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;

@Route(path = "/mine/guard_and_knight")
public class MyGuardAndKnightActivity extends ToolbarFragment {

    /**
     * Filled from the route's extra named "title" by the inject call in onCreate; it is a string
     * resource id, and comparing it with one title resource also picks the mode.
     */
    @Autowired(name = "title")
    public int titleRes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before titleRes is read, since this call is what fills that field.
        ARouter.getInstance().inject(this);
        showTitle(ResourceUtils.getString(titleRes));

        GuardListFragment fragment = new GuardListFragment();
        // Set before the fragment is added, so initData and refreshItem see the mode.
        fragment.setWealthMode(titleRes == R.string.wodeqishi);
        addContentFragment(fragment);
    }

    public static class GuardListFragment extends PullToListFragment<TimedAnchorBean, ItemMyGuardAndKnightBinding>{

        /**
         * Set once before the fragment is added; read in initData, bindItem and refreshItem.
         */
        private boolean wealthMode;

        public void setWealthMode(boolean wealthMode){
            this.wealthMode = wealthMode;
        }

        @Override
        public void initData() {
            super.initData();
            // Each mode gets its own empty view.
            if(wealthMode) setEmptyView(EmptyViews.createNoQueue(getContext()));
            else setEmptyView(EmptyViews.createNoAnchorsRecheck(getContext()));

            // A blank header row, full width (-1 is MATCH_PARENT) and 6 dp high, giving space
            // above the first item.
            View view = new View(getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(-1, DimenUtils.dp2px(6.f)));
            setHeaderView(view);
        }

        @Override
        public void bindItem(BaseRefreshListFragment.ItemViewHolder<ItemMyGuardAndKnightBinding> holder, TimedAnchorBean item, int position) {
            super.bindItem(holder, item, position);
            ImageLoader.load(getContext(), item.getAvatar(), holder.binding.avatar);
            holder.binding.name.setText(item.getNickName());
            holder.binding.description.setText(highlightDigits(item.getRemainTime()));
            // Reset to VISIBLE on every bind before the wealth-mode branch may hide it, so a
            // recycled holder always starts from the same state.
            holder.binding.state.setVisibility(View.VISIBLE);
            int stateIcon;
            // Living game anchors get ic_game, other living anchors ic_live, and anyone not living
            // ic_rest.
            if(item.isLiving()) {
                if(item.isGameType()){
                    stateIcon = R.mipmap.ic_game;
                }else{
                    stateIcon = R.mipmap.ic_live;
                }
            }else{
                stateIcon = R.mipmap.ic_rest;
            }
            holder.binding.state.setImageResource(stateIcon);
            // Wealth mode shows the wealth level icon and hides the state icon; otherwise the star
            // level icon shows next to the state icon.
            if(wealthMode){
                holder.binding.levelIcon.setImageDrawable(UserManager.getWealthLevelIcon(item.getWealthLevel()));
                holder.binding.state.setVisibility(View.GONE);
            }else{
                holder.binding.levelIcon.setImageDrawable(UserManager.getStarLevelIcon(item.getStarLevel()));
            }
        }

        /**
         * Colors each ASCII digit with its own one-character span and leaves other characters as
         * they are; "3 days 12 h" gets spans at indexes 0, 7 and 8.
         */
        private Spannable highlightDigits(String string){
            Spannable spannable = new SpannableString(string);
            for(int i = 0; i < string.length(); i++){
                char c = string.charAt(i);
                if(c >= '0' && c <= '9'){
                    spannable.setSpan(new ForegroundColorSpan(ColorUtils.getColor2(R.color.main_color_ff5777)), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            return spannable;
        }

        @Override
        public void bindItem(BaseRefreshListFragment.ItemViewHolder<ItemMyGuardAndKnightBinding> holder, int pos) {
            // This two-argument overload opens a UserInfoDialog for the item at pos instead of
            // binding views.
            new UserInfoDialog().showUser(getItems().get(pos));
        }

        @Override
        public BaseRefreshListFragment.ItemViewHolder<ItemMyGuardAndKnightBinding> createItemHolder(ViewGroup parent, int viewType) {
            return BaseRefreshListFragment.ItemViewHolder.create(getContext(), R.layout.item_my_guard_and_knight, parent);
        }

        @Override
        public void refreshItem(final int pageNo) {
            RequestParams params = RequestParams.newAsyncParams();
            // Action 3 in wealth mode and 1 otherwise; page_index carries the page number given by
            // the base class.
            params.addIntParam("action", wealthMode ? 3 : 1);
            params.addIntParam("page_index", pageNo);
            RequestManager.sendRequest(getContext(), "/app/anchorguard/myanchorguard_list.php", params, new HttpCallback() {
                @Override
                public void onResponse(boolean isSuccess, String str, IOException e) {
                    if(isSuccess){
                        ResultList<TimedAnchorBean> result = JsonUtils.fromJson(str, new TypeToken<ResultList<TimedAnchorBean>>(){}.getType());
                        if(result != null){
                            if(result.getResultState()){
                                if(result.getResultBeans() != null){
                                    // Page 0 replaces the list; later pages append to it.
                                    if(pageNo == 0) getItems().clear();
                                    getItems().addAll(result.getResultBeans());
                                    finishLoading();
                                    // Returning here is the only path that skips onLoadError.
                                    return;
                                }
                            }else{
                                ToastUtils.showToastNow(result.getDescription());
                            }
                        }
                    }
                    // Reached on a failed request, an unparsable body, a false result state (after
                    // its toast) or a missing bean list; e can be null in every case but the
                    // failed request.
                    onLoadError(e);
                }
            });
        }
    }
}
