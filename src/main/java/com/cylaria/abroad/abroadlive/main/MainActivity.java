/*
 * Shows the home screen at "/main/index", where a bottom bar switches among MainFragment,
 * RankFragment and MineFragment in one container. Each tab is created on first use and then
 * switched with show() and hide(). onCreate starts the update check, queues the payment setup,
 * creates the first tab, wires the bar and enters any room named by a "roomId" extra; onNewIntent
 * does the same for later intents. The fragments array is the shared state: menuIdToIndex picks a
 * slot and getOrCreateFragment fills it. A share service looked up by route is attached to the
 * container, which is made visible only on the MineFragment tab.
 */
package com.cylaria.abroad.abroadlive.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.FragmentManager;
import android.view.MenuItem;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cylaria.abroad.abroadlive.R;
import com.cylaria.abroad.abroadlive.databinding.MainActivityBinding;
import com.cylaria.abroad.component.model.PayChannel;
import com.cylaria.abroad.component.model.SessionBean;
import com.cylaria.abroad.component.manager.UpdateManager;
import com.cylaria.abroad.component.manager.UserManager;
import com.cylaria.abroad.component.popup.PopupProvider;
import com.cylaria.abroad.component.provider.FollowService;
import com.cylaria.abroad.component.utils.RoomNavigator;
import com.cylaria.abroad.component.utils.TabIndicatorHelper;
import com.cylaria.abroad.dongbysdk.core.framework.BaseBindingActivity;
import com.cylaria.abroad.dongbysdk.core.framework.BaseBindingFragment;
import com.cylaria.abroad.dongbysdk.core.framework.callbacks.Task2;
import com.cylaria.abroad.dongbysdk.stats.Analytics;
import com.cylaria.abroad.dongbysdk.utils.CacheManager;
import com.cylaria.abroad.dongbysdk.utils.ResourceUtils;
import com.cylaria.abroad.dongbysdk.utils.ToastUtils;

@Route(path = "/main/index")
public class MainActivity extends BaseBindingActivity<MainActivityBinding> implements BottomNavigationView.OnNavigationItemSelectedListener {

    /**
     * Slot 0 holds MainFragment, 1 RankFragment and 2 MineFragment; a slot stays null until that
     * tab is first created.
     */
    private BaseBindingFragment[] fragments = new BaseBindingFragment[3];
    /**
     * Looked up once when the activity is built; if it is null, updateFragmentVisibility does
     * nothing.
     */
    private FollowService shareService = (FollowService) RoomNavigator.getService("/share/main");
    /**
     * Time in ms of the last back press that showed the exit toast; 0 means there has been none
     * yet.
     */
    private long lastBackPressTime = 0L;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPayService();
        initTabs();
        initBottomNav();
        // Passing null keeps the launch intent, so a "roomId" given at launch is handled the same
        // way as one arriving later.
        onNewIntent(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Slot 2 is null until the MineFragment tab has been opened, so the checks below only run
        // after that.
        MineFragment fragment = (MineFragment) fragments[2];
        if (null != fragment) {
            // With no stored user id, selection moves back to the main tab; setSelectedItemId also
            // calls onNavigationItemSelected, so that tab is shown and the others hidden.
            if (fragment.shouldHideTabBar() && !UserManager.hasUserId()) {
                binding.bottomNavigationBar.setSelectedItemId(R.id.bottom_nav_main);
            } else if (fragment.shouldHideTabBar()) {
                // With a user id present, only the container visibility for index 2 is refreshed.
                updateFragmentVisibility(2);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent makes getIntent return the newest intent, so the extra below is read from it.
        if (intent != null) setIntent(intent);
        String roomId = getIntent().getStringExtra("roomId");
        if (roomId != null) {
            RoomNavigator.enterRoomById(MainActivity.this, roomId, true, null);
        }
    }

    /**
     * UpdateManager starts at once, while the payment setup is queued through postTask.
     */
    private void initPayService() {
        UpdateManager.start((Context) this);
        postTask(new Task2() {
            @Override
            public void run() {
                PayChannel finalPayChannel = SessionBean.findPaymentBeanByAlias("google");
                // Without a provider at "/pay/service" the payment setup is skipped, but the error
                // counter below is still reset to "0".
                PopupProvider payService = (PopupProvider) RoomNavigator.getService("/pay/service");
                if (payService != null) {
                    payService.createPayment(MainActivity.this, finalPayChannel, false);
                }
                CacheManager.getInstance().put("errorCount", "0");
            }
        });
    }

    @Override
    public void onNetworkChanged(boolean isConnected, int networkStatus) {
        super.onNetworkChanged(isConnected, networkStatus);
    }


    private void initTabs() {
        // The first tab is created up front and stored in slot 0, so getOrCreateFragment(0)
        // returns it later instead of making a second one.
        fragments[0] = showFragment(R.id.fragment_container, MainFragment.class, "\u9996\u9875");
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }
    private void initBottomNav() {
        binding.bottomNavigationBar.setOnNavigationItemSelectedListener(this);
        // A null tint list keeps each icon in its own colors, and resource 0 removes the item
        // background.
        binding.bottomNavigationBar.setItemIconTintList(null);
        binding.bottomNavigationBar.setItemBackgroundResource(0);
        TabIndicatorHelper.setIconAndTextSize(binding.bottomNavigationBar, 20.0F, 10.0F);
    }

    /**
     * Runs on every tab switch: attaches the share service to the container, then shows the
     * container only for index 2.
     */
    private void updateFragmentVisibility(int index) {
        if (shareService != null) {
            shareService.attach(binding.fragmentContainer, null);
            if (index == 2) {
                binding.fragmentContainer.setVisibility(View.VISIBLE);
            } else {
                binding.fragmentContainer.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.bottom_nav_rank) {
            Analytics.onEvent(getAppContext(), "home_rank");
        }
        // For the MineFragment tab, onTabSelected(true) runs before the tab is shown, creating the
        // fragment first if needed.
        if (menuItem.getItemId() == R.id.bottom_nav_mine) {
            Analytics.onEvent(getAppContext(), "home_me");
            ((MineFragment) getOrCreateFragment(2)).onTabSelected(true);
        }
        int index = menuIdToIndex(menuItem.getItemId());
        updateFragmentVisibility(index);
        // show() returns the fragment that the loop compares by reference. For example, choosing
        // the rank tab with slots {main, null, mine} creates and shows slot 1, hides main and
        // mine, and skips the null.
        BaseBindingFragment targetFragment = getOrCreateFragment(index).show();
        for (BaseBindingFragment fragment : fragments) {
            if (fragment != targetFragment && fragment != null) {
                fragment.hide();
            }
        }

        // Returning true lets the bar mark the item as selected.
        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // A null name with POP_BACK_STACK_INCLUSIVE pops every back stack entry before the
            // state is saved.
            getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        super.onSaveInstanceState(savedInstanceState);
    }

    private int menuIdToIndex(@IdRes int menuId) {
        // Any id other than the three tab ids falls back to 0, the main tab.
        int index = 0;
        if (menuId == R.id.bottom_nav_main) {
            index = 0;
        } else if (menuId == R.id.bottom_nav_rank) {
            index = 1;
        } else if (menuId == R.id.bottom_nav_mine) {
            index = 2;
        }
        return index;
    }

    /**
     * index must be 0 to 2, the array's size; menuIdToIndex only returns values in that range.
     */
    private BaseBindingFragment getOrCreateFragment(int index) {
        BaseBindingFragment fragment = fragments[index];
        if (fragment == null) {
            switch (index) {
                case 0:
                    fragment = showFragment(R.id.fragment_container, MainFragment.class, "\u9996\u9875");
                    fragments[index] = fragment;
                    break;
                case 1:
                    fragment = showFragment(R.id.fragment_container, RankFragment.class, "\u6392\u884c\u699c");
                    fragments[index] = fragment;
                    break;
                case 2:
                    fragment = showFragment(R.id.fragment_container, MineFragment.class, "\u6211\u7684");
                    fragments[index] = fragment;
                    break;
            }
        }
        return fragment;
    }

    @Override
    public void onBackPressed() {
        // Exiting takes two presses no more than 2000 ms apart. For example, a press at 10000 with
        // last 0 shows the toast and stores 10000; a press at 11500 (a gap of 1500) exits; a press
        // at 12500 (a gap of 2500) shows the toast again.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            ToastUtils.showToast(ResourceUtils.getString(R.string.zaianyicituichuapp));
            lastBackPressTime = System.currentTimeMillis();
        } else {
            super.onBackPressed();
        }
    }

}
