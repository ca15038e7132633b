/*
 * Hosts one rank board as tabs in a ViewPager. After ARouter fills title and type, a type above 1
 * selects weekly mode, with two WeekRankFragment pages keyed "week" and "week_old"; any other type
 * gives three RankListFragment pages keyed "day", "week" and "super". Every page gets the
 * activity's type, and the adapter gives each page its time key as it hands the page out. The
 * titles, the keys and the fragments array must therefore line up by index.
 */
package com.cylaria.abroad.abroadlive.rank;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cylaria.abroad.abroadlive.R;
import com.cylaria.abroad.abroadlive.databinding.ActivityStarAndWealthRankBinding;
import com.cylaria.abroad.component.utils.TabIndicatorHelper;
import com.cylaria.abroad.dongbysdk.core.framework.ToolbarActivity;
import com.cylaria.abroad.dongbysdk.utils.ResourceUtils;

@Route(path = "/rank/rank_detail")
public class RankDetailActivity extends ToolbarActivity<ActivityStarAndWealthRankBinding> {

    private static final String[] rankTitles = {
            ResourceUtils.getString(R.string.ribang),
            ResourceUtils.getString(R.string.zhoubang),
            ResourceUtils.getString(R.string.zongbang)};

    private static final String[] weekTitles = {
            ResourceUtils.getString(R.string.benzhou),
            ResourceUtils.getString(R.string.shangzhou)};

    private static final String[] rankTypes = {"day", "week", "super"};
    private static final String[] weekTypes = {"week", "week_old"};

    private Fragment[] fragments;

    @Autowired
    String title;

    @Autowired
    int type;

    private boolean weekMode = false;

    private String[] currentTypes = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before title and type are read below; without it type stays 0 and the activity
        // builds the three-page board.
        ARouter.getInstance().inject(this);
        showTitle(title);
        // Types above 1 are the weekly boards
        weekMode = type > 1;
        // Sized from getTitles(), which already depends on weekMode; for example type 3 gives two
        // pages, while type 0 or 1 gives three.
        fragments = new Fragment[getTitles().length];
        for (int i = 0; i < fragments.length; i++) {
            if (weekMode) {
                fragments[i] = new WeekRankFragment().setType(type);
            } else {
                fragments[i] = new RankListFragment().setType(type);
            }
        }
        if (weekMode) {
            currentTypes = weekTypes;
        } else {
            currentTypes = rankTypes;
        }
        // With at most three pages, a limit of 3 keeps every page alive instead of recreating it
        // while swiping.
        binding.viewPager.setOffscreenPageLimit(3);
        // Restored pages were built without their type and time, so drop them and let the adapter
        // take the freshly built ones.
        if (savedInstanceState != null) {
            removeRestoredFragments(RankTimeListener.class);
        }
        binding.viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The cast needs every fragment to implement RankTimeListener, which both page
                // types do; the time key is set right before the page is returned, so the page
                // carries the key for its position.
                Fragment fragment = fragments[position];
                ((RankTimeListener) fragment).setTime(currentTypes[position]);
                return fragment;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getTitles()[position];
            }

            @Override
            public int getCount() {
                return getTitles().length;
            }
        });
        TabIndicatorHelper.bindScrollableIndicator(getIndicator(), binding.viewPager);
        // The three-page board opens on index 1, the "week" page; weekly mode stays on the first
        // page.
        if (!weekMode)
        binding.viewPager.setCurrentItem(1);
    }

    private String[] getTitles() {
        return weekMode ? weekTitles : rankTitles;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_star_and_wealth_rank;
    }

    public interface RankTimeListener {
        void setTime(String time);
    }
}
