/*
 * Hosts the home screen's pager of anchor categories, built from the session's category list: a
 * follow tab first, then a hot list for each other category. The pager is built in
 * receiveSessionBean, reached either as a sticky event or through refreshSession, which reads the
 * session only once. lastActiveTime is stamped on pause, invisibility and hide. show and
 * onForeground compare it with the current time and scroll every list tab to the top after more
 * than five minutes away. The share handler from the "/share/main" route is attached over the
 * pager on each session refresh and foreground.
 */
package com.cylaria.abroad.abroadlive.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.cylaria.abroad.abroadlive.R;
import com.cylaria.abroad.abroadlive.databinding.FragmentMainBinding;
import com.cylaria.abroad.component.model.SessionBean;
import com.cylaria.abroad.component.provider.FollowService;
import com.cylaria.abroad.component.utils.RoomNavigator;
import com.cylaria.abroad.component.utils.TabIndicatorHelper;
import com.cylaria.abroad.dongbysdk.core.framework.BaseBindingFragment;
import com.cylaria.abroad.dongbysdk.core.framework.BaseListFragment;
import com.cylaria.abroad.dongbysdk.stats.Analytics;

import org.greenrobot.eventbus.Subscribe;

public class MainFragment extends BaseBindingFragment<FragmentMainBinding> {

    /**
     * One fragment per anchor category, with the index matching the pager position; null until a
     * session with categories arrives.
     */
    private BaseBindingFragment[] fragments;
    /**
     * Looked up once by route; may be null, which updateShare checks.
     */
    private FollowService shareHandler = (FollowService) RoomNavigator.getService("/share/main");
    private SessionBean sessionBean;

    /**
     * Milliseconds of the last time the screen stopped being active. It is 0 until then, so the
     * first show or foreground after the pager exists counts as a long absence.
     */
    private long lastActiveTime = 0;

    @Override
    public void onPause() {
        super.onPause();
        lastActiveTime = System.currentTimeMillis();
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        lastActiveTime = System.currentTimeMillis();
    }

    @Override
    public void initData() {
        super.initData();
        binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Selecting the follow tab runs its refreshData.
                BaseBindingFragment f = fragments[position];
                if( f instanceof FollowFragment){
                    ((FollowFragment) f).refreshData();
                }
            }
        });
        // Registering lets the sticky SessionBean event reach receiveSessionBean.
        registerEventBus();
        hideTabBar();
        // Reads the session after a 500 ms delay; the null check in refreshSession lets only the
        // first of this call and show() read it.
        getTaskQueue().postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshSession();
            }
        },500L);
    }

    // Fails fast if the debug entry is left visible
    private void hideTabBar() {
        binding.debugAction.setVisibility(View.GONE);
        if(binding.debugAction.getVisibility() != View.GONE){
            throw new RuntimeException("请注释DebugAction");
        }
    }

    @Override
    public BaseBindingFragment<FragmentMainBinding> show() {
        refreshSession();
        // 5 * 60 * 1000 = 300000 ms. For example, hidden and shown again 301 seconds later, every
        // BaseListFragment tab scrolls to the top.
        if (fragments != null && System.currentTimeMillis() - lastActiveTime > 5 * 60 * 1000){
            for (BaseBindingFragment f: fragments) {
                if (f != null && f instanceof BaseListFragment) {
                    ((BaseListFragment) f).scrollToTop();
                }
            }
        }

        return super.show();
    }

    @Override
    public BaseBindingFragment<FragmentMainBinding> hide() {
        lastActiveTime = System.currentTimeMillis();
        return super.hide();
    }

    private void refreshSession(){
        updateShare();
        // Only the first call reads SessionBean.getSessionBean(); a sticky event can still rebuild
        // the pager later.
        if(sessionBean == null){
            sessionBean = SessionBean.getSessionBean();
            receiveSessionBean(sessionBean);
        }
    }

    @Override
    public void onForeground() {
        super.onForeground();
        updateShare();
        if (fragments != null) {
            if (System.currentTimeMillis() - lastActiveTime > 5 * 60 * 1000){
                for (BaseBindingFragment f: fragments) {
                    if (f != null && f instanceof BaseListFragment) {
                        ((BaseListFragment) f).scrollToTop();
                    }
                }
            }
        }
    }

    @Subscribe(sticky = true)
    public void receiveSessionBean(final SessionBean bean){

        // A missing or empty category list leaves the pager as it is.
        if (bean == null || bean.getAnchorCategory() == null || bean.getAnchorCategory().isEmpty()) {
            return;
        }

        // The array has one slot per category: the follow list first, then a hot list for each
        // other category.
        fragments = new BaseBindingFragment[bean.getAnchorCategory().size()];

        // Position 0 is always the follow list, whatever the first category is. createFragment
        // reuses fragments the child fragment manager already holds.
        fragments[0]  = createFragment(FollowFragment.class,0);
        for (int i = 1; i < fragments.length; i++) fragments[i] = createFragment(HotListFragment.class,i);

        binding.viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {

                Fragment f = fragments[position];

                // The "type" argument is set only once per fragment, from the category at the same
                // position, when the adapter first asks for that position.
                if (f.getArguments() == null){
                    Bundle bundle = new Bundle();
                    bundle.putInt("type",bean.getAnchorCategory().get(position).getType());
                    f.setArguments(bundle);
                }

                // Tab analytics fire each time the adapter asks for position 0 or 1.
                if (position == 0){
                    Analytics.onEvent(getContext(), "home_follow_tab");
                }else if (position == 1){
                    Analytics.onEvent(getContext(), "home_hot_tab");
                }

                return f;
            }

            @Override
            public int getCount() {
                return bean.getAnchorCategory().size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return bean.getAnchorCategory().get(position).getName();
            }
        });

        TabIndicatorHelper.bindIndicator(binding.tabIndicator, binding.viewPager);
        // Opens on the second tab, the first hot list, rather than the follow tab.
        binding.viewPager.setCurrentItem(1);
        binding.viewPager.getAdapter().notifyDataSetChanged();

        binding.searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.onEvent(getContext(), "home_search");
                RoomNavigator.buildRoute("/main/search").navigation(getContext());
            }
        });
        binding.recentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.onEvent(getContext(), "home_history");
                RoomNavigator.buildRoute("/main/recent_view").navigation(getContext());
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main;
    }

    private BaseBindingFragment createFragment(Class<? extends BaseBindingFragment> cls,int pagerPosition){

        // The tag matches the one FragmentPagerAdapter gives, so a fragment already in the child
        // manager, such as after a restore, is reused instead of a new one being made.
        String tag = makeSwitcherTag(binding.viewPager.getId(), pagerPosition);

        Fragment f = getChildFragmentManager().findFragmentByTag(tag);

        if (f == null){
            try {
                // Needs a public no-argument constructor; the fragment gets its "type" argument
                // later in getItem.
                f = cls.newInstance();
            } catch (java.lang.InstantiationException | IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        return  (BaseBindingFragment) f;
    }

    // Same tag FragmentPagerAdapter gives the fragments it adds
    private static String makeSwitcherTag(int viewId, long id) {
        return "android:switcher:"+viewId+":"+id;
    }

    private void updateShare(){
        if (shareHandler != null) {
            // Attaches to the pager's parent view with the "starshow" string.
            shareHandler.attach((ViewGroup) binding.viewPager.getParent(),"starshow");
        }
    }

}
