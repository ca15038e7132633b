/*
 * Runs the splash screen: it hides the system bars, records whether a test text view's natural
 * height shows line spacing, and starts a timer that ticks every 2000 ms. A session request starts
 * at creation when the intent extra "autoJump" is true, or when a sticky SessionRequestEvent
 * arrives. It sends the share service's auth token to "/user/session_china.php" and retries every
 * 1000 ms until the reply has a non-empty anchor category list. On success it saves the user,
 * caches the bean without its user and sets sessionReady. The callback and the timer both call
 * jumpToMain, which acts only once, while between ticks the timer shows or closes a network
 * dialog.
 */
package com.cylaria.abroad.abroadlive.welcome;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.cylaria.abroad.abroadlive.R;
import com.cylaria.abroad.abroadlive.databinding.ActivityWelcomeBinding;
import com.cylaria.abroad.abroadlive.main.App;
import com.cylaria.abroad.component.model.AuthToken;
import com.cylaria.abroad.component.model.SessionBean;
import com.cylaria.abroad.component.manager.UserManager;
import com.cylaria.abroad.component.provider.FollowService;
import com.cylaria.abroad.component.utils.RoomNavigator;
import com.cylaria.abroad.dongbysdk.core.framework.ActivityTaskManager;
import com.cylaria.abroad.dongbysdk.core.framework.BaseApplication;
import com.cylaria.abroad.dongbysdk.core.framework.BaseBindingActivity;
import com.cylaria.abroad.dongbysdk.core.framework.callbacks.HttpCallback;
import com.cylaria.abroad.dongbysdk.event.SessionRequestEvent;
import com.cylaria.abroad.dongbysdk.http.RequestManager;
import com.cylaria.abroad.dongbysdk.http.RequestParams;
import com.cylaria.abroad.dongbysdk.utils.CacheManager;
import com.cylaria.abroad.dongbysdk.utils.JsonUtils;
import com.cylaria.abroad.live.bigAnim.AnimationPlayer;
import com.welraro.sdk.util.DimenUtils;
import com.welraro.sdk.secure.SecurityHelper;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WelcomeActivity extends BaseBindingActivity<ActivityWelcomeBinding> {


    /**
     * Cleared when the network dialog is dismissed and set again on every onResume, so a dismissed
     * dialog stays hidden until the activity comes back to the foreground.
     */
    private boolean networkDialogAllowed = true;
    /**
     * Written only by onNetworkChanged; it starts as true, so no network dialog appears before the
     * first connectivity report.
     */
    private boolean networkConnected = true;

    /**
     * The timer tick and the request callback can both reach jumpToMain; this flag limits
     * navigation and the delayed finish to the first call.
     */
    private boolean jumpedToMain = false;
    private AlertDialog networkDialog;
    private SessionBean sessionBean;
    /**
     * Set only after a bean with a non-empty anchor category list has been cached; every timer
     * tick checks it first.
     */
    private boolean sessionReady;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerEventBus();
        AnimationPlayer.createInstance(this);
        checkLineSpace();
        SecurityHelper.init(App.getAppComponent(), "china");
        hideSystemUi();
        startSplashTimer();
        // Without autoJump=true the session is not requested here and waits for a
        // SessionRequestEvent delivered to receiverEvent.
        if (getIntent().getBooleanExtra("autoJump", false)) {
            requestSession();
        }
    }

    private void checkLineSpace() {
        View tv = this.binding.testText;
        // A spec of 0 means UNSPECIFIED with size 0 for both width and height, so the measured
        // height is the text's natural height with no parent limit.
        tv.measure(0, 0);
        int h = tv.getMeasuredHeight();
        // The natural height is compared with 18 dp converted to pixels; any height at or above it
        // is stored under "hasLineSpace" for other code to read from the cache.
        boolean hasLineSpace = h >= DimenUtils.dp2px(18.0F);
        CacheManager.getInstance().put("hasLineSpace", Boolean.valueOf(hasLineSpace));
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void receiverEvent(SessionRequestEvent event) {
        // The event is sticky, so it is removed first; otherwise it would stay stored and be
        // delivered again to the next subscriber that registers, starting another request.
        EventBus.getDefault().removeStickyEvent(event);
        requestSession();
    }


    private void hideSystemUi() {
        int uiOptions;
        // The immersive flags are only used from KitKat (API 19) on; older versions get only the
        // navigation-bar flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        } else {
            uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }
        binding.getRoot().setSystemUiVisibility(uiOptions);
    }

    @Override
    protected void onResume() {
        super.onResume();
        networkDialogAllowed = true;
    }

    private void startSplashTimer() {
        // Every 2000 ms the tick picks one case: jump if the session is ready, show the network
        // dialog if offline, otherwise close any open dialog.
        ActivityTaskManager.scheduleRepeating(this, 2000L, new Runnable() {
            @Override
            public void run() {
                if (sessionReady) {
                    jumpToMain();
                } else if (!networkConnected) {
                    // The dialog is built once on the first offline tick and reused on later
                    // ticks.
                    if (networkDialog == null) {
                        networkDialog = new AlertDialog.Builder(WelcomeActivity.this)
                                .setMessage(R.string.sihuwangluokaixiaochale_qingjianchaxiawangluo)
                                .setNegativeButton(R.string.queding, null)
                                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        networkDialogAllowed = false;
                                    }
                                }).create();
                    }
                    // The isShowing check stops every offline tick from calling show on a dialog
                    // that is already visible.
                    if (networkDialogAllowed && !networkDialog.isShowing()) {
                        networkDialog.show();
                    }
                } else {
                    if (networkDialog != null) {
                        networkDialog.dismiss();
                    }
                }
            }
        });
    }

    @Override
    public void onNetworkChanged(boolean connected, int type) {
        super.onNetworkChanged(connected, type);
        networkConnected = connected;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome;
    }


    public void requestSession() {
        // The cached "Session" entry is removed before each request, retries included.
        CacheManager.getInstance().remove("Session");
        FollowService shareService = (FollowService) RoomNavigator
                .getService("/share/main");
        AuthToken defToken;
        // With no service registered under "/share/main", the request carries token type 0 and a
        // null token.
        if (shareService==null){
            defToken =new AuthToken(0,null);
        }else {
            defToken = shareService.getAuthToken();
        }
        RequestParams params = new RequestParams();
        params.addParam("infoType", "1");
        params.addParam("client_side", "2");
        params.addParam("token", defToken.getToken());
        params.addIntParam("token_type", defToken.getType());
        params.addParam("pkg", BaseApplication.getAppComponent().getPackageName())
                .disableCache()
                .enableRequestMode()
                .withDialog()
                .removeVerification();
        RequestManager.sendRequest(this, "/user/session_china.php",
                params,
                new HttpCallback() {
                    @Override
                    public void onResponse(boolean successful, String content, IOException e) {
                        boolean success;
                        if (successful) {
                             sessionBean = JsonUtils.fromJson(content, SessionBean.class);
                            // A reply only counts as success if it parses into a bean with a
                            // non-empty anchor category list; a reply without categories is
                            // treated like a failed request.
                            success = sessionBean.getAnchorCategory() != null && !sessionBean.getAnchorCategory().isEmpty();
                        } else {
                            success = false;
                        }
                        // Retries go through getTaskQueue after 1000 ms; jumpToMain clears that
                        // queue, which drops any retry still pending.
                        if (!success) {
                            // retry until a session with anchor categories arrives
                            getTaskQueue().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    requestSession();
                                }
                            }, 1000L);
                        } else {
                            if (sessionBean != null) {
                                if (sessionBean.getUser() != null) {
                                    if (sessionBean.getUser().getSession() != null) {
                                        // The user is saved only when it carries a session.
                                        UserManager.saveUser(sessionBean.getUser());
                                    }
                                }
                                if (sessionBean.getAnchorCategory() != null && !sessionBean.getAnchorCategory().isEmpty()) {
                                    // The user is cleared from the bean before it is cached, so
                                    // the cached session bean holds no user; UserManager holds it
                                    // instead.
                                    sessionBean.setUser(null);
                                    SessionBean.setSessionBeanCache(sessionBean);
                                    sessionReady = true;
                                    // Jumps right away instead of waiting for the next timer tick.
                                    jumpToMain();
                                }

                            }
                        }
                    }
                });
    }

    @Override
    public boolean isTransparentStatusBar() {
        return false;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }


    private void jumpToMain() {
        if (!jumpedToMain) {
            jumpedToMain = true;
            // Removing every callback and message on the task queue also drops a queued
            // requestSession retry.
            getTaskQueue().removeCallbacksAndMessages(null);
            // The "roomId" extra from the launching intent is passed on unchanged, even when it is
            // null.
            RoomNavigator.buildRoute("/main/index")
                    .withString("roomId", getIntent().getStringExtra("roomId"))
                    .navigation(getAppContext());
            overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
            // The welcome activity is finished only 1000 ms after navigation starts, not at once.
            ActivityTaskManager.scheduleDelayed(this, 1000L, new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }
    }
}
