/*
 * Runs the viewer's in-room overlay: the anchor header with avatar, name and follow button, the
 * live gold and watch count, the audience strip, and the chat, gift and game panels. initData
 * builds these as lifecycle observers and dialogs, attaches listeners, and starts two tasks that
 * repost themselves on the task queue. Most later behaviour comes through main-thread EventBus
 * subscribers. They switch which of giftContainer or gameContainer is visible, refresh the follow
 * state, and show dialogs. giftPanelShown, inputVisible and pendingGiftEvent are shared by the
 * gift button, the input show/hide events and incoming gift events. Because initData creates the
 * dialogs and gamePanel, it has to run before any of the events arrive.
 */
package com.cylaria.abroad.live.room;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.view.ViewCompat;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cylaria.abroad.component.profile.ProfileApi;
import com.cylaria.abroad.component.model.FollowActionBean;
import com.cylaria.abroad.component.model.GoldInfo;
import com.cylaria.abroad.component.model.SessionBean;
import com.cylaria.abroad.component.model.UserBean;
import com.cylaria.abroad.component.dialog.BuyGuardDialog;
import com.cylaria.abroad.component.dialog.GotGiftListDialog;
import com.cylaria.abroad.component.dialog.UserInfoDialog;
import com.cylaria.abroad.component.event.AnchorEvent;
import com.cylaria.abroad.component.event.ClosedEvent;
import com.cylaria.abroad.component.event.EmptyEvent;
import com.cylaria.abroad.component.event.NameEvent;
import com.cylaria.abroad.component.event.RefreshEvent;
import com.cylaria.abroad.component.event.RoomIdEvent;
import com.cylaria.abroad.component.event.SerializableEvent;
import com.cylaria.abroad.component.event.TagEvent;
import com.cylaria.abroad.component.event.TitleEvent;
import com.cylaria.abroad.component.event.UserEvent;
import com.cylaria.abroad.component.manager.UserManager;
import com.cylaria.abroad.component.provider.FollowService;
import com.cylaria.abroad.component.utils.RoomNavigator;
import com.cylaria.abroad.component.utils.RoomStateHolder;
import com.cylaria.abroad.component.widget.GiftPanelView;
import com.cylaria.abroad.dongbysdk.http.RequestParams;
import com.cylaria.abroad.dongbysdk.socket.ApiCallback;
import com.cylaria.abroad.dongbysdk.socket.RoomRequests;
import com.cylaria.abroad.dongbysdk.stats.Analytics;
import com.cylaria.abroad.dongbysdk.stats.ShareRequestEvent;
import com.cylaria.abroad.dongbysdk.utils.ImageLoader;
import com.cylaria.abroad.dongbysdk.utils.ResourceUtils;
import com.cylaria.abroad.live.R;
import com.cylaria.abroad.live.base.LiveBaseFragment;
import com.cylaria.abroad.live.databinding.FragmentOperationAreaBinding;
import com.cylaria.abroad.live.presenter.LiveDialogPresenter;
import com.cylaria.abroad.live.presenter.LiveEntryPresenter;

import java.io.IOException;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/live/operation")
public class LiveOperationFragment extends LiveBaseFragment<FragmentOperationAreaBinding> implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Created in initData; its root view sits inside giftContainer, and its balance is refreshed
     * on every UserEvent.
     */
    private GiftPanelView overlayWidget;
    /**
     * Opened when the current-gold view is clicked.
     */
    private GotGiftListDialog roomMenu;
    /**
     * Opened on ClosedEvent, and from the follow button once the anchor is already followed.
     */
    private BuyGuardDialog roomSession;
    /**
     * 用户名片
     */
    private UserInfoDialog userCard;

    private BubbleViewAttacher gamePanel;
    /**
     * Mirrors the gift button's checked state; set from a TagEvent flag when present and from
     * onCheckedChanged.
     */
    private boolean giftPanelShown = false;
    /**
     * Latest SerializableEvent received while the input was visible; replayed when a TitleEvent
     * hides the input, and earlier ones are overwritten.
     */
    private SerializableEvent pendingGiftEvent;
    private long enterTime = 0;
    /**
     * Built on the first RefreshEvent and reused for later ones.
     */
    private AlertDialog chargeDialog;
    /**
     * Looked up by route; when it is null, ShareRequestEvent sends the user to login instead of
     * sharing.
     */
    private FollowService shareManager = (FollowService) RoomNavigator.getService("/share/main");

    /**
     * Posted 120000 ms (two minutes) after entry, and shows the follow reminder only if the anchor
     * is still not followed when it runs.
     */
    private Runnable followCheckTask = new Runnable() {
        @Override
        public void run() {
            if (!UserManager.isFollowing(requireAnchor().getId())) {
                binding.liveUserToAnchorInfo.followAlarmView.show();
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragmnet_operation_area;
    }

    @Override
    public void initData() {
        super.initData();

        // Registers before the panels are built; the subscribers use userCard, roomSession and
        // gamePanel, which are assigned below.
        registerEventBus();
        bindRoomInfo();

        addLifecycleObserver(new LiveChatPanel(binding.operationSlideArea, requireAnchor()));
        addLifecycleObserver(overlayWidget = new GiftPanelView(requireAnchor()));

        // The audience strip polls on its own every 60 seconds and writes the watch count that
        // goldUpdateTask displays.
        addLifecycleObserver(new AudienceAdapter(binding.listView, requireAnchor()));
        addLifecycleObserver(new LiveEntryPresenter().bind(requireAnchor()));
        addLifecycleObserver(new LiveDialogPresenter().bind(getFragmentManager(), requireAnchor()));

        userCard = new UserInfoDialog();
        roomSession = BuyGuardDialog.newInstance(requireAnchor().getRoomId());
        roomMenu = GotGiftListDialog.newInstance(requireAnchor().getRoomId());

        binding.operationSlideArea.giftButton.setOnCheckedChangeListener(this);
        binding.currentPeriod.setOnClickListener(this);
        binding.liveUserToAnchorInfo.nameText.setOnClickListener(this);
        binding.liveUserToAnchorInfo.avatarImage.setOnClickListener(this);

        // Puts the gift panel inside giftContainer, which showOperationPanel and showGiftPanel
        // toggle.
        binding.giftContainer.addView(overlayWidget.binding.getRoot());

        initFollowState();
        initGamePanel();
        initTouchGesture();

        //开启定时任务
        getTaskQueue().post(goldUpdateTask);
        // Each task reposts itself after running, at intervals read from the session when the
        // fragment's fields were initialized.
        getTaskQueue().post(audienceUpdateTask);

        // Start point for the stay time recorded in onDestroyDelegate.
        enterTime = System.currentTimeMillis();

        RoomRequests.sendWithParams(requireAnchor().getRoomId(), ".checkUserStatus", RequestParams.newSessionParams());
    }

    /**
     * Also called from the RoomIdEvent handler after following; because the anchor is then
     * followed, it only sets the room id and schedules nothing.
     */
    private void initFollowState() {
        binding.liveUserToAnchorInfo.followAlarmView.setRoomId(requireAnchor().getRoomId());
        if (!UserManager.isFollowing(requireAnchor().getId())) {
            getTaskQueue().postDelayed(followCheckTask, 120000);
        }
    }

    /**
     * The panel is always observed but attached at once only for game rooms; in other rooms the
     * TagEvent handler attaches it when the container is empty.
     */
    private void initGamePanel() {
        gamePanel = new BubbleViewAttacher(requireAnchor().getRoomId());
        addLifecycleObserver(gamePanel);
        if (requireAnchor().isGameType()) {
            gamePanel.attachTo(binding.gameContainer);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiverEvent(ClosedEvent event) {
        roomSession.showInCurrentActivity();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiverEvent(ShareRequestEvent event) {
        if (shareManager == null) {
            RoomNavigator.login(getContext());
        } else {
            shareManager.start(getActivity());
        }
    }

    /**
     * Asks the user to top up: cancel only logs and dismisses, top up logs and navigates to the
     * top-up route.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiverEvent(RefreshEvent event) {
        if (chargeDialog == null) {
            chargeDialog = new AlertDialog.Builder(getContext(), R.style.AlertDialogTheme)
                    .setMessage(R.string.yuebuzu_lijichongzhi)
                    .setNeutralButton(R.string.quxiao, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Analytics.onEvent(getContext(), "alert_charge_cancel");
                            chargeDialog.dismiss();
                        }
                    })
                    .setNegativeButton(R.string.chongzhi, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Analytics.onEvent(getContext(), "alert_charge");
                            chargeDialog.dismiss();
                            RoomNavigator.buildRoute("/mine/top_up").navigation(getContext());
                        }
                    })
                    .create();
        }
        chargeDialog.show();
    }

    /**
     * A null flag keeps the previous giftPanelShown. When shown, giftContainer stays visible if
     * the game container is still empty or gamePanel reports the room not visible; otherwise
     * gameContainer is shown. Both paths forward event.tag as a NameEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiverEvent(TagEvent event) {
        if (event.getFlag() != null) {
            giftPanelShown = event.getFlag();
            binding.operationSlideArea.giftButton.setChecked(giftPanelShown);
        }

        if (giftPanelShown) {
            if (binding.gameContainer.getChildCount() == 0) {
                gamePanel.attachTo(binding.gameContainer);
            }

            if (binding.gameContainer.getChildCount() == 0 || !gamePanel.isRoomVisible()) {
                showOperationPanel(event.tag);
            } else {
                showGiftPanel(event.tag);
            }

        } else {
            showOperationPanel(event.tag);
        }
    }

    private void showOperationPanel(String event) {
        binding.giftContainer.setVisibility(View.VISIBLE);
        // INVISIBLE hides the game container but keeps its layout space.
        binding.gameContainer.setVisibility(View.INVISIBLE);

        postEvent(new NameEvent(event));

    }

    private void showGiftPanel(String event) {
        binding.gameContainer.setVisibility(View.VISIBLE);
        binding.giftContainer.setVisibility(View.INVISIBLE);

        postEvent(new NameEvent(event));
    }

    /**
     * Redraws the follow button; once following, it also removes the pending follow reminder.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiverEvent(RoomIdEvent event) {
        if (!UserManager.isFollowing(requireAnchor().getId())) {
            binding.liveUserToAnchorInfo.followButton.setText("+" + ResourceUtils.getString(R.string.guanzhu));
            binding.liveUserToAnchorInfo.followButton.setBackgroundResource(R.drawable.c_fill_ff5777_ffabbb_15dp_selector);
        } else {
            binding.liveUserToAnchorInfo.followButton.setText(ResourceUtils.getString(R.string.shouhuta));
            binding.liveUserToAnchorInfo.followButton.setBackgroundResource(R.drawable.c_fill_00a0f3_7fcff9_15dp_selector);
            getTaskQueue().remove(followCheckTask);
            initFollowState();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiverEvent(AnchorEvent event) {
        if (event.user != null) {
            // Dismisses an open card first so it reopens with the newly selected user.
            if (userCard.isAttached()) {
                userCard.dismiss();
            }

            // Prefers the room's cached member record to the copy carried by the event, which is
            // used only when the cache has none.
            UserBean user = RoomStateHolder.getAudienceMember(requireAnchor().getRoomId(), event.user.getId());
            if (user == null) {
                user = event.user;
            }
            userCard.showUserInRoom(user, requireAnchor().getRoomId());
        }
    }

    /**
     * Always forwarded to gamePanel. While input is visible, only the latest event is kept;
     * otherwise the gift button is clicked to open the panel, or a show NameEvent is posted if it
     * is already open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiverEvent(SerializableEvent event) {
        gamePanel.onEvent(event);
        if (inputVisible) {
            pendingGiftEvent = event;
        } else {
            pendingGiftEvent = null;

            if (!giftPanelShown) {
                binding.operationSlideArea.giftButton.performClick();
            } else {
                postEvent(new NameEvent("GiftGamePanelSlideEvent.SHOW"));
            }
        }
    }

    private boolean inputVisible = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiverEvent(TitleEvent event) {
        // Only the exact title "ShowInputEvent.SHOW" counts as the input being visible; any other
        // title slides the header back down.
        inputVisible = event.title.equals("ShowInputEvent.SHOW");
        if (event.title.equals("ShowInputEvent.SHOW")) {
            slideHeaderUp();
        } else {
            slideHeaderDown();

            if (pendingGiftEvent != null) {
                // inputVisible is now false, so the replay clears pendingGiftEvent and acts on it.
                receiverEvent(pendingGiftEvent);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiverEvent(UserEvent event) {
        // Star integrals are copied only when the user is the anchor; the balance refresh below
        // runs for every UserEvent.
        if (event != null && event.user != null && event.user.getId().equals(requireAnchor().getId())) {
            requireAnchor().setStarBeginIntegral(event.user.getStarBeginIntegral());
            requireAnchor().setStarIntegral(event.user.getStarIntegral());
            requireAnchor().setStarNextIntegral(event.user.getStarNextIntegral());
            bindRoomInfo();
        }

        sendEvent((Object) "updateGameBalance");
        overlayWidget.refreshBalance();
    }

    private void bindRoomInfo() {
        // 显示用户的头像
        ImageLoader.load(getContext(), requireAnchor().getAvatar(), binding.liveUserToAnchorInfo.avatarImage);

        String nickName = requireAnchor().getNickName();
        String tail = "";
        // Names over 4 characters are cut to 4 plus "...": "Alexander" shows "Alex...", and "Anna"
        // is shown unchanged.
        if (nickName.length() > 4) {
            nickName = nickName.substring(0, 4);
            tail = "...";
        }
        binding.liveUserToAnchorInfo.nameText.setText(nickName + tail);
        if (!UserManager.isFollowing(requireAnchor().getId())) {
            binding.liveUserToAnchorInfo.followButton.setBackgroundResource(R.drawable.c_fill_ff5777_ffabbb_15dp_selector);
            binding.liveUserToAnchorInfo.followButton.setText("+" + ResourceUtils.getString(R.string.guanzhu));
        } else {
            binding.liveUserToAnchorInfo.followButton.setBackgroundResource(R.drawable.c_fill_00a0f3_7fcff9_15dp_selector);
            binding.liveUserToAnchorInfo.followButton.setText(ResourceUtils.getString(R.string.shouhuta));
        }
        // Replaces the listener on each call. Without a follow, a click adds one; with one, it
        // opens the guard dialog.
        binding.liveUserToAnchorInfo.followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserManager.isFollowing(requireAnchor().getId())) {
                    ProfileApi.editFollow(getContext(), FollowActionBean.ACTION_ADD, requireAnchor().getId(), new ProfileApi.ResultCallback<FollowActionBean>() {
                        @Override
                        public void onResult(boolean isSuccess, final FollowActionBean data, final IOException error) {
                            if (isSuccess) {
                                Analytics.onEvent(getContext(), "userlive_follow");
                                // Reuses the RoomIdEvent handler to cancel the follow reminder and
                                // switch the button to the followed style.
                                receiverEvent(new RoomIdEvent("add"));
                                binding.liveUserToAnchorInfo.followButton.setText(ResourceUtils.getString(R.string.shouhuta));
                                binding.liveUserToAnchorInfo.followButton.setBackgroundResource(R.drawable.c_fill_00a0f3_7fcff9_15dp_selector);
                            }
                        }
                    });
                } else {
                    Analytics.onEvent(getContext(), "userlive_protect");
                    roomSession.showInCurrentActivity();
                }
            }
        });
    }

    private Runnable goldUpdateTask = new Runnable() {
        // Read once, when the fragment's fields are initialized.
        long updateTime = SessionBean.getSessionBeanOrNew().getCurrentPeriodUpdateTime();

        @Override
        public void run() {
            //获取实时金币
            RoomRequests.requestWithHandler(requireAnchor().getRoomId(), ".onlineGold", new ApiCallback<GoldInfo>() {
                @Override
                public void onResponse(GoldInfo gold) {
                    binding.currentPeriod.setText(gold.getGold());
                    binding.liveUserToAnchorInfo.watchCount.setText(ResourceUtils.getString(R.string.shuliang_renguankan, requireAnchor().getWatchCount()));
                }
            });

            // Reschedules whether or not the request has answered, so the display updates at most
            // once per interval.
            getTaskQueue().postDelayed(this, updateTime);
        }
    };

    /**
     * Sends .updateTime with session parameters and no callback, repeating at the session's
     * audience update interval.
     */
    private Runnable audienceUpdateTask = new Runnable() {
        long updateTime = SessionBean.getSessionBeanOrNew().getLiveRoomAudienceUpdateTime();

        @Override
        public void run() {

            RoomRequests.requestWithParams(requireAnchor().getRoomId(), ".updateTime", RequestParams.newSessionParams(), null);
            getTaskQueue().postDelayed(this, updateTime);
        }
    };


    @Override
    public void onClick(View v) {
        if (v.equals(binding.currentPeriod)) {
            roomMenu.showInCurrentActivity();
        } else if (v.equals(binding.liveUserToAnchorInfo.avatarImage) || v.equals(binding.liveUserToAnchorInfo.nameText)) {
            //打开用户个人详细信息页面
            userCard.showUserInRoom(requireAnchor(), requireAnchor().getRoomId());
        }
    }

    @Override
    public void onDestroyDelegate() {
        super.onDestroyDelegate();

        // Stay time in whole seconds: 95,400 ms after entry gives 95.
        Analytics.recordLiveStayTime(getContext(), (int) ((System.currentTimeMillis() - enterTime) / 1000));
    }

    /**
     * 向上滑进
     */
    private void slideHeaderUp() {
        // Starts only from rest at 0, moving the header up by its own height over 500 ms;
        // slideHeaderDown returns it to 0 the same way.
        if (binding.coordinatorLayout.getTranslationY() == 0f) {
            ViewCompat.animate(binding.coordinatorLayout)
                    .translationY(-binding.coordinatorLayout.getHeight())
                    .setDuration(500)
                    .start();
        }
    }

    /**
     * 向下滑回
     */
    private void slideHeaderDown() {
        if (binding.coordinatorLayout.getTranslationY() != 0f) {
            ViewCompat.animate(binding.coordinatorLayout)
                    .translationY(0f)
                    .setDuration(500)
                    .start();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Analytics.onEvent(getContext(), "live_gift");

        // A checked state is refused while gamePanel reports the room not visible, and the button
        // is unchecked again.
        if (isChecked && !gamePanel.isRoomVisible()) {
            isChecked = false;
            buttonView.setChecked(false);
        }

        giftPanelShown = isChecked;

        // Non-game rooms pick HIDE when giftGameContainer is at translation 0 and SHOW otherwise;
        // game rooms always send SHOW.
        if (!requireAnchor().isGameType()) {
            if (binding.giftGameContainer.getTranslationY() == 0f) {
                receiverEvent(new TagEvent("GiftGamePanelSlideEvent.HIDE"));
            } else {
                receiverEvent(new TagEvent("GiftGamePanelSlideEvent.SHOW"));
            }
        } else {
            receiverEvent(new TagEvent("GiftGamePanelSlideEvent.SHOW"));
        }

    }

    private void initTouchGesture() {
        // A single tap on the touch area posts an EmptyEvent; onTouch returns whatever the
        // detector reports.
        final GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                postEvent(new EmptyEvent());
                return false;
            }
        });

        binding.touchArea.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });
    }
}
