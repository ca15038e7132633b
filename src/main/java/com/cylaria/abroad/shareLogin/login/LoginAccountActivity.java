/*
 * Runs the account-and-password login screen. Both inputs share this activity as TextWatcher and
 * focus listener: the login button is enabled only while both fields hold text, and only the
 * focused field shows its clear button. login checks the trimmed credentials and stores them in
 * fields that doLogin then sends. On a successful reply the user is saved, login events are
 * posted, the token is refreshed and the screen closes. Other buttons lead to phone sign-up,
 * password recovery and a third-party login through ThirdPartyLoginHelper.
 */
package com.cylaria.abroad.shareLogin.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cylaria.abroad.component.model.LoginResult;
import com.cylaria.abroad.component.event.BoolEvent;
import com.cylaria.abroad.component.event.UrlEvent;
import com.cylaria.abroad.component.manager.UserManager;
import com.cylaria.abroad.component.profile.ProfileApi;
import com.cylaria.abroad.component.utils.RoomNavigator;
import com.cylaria.abroad.dongbysdk.core.framework.ToolbarActivity;
import com.cylaria.abroad.dongbysdk.core.framework.callbacks.HttpCallback;
import com.cylaria.abroad.dongbysdk.http.RequestManager;
import com.cylaria.abroad.dongbysdk.http.RequestParams;
import com.cylaria.abroad.dongbysdk.stats.Analytics;
import com.cylaria.abroad.dongbysdk.utils.JsonUtils;
import com.cylaria.abroad.dongbysdk.utils.ResourceUtils;
import com.cylaria.abroad.dongbysdk.utils.ToastUtils;
import com.cylaria.abroad.shareLogin.R;
import com.cylaria.abroad.shareLogin.ShareLoginManager;
import com.cylaria.abroad.shareLogin.ThirdPartyLoginHelper;
import com.cylaria.abroad.shareLogin.databinding.LoginAccountBinding;

import java.io.IOException;

@Route(path = "/shareLogin/account")
public class LoginAccountActivity extends ToolbarActivity<LoginAccountBinding> implements TextWatcher, View.OnFocusChangeListener {
    /**
     * Trimmed values captured by login. doLogin reads them, so it must run only after login has
     * set them.
     */
    private String account;
    private String password;
    private ThirdPartyLoginHelper shareLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        showTitle(ResourceUtils.getString(R.string.denglu));
        // Both inputs report to the same afterTextChanged, which checks the two fields together.
        binding.accountInput.addTextChangedListener(this);
        binding.passwordInput.addTextChangedListener(this);
        binding.clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                binding.accountInput.setText("");


            }
        });
        binding.clearPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                binding.passwordInput.setText("");
            }
        });
        // Both inputs share onFocusChange, which decides which clear button is visible.
        binding.accountInput.setOnFocusChangeListener(this);
        binding.passwordInput.setOnFocusChangeListener(this);

        binding.phoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RoomNavigator.buildRoute("/shareLogin/sign_up_phone").navigation(v.getContext());
            }
        });

        binding.wechatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One helper per screen: it stays registered for the login result and is
                // unregistered when the screen is destroyed.
                if (shareLogin == null) {
                    shareLogin = new ThirdPartyLoginHelper(LoginAccountActivity.this, null);
                    addLifecycleObserver(shareLogin);
                }
                ShareLoginManager.login2();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_account;
    }

    public void forgetPassWord(View v) {
        RoomNavigator.buildRoute("/shareLogin/forget_password").navigation(this);
    }

    public void login(View view) {
        account = binding.accountInput.getText().toString().trim();
        password = binding.passwordInput.getText().toString().trim();

        // The account is checked before the password, so when both are empty only the account
        // field gets an error.
        if (account.isEmpty()) {
            binding.accountInput.setError(ResourceUtils.getString(R.string.qingshuruzhanghao));
        } else if (password.isEmpty()) {
            binding.passwordInput.setError(ResourceUtils.getString(R.string.qingshurumima));
        } else {
            doLogin();
        }
    }

    /**
     * Navigates with the application context rather than this activity.
     */
    public void signUp() {
        RoomNavigator.buildRoute("/shareLogin/sign_up").navigation(getAppContext());
    }

    private void doLogin() {
        // The credentials are sent as "user" and "pass" on top of the async parameter set built by
        // the chained calls.
        RequestParams params = RequestParams.Companion.newAsyncParams()
                .enableCache().removeVerification().clearSession()
                .addParam("user", account).addParam("pass", password);

        RequestManager.sendRequest(this, "/user/login.php",
                params, new HttpCallback() {
                    @Override
                    public void onResponse(boolean isSucceed, String json, IOException error) {
                        // A failed request shows nothing. A parsed reply counts as success only
                        // when the result state is true and the user is not null.
                        if (isSucceed) {
                            LoginResult loginResult = JsonUtils.fromJson(json, LoginResult.class);
                            if (loginResult.getResultState()&&loginResult.getUser()!=null) {
                                // Saves the user first, then posts a UrlEvent and a
                                // BoolEvent(true), refreshes the token and closes the screen. The
                                // analytics event is logged after finish is called.
                                UserManager.saveUser(loginResult.getUser());
                                postEvent(new UrlEvent("LoginEvent.LOGIN_SUCCESS"));
                                postEvent(new BoolEvent(true));
                                ProfileApi.updateToken();
                                finish();
                                Analytics.onEvent(getAppContext(),"login_account_success");
                            } else {
                                ToastUtils.showToastNow(loginResult.getDescription());
                            }

                        }
                    }
                });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Compares untrimmed lengths, so a field holding only spaces still enables the button.
        // login then trims it to empty and shows the field error instead of sending.
        if (binding.passwordInput.getText().length() >0 &&
                binding.accountInput.getText().length()>0){
            binding.loginButton.setEnabled(true);
        }else {
            binding.loginButton.setEnabled(false);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Both clear buttons are hidden first, so losing focus leaves both hidden and gaining
        // focus shows only the one for that field.
        binding.clearButton.setVisibility(View.GONE);
        binding.clearPasswordButton.setVisibility(View.GONE);

        if (v.equals(binding.accountInput)) {
            if (hasFocus) binding.clearButton.setVisibility(View.VISIBLE);
        } else if (v.equals(binding.passwordInput)&&hasFocus) {
            binding.clearPasswordButton.setVisibility(View.VISIBLE);

        }
    }
}
