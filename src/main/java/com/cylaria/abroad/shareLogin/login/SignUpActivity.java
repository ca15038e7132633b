/*
 * Account sign-up screen at route /shareLogin/sign_up. onCreate loads a captcha image by
 * simulating a tap on it and wires this activity as text watcher, click listener and focus
 * listener. It also asks /user/getuser.php for a temp_user_id to prefill the account field. The
 * sign-up button is enabled only while account, password and captcha are all non-empty.
 * attemptRegister checks the lengths and formats, clears the stored user, and posts to
 * /user/registerv5.php with register_type 4. On success it saves the user, opens /main/index with
 * CLEAR_TOP, posts a login event and finishes.
 */
package com.cylaria.abroad.shareLogin.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cylaria.abroad.component.event.UrlEvent;
import com.cylaria.abroad.component.manager.UserManager;
import com.cylaria.abroad.component.model.LoginResult;
import com.cylaria.abroad.component.utils.RoomNavigator;
import com.cylaria.abroad.dongbysdk.core.framework.ToolbarActivity;
import com.cylaria.abroad.dongbysdk.core.framework.callbacks.HttpCallback;
import com.cylaria.abroad.dongbysdk.device.DeviceInfo;
import com.cylaria.abroad.dongbysdk.http.RequestManager;
import com.cylaria.abroad.dongbysdk.http.RequestParams;
import com.cylaria.abroad.dongbysdk.utils.ImageLoader;
import com.cylaria.abroad.dongbysdk.utils.JsonUtils;
import com.cylaria.abroad.dongbysdk.utils.ResourceUtils;
import com.cylaria.abroad.dongbysdk.utils.ToastUtils;
import com.cylaria.abroad.dongbysdk.utils.ValidationUtils;
import com.cylaria.abroad.shareLogin.R;
import com.cylaria.abroad.shareLogin.databinding.SignUpBinding;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path="/shareLogin/sign_up")
public class SignUpActivity extends ToolbarActivity<SignUpBinding> implements TextWatcher, View.OnClickListener, View.OnFocusChangeListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTitle(ResourceUtils.getString(R.string.zhuce));
        binding.signUpButton.setOnClickListener(this);
        binding.verificationCodeImage.setOnClickListener(this);
        // The simulated click runs onClick's captcha branch, so an image loads as soon as the
        // screen opens.
        binding.verificationCodeImage.performClick();

        // All three fields share afterTextChanged, which re-checks the enabled state of the
        // sign-up button.
        binding.accountInput.addTextChangedListener(this);
        binding.passwordInput.addTextChangedListener(this);
        binding.verificationCodeInput.addTextChangedListener(this);

        binding.clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.accountInput.setText("");
            }
        });

        binding.clearPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.passwordInput.setText("");
            }
        });

        binding.accountInput.setOnFocusChangeListener(this);
        binding.passwordInput.setOnFocusChangeListener(this);

        fetchTempUserId();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_up;
    }

    private void fetchTempUserId() {
        RequestParams params = RequestParams.newAsyncParams().removeVerification();
        RequestManager.sendRequest(getAppContext(), "/user/getuser.php", params, new HttpCallback() {
            @Override
            public void onResponse(boolean success, String response, IOException e) {
                if (success) {
                    try {
                        // A missing key gives an empty string, which empties the field and puts
                        // the cursor at 0. A JSON parse error is only logged, and the field is
                        // left unchanged.
                        String tempId = new JSONObject(response).optString("temp_user_id", "");
                        binding.accountInput.setText(tempId);
                        // Puts the cursor after the prefilled id: an id of "abc123" sets the
                        // selection to 6.
                        binding.accountInput.setSelection(tempId.length());
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    private void attemptRegister() {
        // Spaces inside the text are removed too: "user 1234" becomes "user1234", 8 characters,
        // which passes the length check.
        String account = binding.accountInput.getText().toString().trim().replaceAll(" ", "");
        String password = binding.passwordInput.getText().toString().trim();

        if (account.trim().isEmpty()) {
            ToastUtils.showToastNow(ResourceUtils.getString(R.string.qingshuruzhanghao));
            return;
        }

        // Both bounds are inclusive: 6 and 12 characters are allowed, and 5 or 13 are rejected
        // before the format check runs.
        if (account.length() < 6 || account.length() > 12 || !ValidationUtils.isValidAccount(account)) {
            ToastUtils.showToastNow(ResourceUtils.getString(R.string.zhanghaogeshicuowu));
            return;
        }

        if (password.trim().equals("")) {
            ToastUtils.showToastNow(ResourceUtils.getString(R.string.qingshurumima));
            return;
        }

        // The password is only trimmed, so inner spaces count toward the inclusive 6–20 character
        // limit.
        if (password.length() < 6 || password.length() > 20 || !ValidationUtils.isValidPassword(password)) {
            ToastUtils.showToastNow(ResourceUtils.getString(R.string.mimageshicuowu));
            return;
        }

        String verifyCode = binding.verificationCodeInput.getText().toString().trim().replaceAll(" ", "");
        if (TextUtils.isEmpty(verifyCode)) {
            Toast.makeText(getApplicationContext(), "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }

        RequestParams params = new RequestParams();
        params.addParam("username", account);
        params.addParam("password", password);
        params.addIntParam("register_type", 4);
        // The same device id is appended as imei to the captcha address in onClick.
        params.addParam("imsi", DeviceInfo.getDeviceId());
        params.addParam("image_code", verifyCode);

        // The stored user is cleared before the request, so it stays cleared if registration
        // fails.
        UserManager.clearUser();

        RequestManager.sendRequest(getAppContext(), "/user/registerv5.php", params.enableCache().removeVerification(), new HttpCallback() {
            @Override
            public void onResponse(boolean success, String response, IOException e) {
                if (success) {
                    // When success is false, nothing is shown and the user stays on the screen.
                    LoginResult result = JsonUtils.fromJson(response, LoginResult.class);
                    if (result.getResultState() && result.getUser() != null) {
                        UserManager.saveUser(result.getUser());
                        // CLEAR_TOP is set on the route to the main screen. This activity then
                        // finishes after the login event is posted.
                        RoomNavigator.buildRoute("/main/index").withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation(getAppContext());
                        postEvent(new UrlEvent("LoginEvent.LOGIN_SUCCESS"));
                        finish();
                    } else {
                        ToastUtils.showToastNow(result.getDescription());
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.signUp) {
            attemptRegister();
        } else if (id == R.id.verificationCodeImage) {
            // The host comes from RequestManager.getCurrentKey(), and the device id is passed as
            // imei.
            StringBuilder imageCodeUrl = new StringBuilder("http://");
            imageCodeUrl.append(RequestManager.getCurrentKey());
            imageCodeUrl.append("/app/captcha/captcha.php?imei=");
            imageCodeUrl.append(DeviceInfo.getDeviceId());
            // The time makes each address new, so the image loader shows no cached captcha.
            imageCodeUrl.append("&t=").append(System.currentTimeMillis());
            ImageLoader.load(this, imageCodeUrl.toString(), (ImageView) view, R.drawable.ic_verification_default);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Lengths include spaces, so a field holding only a space still enables the button even
        // though attemptRegister may then reject it.
        if (binding.passwordInput.getText().length() > 0 && binding.accountInput.getText().length() > 0 && binding.verificationCodeInput.length() > 0) {
            binding.signUpButton.setEnabled(true);
        } else {
            binding.signUpButton.setEnabled(false);
        }
    }

    @Override
    public void onFocusChange(View view, boolean getFocus) {
        // Both clear buttons are hidden first, so at most the focused field's button shows and
        // losing focus leaves both hidden.
        binding.clearButton.setVisibility(View.GONE);
        binding.clearPasswordButton.setVisibility(View.GONE);
        if (view.equals(binding.accountInput)) {
            if (getFocus) {
                binding.clearButton.setVisibility(View.VISIBLE);
            }

        } else if (view.equals(binding.passwordInput)) {
            if (getFocus) {
                binding.clearPasswordButton.setVisibility(View.VISIBLE);
            }
        }
    }
}
