/*
 * Builds the "my level" screen as a pager of LevelMeanFragment pages: a star-level page, shown
 * only for anchors, and a wealth-level page that is always present. Each page shows a header with
 * the current and next level icons and a progress bar, above a table of level thresholds. The
 * constructor prepares the two threshold tables and the privilege list. onCreate computes each
 * LevelInfo from the current user's integral values, hands tables, info and mode to the fragments
 * through chained setters, and attaches them to a FragmentPagerAdapter. In wealth mode the
 * fragment also creates a PrivilegeAdapter that draws the privilege grid into the same binding.
 */
package com.cylaria.abroad.abroadlive.mine;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.Pair;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cylaria.abroad.abroadlive.R;
import com.cylaria.abroad.abroadlive.databinding.ItemMineLevelMeanBinding;
import com.cylaria.abroad.abroadlive.databinding.ItemMineLevelPrivilegeBinding;
import com.cylaria.abroad.abroadlive.databinding.FragmentMineLevelBinding;
import com.cylaria.abroad.abroadlive.databinding.MineLevelActivityBinding;
import com.cylaria.abroad.abroadlive.main.App;
import com.cylaria.abroad.component.manager.UserManager;
import com.cylaria.abroad.component.utils.TabIndicatorHelper;
import com.cylaria.abroad.dongbysdk.core.framework.BaseBindingFragment;
import com.cylaria.abroad.dongbysdk.core.framework.BaseListFragment;
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment;
import com.cylaria.abroad.dongbysdk.core.framework.ToolbarActivity;
import com.cylaria.abroad.dongbysdk.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/mine/mine_level")
public class MineLevelActivity extends ToolbarActivity<MineLevelActivityBinding> {

    /**
     * Index 0 titles the star page and index 1 the wealth page; getPageTitle indexes this array by
     * pager position.
     */
    private String[] tabTitles = new String[]{
            ResourceUtils.getString(R.string.mingxingdengji),
            ResourceUtils.getString(R.string.caifudengji)
    };
    /**
     * Filled in onCreate in page order: the star page first when the user is an anchor, then the
     * wealth page, which is always last.
     */
    private ArrayList<BaseBindingFragment> fragments = new ArrayList<>();
    /**
     * Each list starts with one header row whose drawable is null, followed by one row per level;
     * LevelMeanFragment.bindItem relies on row 0 being that header.
     */
    private List<Pair<Drawable, String>> starList, wealthList;
    private List<PrivilegeItem> privileges;

    public MineLevelActivity() {
        starList = new ArrayList<>();
        // Header row with a null icon; bindItem shows a fixed label in its level column instead of
        // an icon.
        starList.add(new Pair<Drawable, String>(null, ResourceUtils.getString(R.string.xuyaomingxingzhi)));
        // Entry i of the string array pairs with the icon for level i, so row i+1 describes level
        // i; a three-entry array gives four rows including the header.
        String[] des = App.getAppComponent().getResources().getStringArray(R.array.star_exp);
        for (int i = 0; i < des.length; i++) {
            starList.add(new Pair<>(UserManager.getStarLevelIcon(i), des[i]));
        }

        wealthList = new ArrayList<>();
        wealthList.add(new Pair<Drawable, String>(null, ResourceUtils.getString(R.string.xuyaocaifuzhi)));
        des = App.getAppComponent().getResources().getStringArray(R.array.wealth_exp);
        for (int i = 0; i < des.length; i++) {
            wealthList.add(new Pair<>(UserManager.getWealthLevelIcon(i), des[i]));
        }

        // Five privilege cards for the wealth page, each with a selector drawable or flag icon, a
        // title and a text naming when it becomes available.
        privileges = new ArrayList<>();
        privileges.add(new PrivilegeItem(R.drawable.c_level_height_enable_selector, ResourceUtils.getString(R.string.dengjigaojibiaoshi), ResourceUtils.getString(R.string.lv1kaiqi)));
        privileges.add(new PrivilegeItem(R.drawable.c_level_vip_enable_selector, ResourceUtils.getString(R.string.guibingxiwei), ResourceUtils.getString(R.string.lv5kaiqi)));
        privileges.add(new PrivilegeItem(R.drawable.c_level_upgrade_enable_selector, ResourceUtils.getString(R.string.shengjiquanfutongzhi), ResourceUtils.getString(R.string.lv10kaiqi)));
        privileges.add(new PrivilegeItem(R.drawable.c_level_effects_enable_selector, ResourceUtils.getString(R.string.jinchangtexiao), ResourceUtils.getString(R.string.lv15kaiqi)));
        privileges.add(new PrivilegeItem(R.mipmap.ic_level_more_flag, ResourceUtils.getString(R.string.gengduo), ResourceUtils.getString(R.string.jingqingqidai)));
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        showTitle(ResourceUtils.getString(R.string.wodedengji));

        // Both stay null when no user id is present, and LevelMeanFragment.initData then leaves
        // the header views as the layout defines them.
        LevelInfo starInfo = null;
        LevelInfo wealthInfo = null;
        if (UserManager.hasUserId()) {
            int starLevel = UserManager.getCurrentUser().getStarLevel();
            // The right icon comes from level + 1, so the header shows the current level beside
            // the next one.
            starInfo = new LevelInfo(
                    UserManager.getStarLevelIcon(starLevel),
                    UserManager.getStarLevelIcon(starLevel + 1),
                    UserManager.getCurrentStarName(),
                    R.string.genjushouli_kaishouhudexingbizhongzhijisuan,
                    R.string._xingbi_1mingxingzhi);

            int wealthLevel = UserManager.getCurrentUser().getWealthLevel();
            wealthInfo = new LevelInfo(
                    UserManager.getWealthLevelIcon(wealthLevel),
                    UserManager.getWealthLevelIcon(wealthLevel + 1),
                    UserManager.getCurrentWealthName(),
                    R.string.songli_weizhubokaitongshouhujunkehuodecaifuzhi,
                    R.string.meixiufei1xingbi_1caifuzhi);

            // 星级进度
            long valueCurrent = UserManager.getCurrentUser().getStarIntegral() - UserManager.getCurrentUser().getStarBeginIntegral();
            long valueAll = UserManager.getCurrentUser().getStarNextIntegral() - UserManager.getCurrentUser().getStarBeginIntegral();
            starInfo.progressLabel = valueCurrent + "/" + valueAll;
            // Worked example: begin 100, current 150, next 300 gives valueCurrent 50 and valueAll
            // 200, so the label reads "50/200", progress is (int)(0.25 * 100) = 25 and the gap
            // text gets 150. If valueAll is 0 the float division yields Infinity or NaN, which the
            // int cast turns into Integer.MAX_VALUE or 0.
            starInfo.progress = (int) (valueCurrent * 1f / valueAll * 100);
            starInfo.gapText = ResourceUtils.getString(R.string.lishengjihaicha_shuliang_mingxingzhi, valueAll - valueCurrent);
            // 财富等级进度
            valueCurrent = UserManager.getCurrentUser().getWealthIntegral() - UserManager.getCurrentUser().getWealthPreIntegral();
            // Same computation for wealth, but measured from the wealth "pre" integral rather than
            // a begin integral.
            valueAll = UserManager.getCurrentUser().getWealthNextIntegral() - UserManager.getCurrentUser().getWealthPreIntegral();
            wealthInfo.progress = (int) (valueCurrent * 1f / valueAll * 100);
            wealthInfo.progressLabel = valueCurrent + "/" + valueAll;
            wealthInfo.gapText = ResourceUtils.getString(R.string.lishengjihaicha_shuliang_caifuzhi, valueAll - valueCurrent);
        }

        // Only anchors get the star page; for everyone else the tab strip's parent is hidden,
        // leaving just the wealth page with no tabs.
        if (UserManager.getCurrentUser().isAnchor()) {
            fragments.add(new LevelMeanFragment()
                    .setStarMode(true)
                    .setMeanItems(starList)
                    .setInfo(starInfo));
        } else {
            ((View) binding.tab.getParent()).setVisibility(View.GONE);
        }
        // Built without setStarMode, so starMode stays false and this page shows the helper
        // section and the privilege grid.
        fragments.add(new LevelMeanFragment()
                .setMeanItems(wealthList)
                .setPrivileges(privileges)
                .setInfo(wealthInfo));

        // Restored pages were built without their items, info and mode, so drop them and let the
        // adapter take the freshly built ones.
        if (bundle != null) {
            removeRestoredFragments(LevelMeanFragment.class);
        }

        binding.viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Hands back the instances built above instead of creating new ones, so the data
                // passed through the setters is what the pager shows.
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Position maps straight to tabTitles, so the titles line up with the pages when
                // the star page sits at position 0.
                return tabTitles[position];
            }
        });
        TabIndicatorHelper.bindScrollableIndicator(binding.tab, binding.viewPager);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_level;
    }

    /***********************************************************************************************
     * 数据单元
     **********************************************************************************************/

    public static class PrivilegeItem {
        int iconRes;
        String title, description;

        public PrivilegeItem(int iconRes, String title, String des) {
            this.iconRes = iconRes;
            this.title = title;
            this.description = des;
        }
    }

    /**
     * Header data for one page: current and next level icons, level name, progress label, gap text
     * and two hint string resources.
     */
    public static class LevelInfo {
        Drawable leftIcon, rightIcon;
        /**
         * String resource ids, passed to setText in initData, not literal text.
         */
        int topHint, bottomHint;
        String levelName;
        String progressLabel;
        String gapText;
        /**
         * A percentage that lies in 0..100 while the integral is between the begin and next
         * values; initData sets the progress bar max to 100 to match.
         */
        int progress;

        public LevelInfo(Drawable left, Drawable right, String levelName, int topHint, int bottomHint) {
            this.leftIcon = left;
            this.rightIcon = right;
            this.levelName = levelName;
            this.topHint = topHint;
            this.bottomHint = bottomHint;
        }
    }

    /***********************************************************************************************
     * 等级说明的 Fragment
     **********************************************************************************************/

    public static class LevelMeanFragment extends BaseListFragment<FragmentMineLevelBinding, Pair<Drawable, String>, ItemMineLevelMeanBinding> {

        /**
         * True only for the star page; set before the fragment is attached and read in initData.
         */
        private boolean starMode;
        private LevelInfo info;
        /**
         * The fragment keeps its own copy, so later changes to the list passed to setPrivileges do
         * not reach it.
         */
        private List<PrivilegeItem> privileges = new ArrayList<>();

        public LevelMeanFragment setStarMode(boolean starMode) {
            this.starMode = starMode;
            return this;
        }

        @Override
        public int getLayoutId() {
            return R.layout.fragment_mine_level;
        }

        @Override
        public RecyclerView getRecyclerView() {
            // Disables the list view every time it is fetched, so any caller that asks for it gets
            // it disabled.
            binding.listView.setEnabled(false);
            return binding.listView;
        }

        LevelMeanFragment setMeanItems(final List<Pair<Drawable, String>> items) {
            // The clear, add and finishLoading run inside the Runnable given to runWhenAttached
            // rather than during this call, and they replace the items instead of appending to
            // them.
            runWhenAttached(new Runnable() {
                @Override
                public void run() {
                    getItems().clear();
                    getItems().addAll(items);
                    finishLoading();
                }
            });
            return this;
        }

        LevelMeanFragment setPrivileges(List<PrivilegeItem> privileges) {
            this.privileges.clear();
            this.privileges.addAll(privileges);
            return this;
        }

        /**
         * Only the reference is kept; its fields are read in initData, so changes made after that
         * are not shown.
         */
        LevelMeanFragment setInfo(LevelInfo info) {
            this.info = info;
            return this;
        }

        @Override
        public BaseRefreshListFragment.ItemViewHolder<ItemMineLevelMeanBinding> createItemHolder(ViewGroup parent, int viewType) {
            return BaseRefreshListFragment.ItemViewHolder.create(getContext(), R.layout.item_mine_level_mean, parent);
        }

        @Override
        public void bindItem(final BaseRefreshListFragment.ItemViewHolder<ItemMineLevelMeanBinding> holder, Pair<Drawable, String> info, int pos) {
            holder.binding.value.setText(info.second);
            // Row 0 is the header row built with a null icon, so it gets the text label; every
            // other row shows its level icon as a left compound drawable.
            if (pos == 0) {
                holder.binding.level.setText(R.string.dengji);
            } else {
                holder.binding.level.setCompoundDrawablesWithIntrinsicBounds(info.first, null, null, null);
            }
            // Rows alternate: even positions, the header included, get the grey background and odd
            // positions get white.
            if (pos % 2 == 0) {
                holder.binding.getRoot().setBackgroundResource(R.color.color_f7f7f7);
            } else {
                holder.binding.getRoot().setBackground(new ColorDrawable(Color.WHITE));
            }
        }

        /**
         * Created only in wealth mode, in initData; it stays null on the star page.
         */
        PrivilegeAdapter privilegeAdapter;

        @Override
        public void initData() {
            super.initData();
            // Passes starMode to the binding's helperHidden variable, so it is set on the star
            // page and cleared on the wealth page.
            binding.setHelperHidden(starMode);
            if (!starMode) {
                // The adapter shares this fragment's binding and fills its rewardList with
                // whatever setPrivileges copied before initData; an empty copy gives an empty
                // grid.
                privilegeAdapter = new PrivilegeAdapter(binding);
                privilegeAdapter.setPrivileges(privileges);
                binding.levelBg.setImageResource(R.mipmap.ic_mine_level_wealth_bg);
                // levelLabel is selected on the wealth page and not on the star page, so its
                // selected state tells the two pages apart.
                binding.levelLabel.setSelected(true);
            } else {
                binding.levelLabel.setSelected(false);
                binding.levelBg.setImageResource(R.mipmap.ic_mine_level_star_bg);
            }

            if (info != null) {
                binding.levelIcon.setImageDrawable(info.leftIcon);
                binding.nextLevelIcon.setImageDrawable(info.rightIcon);
                binding.levelLabel.setText(info.levelName);
                binding.levelValues.setText(info.progressLabel);
                binding.helperTitle.setText(info.topHint);
                binding.helperDescription.setText(info.bottomHint);
                // A max of 100 matches the percentage computed in onCreate.
                binding.levelProgress.setMax(100);
                binding.levelProgress.setProgress(info.progress);
                binding.description.setText(info.gapText);
            }

            // The layout manager refuses vertical scrolling, so the level table does not scroll by
            // itself.
            getRecyclerView().setLayoutManager(
                    new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false) {
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    }
            );
        }
    }

    /***********************************************************************************************
     * 特权
     **********************************************************************************************/

    public static class PrivilegeAdapter extends BaseRefreshListFragment<FragmentMineLevelBinding, PrivilegeItem, ItemMineLevelPrivilegeBinding> {

        /**
         * Drives the rewardList of a LevelMeanFragment's binding rather than its own layout. Items
         * come only from setPrivileges, which is why refreshItem is empty.
         */
        private List<PrivilegeItem> privileges = new ArrayList<>();

        /**
         * Attaches to the given fragment binding instead of inflating its own layout, so
         * getRecyclerView and item binding work on that fragment's rewardList.
         */
        public PrivilegeAdapter(FragmentMineLevelBinding binding) {
            setBinding(binding);
            // Three columns with no vertical scrolling: the five privileges fill one row of three
            // and a second row of two.
            getRecyclerView().setLayoutManager(new GridLayoutManager(getContext2(), 3) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
        }

        /**
         * Replaces rather than appends, then calls finishRequest straight after the copy.
         */
        private void setPrivileges(List<PrivilegeItem> privileges) {
            this.privileges.clear();
            this.privileges.addAll(privileges);
            finishRequest();
        }

        @Override
        public RecyclerView getRecyclerView() {
            binding.rewardList.setEnabled(false);
            return binding.rewardList;
        }

        @Override
        public void refreshItem(int page) {

        }

        @Override
        public void bindItem(ItemViewHolder<ItemMineLevelPrivilegeBinding> holder, int pos) {

        }

        /**
         * Returns the live list that setPrivileges fills, not a copy.
         */
        @Override
        public List<PrivilegeItem> getDataSource() {
            return privileges;
        }

        @Override
        public ItemViewHolder<ItemMineLevelPrivilegeBinding> onCreateItemViewHolder(ViewGroup parent, int viewType) {
            return ItemViewHolder.create(getContext2(),
                    R.layout.item_mine_level_privilege, parent);
        }

        @Override
        public void onBindItem(ItemViewHolder<ItemMineLevelPrivilegeBinding> holder, PrivilegeItem item, int pos) {
            // The base onBindItem runs first, then the privilege's icon, title and description are
            // written into the card.
            super.onBindItem(holder, item, pos);
            holder.binding.icon.setImageResource(item.iconRes);
            holder.binding.label.setText(item.title);
            holder.binding.description.setText(item.description);
        }
    }
}
