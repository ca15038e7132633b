/*
 * Phone-number sign-up screen at route /shareLogin/sign_up_phone. signUpOtherWay, signUp and
 * getVerification are public methods that take a View, and nothing in this class calls them.
 * getVerification checks for an 11-character phone and opens a VerificationCodeDialog with type 1.
 * dispatchEvent starts a 120-second countdown on "getVerificationSucceeded". attemptPhoneRegister
 * checks the phone, password and code, clears the stored user, and posts to /user/registerv5.php
 * with register_type 1. On success it saves the user, shows a toast, opens /main/index with
 * CLEAR_TOP, finishes and posts a login event.
 */
package com.cylaria.abroad.shareLogin.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cylaria.abroad.component.event.UrlEvent;
import com.cylaria.abroad.component.manager.UserManager;
import com.cylaria.abroad.component.model.LoginResult;
import com.cylaria.abroad.component.utils.RoomNavigator;
import com.cylaria.abroad.component.widget.SimpleTextWatcher;
import com.cylaria.abroad.dongbysdk.core.framework.ToolbarActivity;
import com.cylaria.abroad.dongbysdk.core.framework.callbacks.HttpCallback;
import com.cylaria.abroad.dongbysdk.device.DeviceInfo;
import com.cylaria.abroad.dongbysdk.http.RequestManager;
import com.cylaria.abroad.dongbysdk.http.RequestParams;
import com.cylaria.abroad.dongbysdk.utils.JsonUtils;
import com.cylaria.abroad.dongbysdk.utils.ResourceUtils;
import com.cylaria.abroad.dongbysdk.utils.ToastUtils;
import com.cylaria.abroad.shareLogin.R;
import com.cylaria.abroad.shareLogin.databinding.SignUpPhoneBinding;

import java.io.IOException;

@Route(path = "/shareLogin/sign_up_phone")
public class SignUpPhoneActivity extends ToolbarActivity<SignUpPhoneBinding> {

    /**
     * A single dialog is created with the activity and reused for every code request.
     */
    private VerificationCodeDialog verificationDialog = new VerificationCodeDialog();

    private CountDownTimer countDownTimer = new CountDownTimer(120 * 1000, 100) {
        @Override
        public void onTick(long l) {
            binding.getVerificationButton.setEnabled(false);
            // Same arithmetic as the bind dialog: 119,950 ms shows "119s", and below 1000 ms shows
            // "0s" until onFinish.
            binding.getVerificationButton.setText((l / 1000) + "s");
        }

        @Override
        public void onFinish() {
            binding.getVerificationButton.setEnabled(true);
            binding.getVerificationButton.setText(R.string.huoquyanzhenma);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTitle(ResourceUtils.getString(R.string.shoujihaozhuce));
        binding.phoneInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change, including emptying the field with the clear button, shows the
                // clear button again and hides the error tip set by a failed phone check.
                binding.clearButton.setVisibility(View.VISIBLE);
                binding.errorTips.setVisibility(View.GONE);
            }
        });
        binding.clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.phoneInput.setText("");
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_up_phone;
    }

    public void signUpOtherWay(View view) {
        // Opens the account sign-up screen without finishing this one.
        RoomNavigator.buildRoute("/shareLogin/sign_up").navigation(this);
    }

    public void signUp(View view) {
        attemptPhoneRegister();
    }

    public void getVerification(View view) {
        String phone = binding.phoneInput.getText().toString().trim();
        // Only exactly 11 characters pass. The error state shown here lasts until the next edit,
        // when the text watcher reverses it.
        if (phone.isEmpty() || phone.length() != 11) {
            binding.clearButton.setVisibility(View.GONE);
            binding.errorTips.setVisibility(View.VISIBLE);
            return;
        }
        // Type 1 is passed through unchanged to ProfileApi.sendSmsCode.
        verificationDialog.startVerification(1, phone);
    }

    @Override
    public boolean dispatchEvent(Object event) {
        // The SMS code was sent: start the resend countdown
        if ("getVerificationSucceeded".equals(event)) {
            countDownTimer.start();
            return true;
        }
        return super.dispatchEvent(event);
    }

    private void attemptPhoneRegister() {
        String phone = binding.phoneInput.getText().toString().trim();
        if (phone.isEmpty() || phone.length() != 11) {
            binding.clearButton.setVisibility(View.GONE);
            binding.errorTips.setVisibility(View.VISIBLE);
            return;
        }

        String password = binding.passwordInput.getText().toString().trim();
        // Only emptiness is checked here; no length or format rule applies to the password on this
        // screen.
        if (password.isEmpty()) {
            ToastUtils.showToastNow(ResourceUtils.getString(R.string.qingshurumima));
            return;
        }

        String code = binding.verificationCodeInput.getText().toString().trim();
        if (code.isEmpty()) {
            ToastUtils.showToast(ResourceUtils.getString(R.string.qingshuruyanzhengma));
            return;
        }

        RequestParams params = new RequestParams();
        params.addParam("phone", phone);
        params.addParam("password", password);
        params.addIntParam("register_type", 1);
        params.addParam("imsi", DeviceInfo.getDeviceId());
        // The SMS code travels in the image_code parameter, the same key the account screen uses
        // for its captcha text.
        params.addParam("image_code", code);

        UserManager.clearUser();

        RequestManager.sendRequest(getAppContext(), "/user/registerv5.php", RequestParams.applyDefaults(params).disableRequestMode().removeVerification(), new HttpCallback() {
            @Override
            public void onResponse(boolean success, String response, IOException e) {
                // When success is false, nothing is shown and the user stays on the screen.
                if (success) {
                    LoginResult result = JsonUtils.fromJson(response, LoginResult.class);
                    if (result.getResultState() && result.getUser() != null) {
                        UserManager.saveUser(result.getUser());
                        ToastUtils.showToast(ResourceUtils.getString(R.string.dengluchenggong));
                        RoomNavigator.buildRoute("/main/index").withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation(getAppContext());
                        // Here finish comes before postEvent, which is the reverse of the order on
                        // the account sign-up screen.
                        finish();
                        postEvent(new UrlEvent("LoginEvent.LOGIN_SUCCESS"));
                    } else {
                        ToastUtils.showToastNow(result.getDescription());
                    }
                }
            }
        });

    }
}
