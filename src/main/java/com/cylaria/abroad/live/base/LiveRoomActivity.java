/*
 * Hosts a live room and keeps only one open at a time. A pager holds a blank page and an optional
 * page from the subclass, a container shows either the viewer's player or the broadcaster's own
 * surface, and presenters tied to the lifecycle handle loading and animations. onCreate builds the
 * pager, reads the "anchor" extra (finishing if it is absent), checks GL support, then picks
 * player or surface by comparing ids. EventBus labels switch pages, and onDestroy leaves the chat
 * room and clears its state.
 */
package com.cylaria.abroad.live.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import com.cylaria.abroad.component.chat.GuardMessageHandler;
import com.cylaria.abroad.component.model.AnchorBean;
import com.cylaria.abroad.component.event.LabelEvent;
import com.cylaria.abroad.component.manager.UserManager;
import com.cylaria.abroad.component.utils.RoomStateHolder;
import com.cylaria.abroad.dongbysdk.core.framework.BaseApplication;
import com.cylaria.abroad.dongbysdk.core.framework.BaseBindingActivity;
import com.cylaria.abroad.dongbysdk.core.framework.BaseBindingFragment;
import com.cylaria.abroad.dongbysdk.core.framework.callbacks.ItemValidator;
import com.cylaria.abroad.dongbysdk.socket.RoomChatManager;
import com.cylaria.abroad.dongbysdk.stats.Analytics;
import com.cylaria.abroad.dongbysdk.utils.ResourceUtils;
import com.cylaria.abroad.dongbysdk.utils.ToastUtils;
import com.cylaria.abroad.live.R;
import com.cylaria.abroad.live.animation.LiveRoomPresenter;
import com.cylaria.abroad.live.animation.SvgaLoadingPresenter;
import com.cylaria.abroad.live.databinding.ActivityBaseLiveBinding;
import com.cylaria.abroad.live.databinding.FragmentEmptyBinding;
import com.example.liveview.ViEAndroidGLES20;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class LiveRoomActivity extends BaseBindingActivity<ActivityBaseLiveBinding> {

    private List<Fragment> fragments = new ArrayList<>();

    private AnchorBean anchor;
    private LivePlayerFragment playerFragment;
    private LiveSurfaceFragment surfaceFragment;
    private ReconnectManager infoFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only one live room stays open: close the previous one on top of the stack.
        Activity activity = (Activity) BaseApplication.Companion.getActivities().peekLast();
        if (activity instanceof LiveRoomActivity) {
            activity.finish();
        }

        super.onCreate(savedInstanceState);
        registerEventBus();
        fragments.add(new EmptyFragment());
        // This local hides the ReconnectManager field of the same name; a null page is left out,
        // leaving the pager with only the blank page.
        BaseBindingFragment<? extends ViewDataBinding> infoFragment = createInfoFragment();
        if (infoFragment != null) {
            fragments.add(infoFragment);
        }
        binding.getRoot().setKeepScreenOn(true);
        binding.viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // Page 1 is the subclass page; ViewPager clamps the index, so with one page this stays on
        // the blank page.
        binding.viewPager.setCurrentItem(1);
        // The pager is already set up before this check, so an early finish still leaves a working
        // layout behind.
        anchor = (AnchorBean) getIntent().getSerializableExtra("anchor");
        if (anchor == null) {
            finish();
            return;
        }
        // The manager is kept in a field so that finish() can dismiss its dialog.
        addLifecycleObserver((this.infoFragment = new ReconnectManager(anchor)));

        // Without GL ES 2.0 support only a dialog appears, and its button finishes the activity;
        // playback, the guard handler and the presenters are all skipped.
        if (!ViEAndroidGLES20.IsSupported(this)) {
            new AlertDialog.Builder(getAppContext(), R.style.AlertDialogTheme)
                    .setTitle(R.string.wenxintishi)
                    .setMessage(R.string.dangqianshebeibuzhichishipinzhibo)
                    .setNegativeButton(R.string.queding, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).show();
        } else {
            showFragmentForAnchor(anchor);
            RoomChatManager.addInterpolator(getAnchor().getRoomId(), (ItemValidator) new GuardMessageHandler());
            addLifecycleObserver(new SvgaLoadingPresenter(binding.loadingLayout, anchor));
            addLifecycleObserver(new LiveRoomPresenter(anchor, binding.animView));
        }


        binding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // live_out is counted only when the current user's id differs from the room id.
                if (!(UserManager.getCurrentUser().getId().equals(getAnchor().getRoomId()))) {
                    Analytics.onEvent(getAppContext(), "live_out");
                }

                finish();
            }
        });
        Analytics.onEvent(getAppContext(), "live_enter");
    }

    @Override
    public void finish() {
        // This stays null when finish runs before the anchor check passes, as with a missing
        // extra.
        if (infoFragment != null) {
            infoFragment.dismissDialog();
        }
        super.finish();
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    private void showFragmentForAnchor(AnchorBean anchor) {
        // When the anchor id equals the current user's id, the broadcaster gets the surface
        // fragment; every other user gets the player.
        if (anchor.getId().equals(UserManager.getCurrentUser().getId())) {
            showSurfaceFragment();
        } else {
            showPlayerFragment();
        }
    }

    private void showPlayerFragment() {
        // The fragment is added only once; later calls reuse it and pass the anchor again, which
        // schedules startPlayback once more.
        if (playerFragment == null) {
            addFragment(R.id.play_fragment_container, playerFragment = new LivePlayerFragment());
        }

        playerFragment.setAnchor(anchor);
    }

    private void showSurfaceFragment() {
        if (surfaceFragment == null) {
            addFragment(R.id.play_fragment_container, surfaceFragment = new LiveSurfaceFragment());
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("进入直播间");
    }

    @Override
    protected void onStop() {
        super.onStop();
        MobclickAgent.onPageStart("离开直播间");
    }

    protected abstract BaseBindingFragment<? extends ViewDataBinding> createInfoFragment();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiverEvent(LabelEvent event) {
        // Only the exact label "ShowOperationAreaEvent.HIDE" selects the blank page; any other
        // label selects page 1.
        if (event.label.equals("ShowOperationAreaEvent.HIDE")) {
            binding.viewPager.setCurrentItem(0);
        } else {
            binding.viewPager.setCurrentItem(1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The anchor is null when onCreate returned early, so room cleanup runs only after a
        // successful start.
        if (anchor != null) {
            RoomStateHolder.clearRoom(anchor.getRoomId());
            RoomChatManager.leaveRoom(anchor.getRoomId());
        }
        binding.animView.jsonAnim.release();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_live;
    }


    /**
     * Never returns null: with no anchor it posts a toast, finishes, and hands back a new empty
     * AnchorBean.
     */
    public AnchorBean getAnchor() {
        if (anchor == null) {
            getTaskQueue().post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showToast(ResourceUtils.getString(R.string.zhuboxinxicuowu));
                }
            });
            finish();
            return new AnchorBean();
        }

        return anchor;
    }

    /**
     * Page 0 of the pager, selected by the HIDE label.
     */
    public static class EmptyFragment extends BaseBindingFragment<FragmentEmptyBinding> {


        @Override
        public int getLayoutId() {
            return R.layout.fragment_empty;
        }
    }
}
