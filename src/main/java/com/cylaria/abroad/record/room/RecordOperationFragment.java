/*
 * Drives the anchor's on-screen controls during a recorded live room. initData registers the chat,
 * gift, audience and game-entry helpers as lifecycle observers, creates the dialogs, starts a
 * chronometer that also reports the anchor online, listens for phone calls and starts a
 * self-repeating gold poll on the task queue. EventBus subscribers on the main thread react to
 * game tags, close events, user-card requests, star-score updates, game panel events and input
 * show/hide titles. inputShowing and pendingGamePanelEvent together hold a game panel event back
 * until the input bar closes. Lifecycle hooks send the anchor's state to the room, and the phone
 * listener is unregistered when the view is destroyed.
 */
package com.cylaria.abroad.record.room;

import android.content.Context;
import android.os.SystemClock;
import android.support.v4.view.ViewCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Chronometer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cylaria.abroad.component.model.GameConfigBean;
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
import com.cylaria.abroad.component.event.SerializableEvent;
import com.cylaria.abroad.component.event.TagEvent;
import com.cylaria.abroad.component.event.TitleEvent;
import com.cylaria.abroad.component.event.UserEvent;
import com.cylaria.abroad.component.manager.UserManager;
import com.cylaria.abroad.component.utils.RoomStateHolder;
import com.cylaria.abroad.component.widget.GiftPanelView;
import com.cylaria.abroad.dongbysdk.http.RequestParams;
import com.cylaria.abroad.dongbysdk.socket.ApiCallback;
import com.cylaria.abroad.dongbysdk.socket.RoomRequests;
import com.cylaria.abroad.dongbysdk.utils.ImageLoader;
import com.cylaria.abroad.live.base.LiveBaseFragment;
import com.cylaria.abroad.live.room.AudienceAdapter;
import com.cylaria.abroad.live.room.BubbleViewAttacher;
import com.cylaria.abroad.live.room.LiveChatPanel;
import com.cylaria.abroad.record.R;
import com.cylaria.abroad.record.databinding.FragmentRecordOperationAreaBinding;
import com.cylaria.abroad.record.prepare.BeautyFilterFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/record/operation")
public class RecordOperationFragment extends LiveBaseFragment<FragmentRecordOperationAreaBinding>
        implements View.OnClickListener{

    private GiftPanelView roomInfoWidget;
    private GotGiftListDialog liveController;
    private BuyGuardDialog recordController;
    private UserInfoDialog userCardDialog;
    private BeautyFilterFragment beautyPanel;

    private BubbleViewAttacher gameEntrance;
    /**
     * Latest game panel event that arrived while the input was showing. It is replayed when the
     * input hides and cleared once delivered.
     */
    private SerializableEvent pendingGamePanelEvent;
    private boolean inputShowing = false;
    /**
     * Kept so that the same listener instance can be unregistered with LISTEN_NONE in
     * onDestroyView.
     */
    private PhoneStateListener callStateListener;

    @Override
    public void onStop() {
        super.onStop();
        pushAnchorMessage(1);
    }

    @Override
    public void onDestroyView() {
        // Stops call-state callbacks before the view goes away, since the listener calls
        // pushAnchorMessage on this fragment.
        if (callStateListener != null) {
            ((TelephonyManager)getApp().getSystemService(Context.TELEPHONY_SERVICE))
                    .listen(callStateListener, PhoneStateListener.LISTEN_NONE);
            callStateListener = null;
        }
        super.onDestroyView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragmnet_record_operation_area;
    }

    @Override
    public void initData() {
        super.initData();
        registerEventBus();
        // roomInfoWidget must exist before updateHeader runs further down, because updateHeader
        // refreshes its balance.
        addLifecycleObserver(new RecordRoomFragment());
        addLifecycleObserver(new LiveChatPanel(binding.operationSlideArea, requireAnchor()));
        addLifecycleObserver(roomInfoWidget = new GiftPanelView(requireAnchor()));
        addLifecycleObserver(new AudienceAdapter(binding.listView, requireAnchor()));
        userCardDialog = new UserInfoDialog();
        recordController = BuyGuardDialog.newInstance(requireAnchor().getRoomId());
        liveController = GotGiftListDialog.newInstance(requireAnchor().getRoomId());
        binding.currentPeriodText.setOnClickListener(this);
        binding.anchorInfo.avatar.setOnClickListener(this);
        // The game container stays disabled until a game panel event is actually delivered.
        binding.gameContainer.setEnabled(false);
        initChronometer();
        callStateListener = new PhoneStateListener() {
                    @Override
                    public void onCallStateChanged(int state, String phoneNumber) {
                        // Only a change to the idle state is reported, as code 2.
                        if (state == TelephonyManager.CALL_STATE_IDLE) {
                            pushAnchorMessage(2);
                        }
                    }
                };
        ((TelephonyManager)getApp().getSystemService(Context.TELEPHONY_SERVICE))
                .listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);

        updateHeader();
        initGestureDetector();
        initGameEntrance();
        // Runs the gold poll once right away; afterwards the runnable reschedules itself.
        getTaskQueue().post(onlineGoldRunnable);
    }

    private Runnable onlineGoldRunnable = new Runnable() {
        // Read once, when the fragment object is built, from the session (or a new one), and used
        // as the repeat delay in milliseconds.
        long periodUpdateTime = SessionBean.getSessionBeanOrNew().getCurrentPeriodUpdateTime();

        @Override
        public void run() {
            RoomRequests.requestWithHandler(requireAnchor().getRoomId(), ".onlineGold",
                    new ApiCallback<GoldInfo>() {
                @Override
                public void onResponse(GoldInfo data) {
                    binding.currentPeriodText.setText(data.getGold());
                }
            });
            // Reschedules right after sending, without waiting for the reply, so requests go out
            // at a fixed interval whatever the responses are.
            getTaskQueue().postDelayed(this, periodUpdateTime);
        }
    };

    private void initGameEntrance() {
        // The bubble attacher is always registered. It is attached up front only for game-type
        // rooms; other rooms attach it on the first TagEvent.
        addLifecycleObserver(gameEntrance = new BubbleViewAttacher(requireAnchor().getRoomId()));
        if (requireAnchor().isGameType()) {
            gameEntrance.attachTo(binding.gameContainer);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiverEvent(TagEvent tagEvent) {
        // Attaches only while the container is still empty, so repeated tags reuse the existing
        // entry. The tag is then forwarded as a NameEvent.
        if (binding.gameContainer.getChildCount() == 0) {
            gameEntrance.attachTo(binding.gameContainer);
        }
        postEvent(new NameEvent(tagEvent.tag));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiverEvent(ClosedEvent closedEvent) {
        recordController.showInCurrentActivity();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiverEvent(AnchorEvent anchorEvent) {
        // A null user shows nothing. An open card is dismissed first, and the room's cached
        // audience entry for that id is used in place of the event's user when one exists.
        if (anchorEvent.user != null) {
            if (userCardDialog.isAttached()) {
                userCardDialog.dismiss();
            }
            UserBean localUser = RoomStateHolder.getAudienceMember(requireAnchor().getRoomId(), anchorEvent.user.getId());
            UserBean user;
            if (localUser == null) {
                user = anchorEvent.user;
            } else {
                user = localUser;
            }
            userCardDialog.showUserInRoom(user, requireAnchor().getRoomId());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiverEvent(UserEvent event) {
        if (event == null || event.user == null) return;
        // Only updates about the current user are applied: the four star fields are copied, the
        // header is redrawn (star icon, progress and balance) and a "updateGameBalance" event is
        // sent.
        if (event.user.getId().equals(UserManager.getCurrentUser().getId())) {
            UserManager.getCurrentUser().setStarBeginIntegral(event.user.getStarBeginIntegral());
            UserManager.getCurrentUser().setStarIntegral(event.user.getStarIntegral());
            UserManager.getCurrentUser().setStarNextIntegral(event.user.getStarNextIntegral());
            UserManager.getCurrentUser().setStarLevel(event.user.getStarLevel());
            updateHeader();
            sendEvent((Object) "updateGameBalance");
        }
    }

    @Override
    public boolean dispatchEvent(Object event) {
        // Handles the "show_beauty" request here and consumes it. The beauty panel is created on
        // first use and reused afterwards; any other event goes to the base class.
        if ("show_beauty".equals(event)) {
            if (beautyPanel == null) {
                beautyPanel = new BeautyFilterFragment();
            }
            beautyPanel.showInCurrentActivity();
            return true;
        }
        return super.dispatchEvent(event);
    }

    private void updateHeader() {
        ImageLoader.load(getContext(), requireAnchor().getAvatar(), binding.anchorInfo.avatar);
        binding.anchorInfo.levelIcon.setImageDrawable(UserManager.getCurrentStarIcon());
        updateStarProgress();
        roomInfoWidget.refreshBalance();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiverEvent(SerializableEvent serializableEvent) {
        // The bubble entry receives every event. The panel itself is shown only while the input is
        // hidden; otherwise the event is held, overwriting any earlier held event.
        gameEntrance.onEvent(serializableEvent);
        if (inputShowing) {
            pendingGamePanelEvent = serializableEvent;
        } else {
            pendingGamePanelEvent = null;
            binding.gameContainer.setEnabled(true);
            postEvent(new NameEvent("GiftGamePanelSlideEvent.SHOW"));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiverEvent(TitleEvent event) {
        // Any title other than "ShowInputEvent.SHOW" counts as the input hiding: it restores the
        // bar and replays a held game panel event. The replay runs with inputShowing already
        // false, so the event is shown and then cleared.
        inputShowing = event.title.equals("ShowInputEvent.SHOW");
        if (event.title.equals("ShowInputEvent.SHOW")) {
            hideBottomBar();
        } else {
            showBottomBar();
            if (pendingGamePanelEvent != null) {
                receiverEvent(pendingGamePanelEvent);
            }
        }
    }

    private void updateStarProgress() {
        // Progress is measured within the current star level. For example, integral 150, begin 100
        // and next 300 give now 50 and total 200, so p = 0.25, the bar is set to 25 and the text
        // reads "50/200".
        long now = UserManager.getCurrentUser().getStarIntegral() - UserManager.getCurrentUser().getStarBeginIntegral();
        long total = UserManager.getCurrentUser().getStarNextIntegral() - UserManager.getCurrentUser().getStarBeginIntegral();
        float p = now * 1f / total;
        int percent = (int) (100 * p);
        binding.anchorInfo.levelProgress.setProgress(percent);
        binding.anchorInfo.progressText.setText(now + "/" + total);
    }

    @Override
    public void onClick(View view) {
        if (view.equals(binding.currentPeriodText)) {
            liveController.showInCurrentActivity();
        } else if (view.equals(binding.anchorInfo.avatar)){
            userCardDialog.showUserInRoom(requireAnchor(), requireAnchor().getRoomId());
        }
    }

    private void hideBottomBar() {
        // Moves the bar only when it is not already moved, sliding it up by its full height over
        // 500 ms. showBottomBar mirrors this guard when bringing it back to 0.
        if (binding.contentLayout.getTranslationY() == 0) {
            ViewCompat.animate(binding.contentLayout).translationY(-binding.contentLayout.getHeight()).setDuration(500).start();
        }
    }

    private void showBottomBar() {
        if (binding.contentLayout.getTranslationY() != 0) {
            ViewCompat.animate(binding.contentLayout).translationY(0).setDuration(500).start();
        }
    }

    private void initChronometer() {
        // Each tick overwrites the text with formatDuration of the tick count, so the displayed
        // time is the number of ticks (one per second), not elapsed time measured from the base.
        binding.anchorInfo.chronometer.setBase(SystemClock.elapsedRealtime());
        binding.anchorInfo.chronometer.setFormat("00:%s");
        binding.anchorInfo.chronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {

            // Kept inside the listener, so the throttle and the counter live as long as this one
            // chronometer listener.
            private long lastPushTime = 0;
            private long tickCount = 0;
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                long now = System.currentTimeMillis();
                // Report the anchor as online at most once a minute
                if (now - lastPushTime > 60000) {
                    GameConfigBean game = RoomStateHolder.getCurrentGame();
                    // Sends "0" as game_id when no game is current.
                    String gameId = game != null ? game.getId() : "0";
                    RoomRequests.sendWithParams(requireAnchor().getRoomId(), ".anchorOnline",
                            RequestParams.newSessionParams().addParam("game_id", gameId));
                    lastPushTime = now;
                }
                // Formats the count before incrementing it, so the first tick shows 00:00:00.
                chronometer.setText(formatDuration(tickCount++));
            }
        });
        binding.anchorInfo.chronometer.start();
    }

    /**
     * Splits a count of seconds into zero-padded hours, minutes and seconds. For example, 3725
     * gives 3725/3600 = 1, 125/60 = 2 and 125%60 = 5, which is "01:02:05".
     */
    public static String formatDuration(long duration) {
        long timePassed = duration;
        // Hours are not capped at 24, so 36000 gives "10:00:00" and larger values simply add
        // digits.
        String hour = timePassed / 3600 > 9 ? timePassed / 3600 + "" : "0" + timePassed / 3600;
        String minute = timePassed % 3600 / 60 > 9 ? timePassed % 3600 / 60 + "" : "0" + timePassed % 3600 / 60;
        String second = timePassed % 3600 % 60 > 9 ? timePassed % 3600 % 60 + "" : "0" + timePassed % 3600 % 60;
        return hour + ":" + minute + ":" + second;
    }

    // Sends the anchor's state to the room: 0 foreground, 1 stopped, 2 phone call ended
    private void pushAnchorMessage(int live) {
        RoomRequests.sendWithParams(requireAnchor().getRoomId(),
                ".pushAnchorMsg",
                RequestParams.newSessionParams().addIntParam("mType", live));
    }

    @Override
    public void onForeground() {
        super.onForeground();
        // Sends code 0 each time the fragment comes to the foreground. onStop sends code 1 for the
        // matching stop.
        pushAnchorMessage(0);
    }

    private void initGestureDetector() {
        // A single tap anywhere on the coordinator layout posts an EmptyEvent. Returning false
        // from onSingleTapUp does not mark the tap as handled.
        final GestureDetector detector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                postEvent(new EmptyEvent());
                return false;
            }
        });

        binding.coordinatorLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return detector.onTouchEvent(event);
            }
        });

    }
}
