/*
 * Provides a one-line chat input popup that sits at the bottom of the screen above the soft
 * keyboard for one room. show opens it, raises the keyboard and starts keyboardChecker, which
 * polls the visible window frame every 60 ms and reports changes to the KeyboardListener. Once
 * hasShown has been armed 1.5 s after a layout pass, a frame bottom at or below two thirds of
 * screen height dismisses the popup. The send button posts ".send" to the room when connected, and
 * the gift button closes the popup and posts an event. dismiss stops polling and reports -1.
 */
package com.cylaria.abroad.component.dialog;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.cylaria.abroad.component.R;
import com.cylaria.abroad.component.binding.DialogInputBinding;
import com.cylaria.abroad.component.event.BoolEvent;
import com.cylaria.abroad.component.event.TagEvent;
import com.cylaria.abroad.component.manager.UserManager;
import com.cylaria.abroad.component.utils.KeyboardUtils;
import com.cylaria.abroad.dongbysdk.stats.Analytics;
import com.cylaria.abroad.dongbysdk.core.framework.BaseApplication;
import com.cylaria.abroad.dongbysdk.core.framework.callbacks.RequestHandler;
import com.cylaria.abroad.dongbysdk.http.RequestParams;
import com.cylaria.abroad.dongbysdk.socket.RoomChatManager;
import com.cylaria.abroad.dongbysdk.socket.RoomRequests;
import com.cylaria.abroad.dongbysdk.utils.ResourceUtils;
import com.cylaria.abroad.dongbysdk.utils.ToastUtils;
import com.welraro.sdk.util.DimenUtils;

import org.greenrobot.eventbus.EventBus;

public class InputDialog extends PopupWindow implements View.OnClickListener {
    /**
     * Set by each show and notified by keyboardChecker and dismiss.
     */
    private KeyboardListener listener;
    /**
     * Holds the last value reported to listener; show resets it to 0 so the first poll always
     * reports.
     */
    private int keyboardHeight;
    private int screenHeight;
    private View anchorView;
    private Handler handler = new Handler(Looper.getMainLooper());
    private int lastBottom = -1;
    /**
     * Gates the auto-dismiss check; a layout timer sets it and dismiss clears it.
     */
    private boolean hasShown = false;
    /**
     * The limit is in bytes of the default charset (UTF-8 on Android), not in characters: 30
     * three-byte characters already make 90 and trip the check.
     */
    private int maxBytes = 90;
    private final String roomId;

    /**
     * Counts dismissals that happen before hasShown is set; each armed poll resets it to 0.
     */
    private int dismissCount = 0;

    private Runnable keyboardChecker = new Runnable() {
        @Override
        public void run() {
            Rect rect = new Rect();
            binding.rootLayout.getWindowVisibleDisplayFrame(rect);
            // The reported value is the visible frame bottom minus half the popup root height. For
            // example, a bottom of 1100 and a root height of 120 give 1040.
            int keyboardHeight = rect.bottom - binding.rootLayout.getHeight() / 2;
            if (InputDialog.this.keyboardHeight != keyboardHeight) {
                InputDialog.this.keyboardHeight = keyboardHeight;
                listener.onKeyboardHeightChanged(keyboardHeight);
            }
            if (hasShown) {
                dismissCount = 0;
                // With screenHeight 1920, the threshold is 1280. A bottom of 1100 (keyboard up)
                // keeps the popup open, while 1920 (keyboard gone) dismisses it, and the return
                // skips the repost, ending the polling.
                if ((((float) rect.bottom) < ((float) screenHeight * 2 / 3f))) {
                    lastBottom = rect.bottom;
                }else {
                    dismiss();
                    return;
                }
            }
            // Polling continues only while the popup is showing.
            if (isShowing()) {
                handler.postDelayed(this, 60);
            }
        }
    };

    private DialogInputBinding binding;

    public InputDialog(Context context, String roomId) {
        super(context);
        this.roomId = roomId;
        setFocusable(true);
        // On older Android versions, a PopupWindow needs a background drawable for outside touches
        // or Back to dismiss it.
        setBackgroundDrawable(new BitmapDrawable());

        // 视图--------------------------------------------------------
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_input, null, false);
        setWidth(DimenUtils.getScreenWidth());
        // getHeight is overridden to 45 dp, so this fixes the popup at that height.
        setHeight(getHeight());
        setContentView(binding.getRoot());
        // Forces the keyboard visible and resizes the window so the popup stays above it.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        binding.giftButton.setOnClickListener(this);
        binding.sendMessageButton.setOnClickListener(this);
        binding.input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkLength();
            }
        });
    }

    private boolean checkLength() {
        // afterTextChanged runs this on every edit, but it only warns and never truncates, so
        // onClick checks it again before sending.
        if (binding.input.getText().toString().getBytes().length >= maxBytes) {
            ToastUtils.showToast(ResourceUtils.getString(R.string.fayanshangxianshi30zio_qinchanghuaduanshuoba_));
            return false;
        }else {
            return true;
        }
    }

    @Override
    public void setAttachedInDecor(boolean enable) {
        super.setAttachedInDecor(enable);
    }

    public void show(View anchor, KeyboardListener listener, boolean mute) {
        Rect rect = new Rect();
        anchorView = anchor;
        anchorView.getWindowVisibleDisplayFrame(rect);
        this.screenHeight = DimenUtils.getScreenHeight();
        this.listener = listener;
        keyboardHeight = 0;
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        KeyboardUtils.showKeyboard(binding.input);
        // Clears pending polls and hasShown timers left from a previous show before polling starts
        // again.
        handler.removeCallbacksAndMessages(null);
        handler.post(keyboardChecker);
        View contentView = (View) getContentView().getParent();
        // Every global layout schedules hasShown = true after 1500 ms, so auto-dismiss is armed
        // only once the popup has laid out and that time has passed.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hasShown = true;
                    }
                }, 1500);
            }
        });
        // The gift button is hidden when the current user's id equals roomId.
        if (UserManager.getCurrentUser().getId().equals(roomId)) {
            binding.giftButton.setVisibility(View.GONE);
        }else {
            binding.giftButton.setVisibility(View.VISIBLE);
        }
        if (mute) {
            binding.input.setHint(R.string.niyibeijinyan);
            binding.input.setEnabled(false);
            binding.sendMessageButton.setEnabled(false);
        }else {
            binding.sendMessageButton.setEnabled(true);
            binding.input.setEnabled(true);
            binding.input.setHint(R.string.liaodiansmba_);
        }
    }

    @Override
    public int getHeight() {
        return DimenUtils.dp2px(45);
    }

    @Override
    public void dismiss() {
        // dismiss resets hasShown and stops every pending poll and timer. Reporting -1 tells the
        // listener the input is gone.
        super.dismiss();
        if (!hasShown) {
            dismissCount++;
        }
        hasShown = false;
        handler.removeCallbacksAndMessages(null);
        listener.onKeyboardHeightChanged(-1);
    }

    @Override
    public void onClick(View view) {
        if (view.equals(binding.sendMessageButton)) {
            // Sending needs non-blank text within the byte limit. The trimmed text goes out with
            // uid 0 and target "*", and the field is cleared only after a send.
            if (!binding.input.getText().toString().trim().isEmpty() && checkLength()) {
                RequestHandler room = RoomChatManager.getRoom(roomId);
                // The message is sent only when the room handler exists and isConnected() returns
                // true; otherwise a BoolEvent is posted instead.
                if (room != null && room.isConnected()) {
                    Analytics.onEvent(BaseApplication.getAppComponent(), "live_talk");
                    RoomRequests.sendWithParams(roomId, ".send", RequestParams.newSessionParams()
                            .addIntParam("uid", 0).addParam("content", binding.input.getText().toString().trim()).addParam("target", "*"));
                    binding.input.setText("");
                }else {
                    EventBus.getDefault().post(new BoolEvent());
                }
            }
        }else if (view.equals(binding.giftButton)) {
            // Hides the keyboard and closes the popup before posting the TagEvent with flag false.
            KeyboardUtils.hideKeyboard(binding.input);
            dismiss();
            EventBus.getDefault().post(new TagEvent("GiftGamePanelSlideEvent.SHOW").setFlag(false));
        }
    }

    public interface KeyboardListener {
        void onKeyboardHeightChanged(int keyboardHeight);
    }
}
