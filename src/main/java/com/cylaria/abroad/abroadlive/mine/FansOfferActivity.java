/*
 * Shows two ranking lists of fan contributions in a tabbed pager, one requested with time_passage
 * "month" and one with "super". The activity builds both list fragments with their time passage,
 * drops any fragments restored from saved state, and hands the new ones to a pager adapter that
 * reads the static titles and fragments arrays by position. Each FansOfferListFragment runs in
 * refresh mode, adds a fixed text header, and on refresh replaces its whole list with the first
 * page from the server.
 */
package com.cylaria.abroad.abroadlive.mine;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cylaria.abroad.abroadlive.R;
import com.cylaria.abroad.abroadlive.databinding.FansOfferActivityBinding;
import com.cylaria.abroad.abroadlive.databinding.FansOfferItemBinding;
import com.cylaria.abroad.component.model.OfferBean;
import com.cylaria.abroad.component.model.ResultList;
import com.cylaria.abroad.component.dialog.UserInfoDialog;
import com.cylaria.abroad.component.manager.UserManager;
import com.cylaria.abroad.component.utils.TabIndicatorHelper;
import com.cylaria.abroad.component.widget.SpaceItemDecoration;
import com.cylaria.abroad.dongbysdk.core.framework.BaseBindingFragment;
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment;
import com.cylaria.abroad.dongbysdk.core.framework.PullToListFragment;
import com.cylaria.abroad.dongbysdk.core.framework.ToolbarActivity;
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

@Route(path = "/mine/fans_offer")
public class FansOfferActivity extends ToolbarActivity<FansOfferActivityBinding> {
    /**
     * Both arrays are static, and the titles are resolved once when the class loads. fragments is
     * sized from titles, so each title needs a matching fragment built in onCreate or getItem
     * returns null.
     */
    private static final String[] titles = {ResourceUtils.getString(R.string.yuebang), ResourceUtils.getString(R.string.zongbang)};
    private static final BaseBindingFragment[] fragments = new BaseBindingFragment[titles.length];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTitle(ResourceUtils.getString(R.string.fensigongxian));

        // Each onCreate replaces both static entries with new fragments carrying their time
        // passage.
        fragments[0] = new FansOfferListFragment().setTimePassage("month");
        fragments[1] = new FansOfferListFragment().setTimePassage("super");

        // Restored pages were built without their time passage, so drop them and let the adapter
        // take the freshly built ones.
        if (savedInstanceState != null) {
            removeRestoredFragments(FansOfferListFragment.class);
        }

        binding.viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }

            @Override
            public int getCount() {
                return titles.length;
            }
        });

        // Runs after the adapter is set, since the indicator is bound to the pager that now holds
        // it.
        TabIndicatorHelper.bindScrollableIndicator(binding.tabLayout, binding.viewPager);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fans_offer;
    }


    public static class FansOfferListFragment extends PullToListFragment<OfferBean, FansOfferItemBinding> {
        
        /**
         * Sent as time_passage on every refresh; "month" unless setTimePassage gives another
         * value.
         */
        public String dateType = "month";

        @Override
        public void initData() {
            super.initData();
            setLoadMode(BaseRefreshListFragment.RefreshMode.REFRESH);
            getRecyclerView().addItemDecoration(new SpaceItemDecoration(1.0F));

            TextView headerView = new TextView(getContext());
            headerView.setGravity(Gravity.CENTER_VERTICAL);
            headerView.setPadding(DimenUtils.dp2px(10.0F), 0, 0, 0);
            headerView.setText(R.string.bangdangmei10fenzhonggengxinyici);
            // A width of -1 is MATCH_PARENT; the height is a fixed 37dp.
            headerView.setLayoutParams(new RecyclerView.LayoutParams(-1, DimenUtils.dp2px(37.0F)));
            headerView.setBackgroundColor(ColorUtils.getColor2(R.color.bg_color_efefef));
            headerView.setTextSize(13);
            headerView.setTextColor(ColorUtils.getColor2(R.color.color_999999));
            setHeaderView(headerView);
        }

        /**
         * Returns this so onCreate can build and configure in one expression; it must run before
         * the first refresh, which reads dateType.
         */
        public FansOfferListFragment setTimePassage(String dateType) {
            this.dateType = dateType;
            return this;
        }

        /**
         * This overload, taking no item, shows a UserInfoDialog for the entry at position instead
         * of filling views.
         */
        @Override
        public void bindItem(BaseRefreshListFragment.ItemViewHolder<FansOfferItemBinding> holder, int position) {
            (new UserInfoDialog()).showUser(getDataList().get(position));
        }

        @Override
        public void bindItem(BaseRefreshListFragment.ItemViewHolder<FansOfferItemBinding> holder, OfferBean item, int position) {
            ImageLoader.load(getContext(), item.getAvatar(), holder.binding
                    .avatarImage);
            holder.binding.nameText.setText(item.getNickName());
            // Prefixing "" turns the number into text, so setText does not take it as a resource
            // id.
            holder.binding.goldText.setText("" + item.getOfferGold());
            holder.binding.levelIcon.setImageDrawable(UserManager.getWealthLevelIcon(item.getWealthLevel()));
        }

        @Override
        public BaseRefreshListFragment.ItemViewHolder<FansOfferItemBinding> createItemHolder(ViewGroup parent, int viewType) {
            return BaseRefreshListFragment.ItemViewHolder.create(getContext(), R.layout.item_fans_offer, parent);
        }

        /**
         * startIndex is not used: page_index is always 0 and a success replaces the whole list.
         */
        @Override
        public void refreshItem(int startIndex) {
            RequestParams params = RequestParams.newAsyncParams();
            params.addParam("time_passage", dateType);
            params.addIntParam("page_index", 0);

            RequestManager.sendRequest(
                    getActivity(),
                    "/hall_fame/fans.php",
                    params,
                    new HttpCallback() {
                        @Override
                        public void onResponse(boolean successful, String content, IOException exception) {
                            if (successful) {
                                ResultList<OfferBean> rankList =
                                        JsonUtils.fromJson(content, new TypeToken<ResultList<OfferBean>>() {}.getType());
                                // A null parse skips straight to onLoadError.
                                if (rankList != null) {
                                    if (rankList.getResultState() && rankList.getResultBeans() != null) {
                                        getDataList().clear();
                                        getDataList().addAll(rankList.getResultBeans());
                                        finishLoading();
                                        // Only the success path returns early. A failed result, a
                                        // null parse or a transport error all reach
                                        // onLoadError with the exception.
                                        return;
                                    } else {
                                        ToastUtils.showToastNow(rankList.getDescription());
                                    }
                                }
                            }
                            onLoadError(exception);
                        }
                    }
            );
        }

    }
}
