/*
 * Runs the password-recovery screen: the user enters an 11-character phone number, asks for a
 * verification code, then sends the phone, new password and code to the server. A
 * VerificationCodeDialog handles the code request. The resend countdown starts only when the event
 * string "getVerificationSucceeded" reaches dispatchEvent, not when the button is tapped.
 * Submission checks the fields locally first and closes the screen on a successful server reply.
 * The report link opens a customer-service web page.
 */
package com.cylaria.abroad.shareLogin.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cylaria.abroad.component.widget.SimpleTextWatcher;
import com.cylaria.abroad.component.widget.WebActivity;
import com.cylaria.abroad.dongbysdk.core.framework.ToolbarActivity;
import com.cylaria.abroad.dongbysdk.core.framework.callbacks.HttpCallback;
import com.cylaria.abroad.dongbysdk.http.RequestManager;
import com.cylaria.abroad.dongbysdk.http.RequestParams;
import com.cylaria.abroad.dongbysdk.utils.BaseResponse;
import com.cylaria.abroad.dongbysdk.utils.JsonUtils;
import com.cylaria.abroad.dongbysdk.utils.ResourceUtils;
import com.cylaria.abroad.dongbysdk.utils.ToastUtils;
import com.cylaria.abroad.shareLogin.R;
import com.cylaria.abroad.shareLogin.databinding.ForgetPasswordBinding;

import java.io.IOException;

@Route(path = "/shareLogin/forget_password")
public class ForgetPasswordActivity extends ToolbarActivity<ForgetPasswordBinding> {
    private VerificationCodeDialog verificationSender = new VerificationCodeDialog();

    /**
     * Counts down 120 seconds in 100 ms ticks, keeping the request button disabled and labelled
     * with the whole seconds left; for example, 119950 ms left shows "119s". onFinish enables the
     * button again and restores its label.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(120000, 100) {
        @Override
        public void onTick(long millisUntilFinished) {
            binding.getVerificationButton.setEnabled(false);
            binding.getVerificationButton.setText(millisUntilFinished / 1000 + "s");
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

        showTitle(ResourceUtils.getString(R.string.zhaohuimima));
        // Any edit shows the clear button and hides the error tips that a failed phone check
        // displayed.
        binding.phoneInput.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                binding.clearButton.setVisibility(View.VISIBLE);
                binding.errorTips.setVisibility(View.GONE);
            }
        });
        binding.clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                binding.phoneInput.setText("");


            }
        });

        SpannableString content = new SpannableString(binding.report.getText());
        // Underlines the whole current text, from 0 to its length, so the report label reads as a
        // link.
        content.setSpan(new UnderlineSpan(), 0, binding.report.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.report.setText(content);
        binding.report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host part of the URL comes from RequestManager's current key at the moment
                // of the click.
                WebActivity.launch(getAppContext(),"http://"+RequestManager.getCurrentKey()+"/api/customerServerInfo.php",ResourceUtils.getString(R.string.kefuzhongxin));

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_password;
    }

    public void forgetPassword(View view) {
        submitPasswordReset();
    }

    public void getVerification(View view) {
        String phone = binding.phoneInput.getText().toString().trim();
        // Needs exactly 11 characters after trimming. On failure the clear button is replaced by
        // the error tips and no request is sent.
        if (phone.isEmpty() || phone.length() != 11) {
            binding.clearButton.setVisibility(View.GONE);
            binding.errorTips.setVisibility(View.VISIBLE);
            return;
        }

        verificationSender.startVerification(2, phone);
    }

    @Override
    public boolean dispatchEvent(Object event) {
        if ("getVerificationSucceeded".equals(event)) {
            // This is the only place the countdown starts, so the button stays enabled until the
            // code request reports success. Other events go to the superclass.
            countDownTimer.start();
            return true;
        }
        return super.dispatchEvent(event);
    }

    /**
     * Checks the phone, then the password, then the code, and stops at the first failure so only
     * one message shows. The request is sent only when all three pass.
     */
    private void submitPasswordReset() {
        String phone = binding.phoneInput.getText().toString().trim();
        if (phone.isEmpty() || phone.length()!=11) {
            binding.clearButton.setVisibility(View.GONE);
            binding.errorTips.setVisibility(View.VISIBLE);
            return;
        }

        String password = binding.passwordInput.getText().toString().trim();
        if (password.isEmpty()) {
            ToastUtils.showToastNow(ResourceUtils.getString(R.string.qingshurumima));
            return;
        }

        String verificationCode = binding.verificationCodeInput.getText().toString().trim();
        if (verificationCode.isEmpty()) {
            ToastUtils.showToast(ResourceUtils.getString(R.string.qingshuruyanzhengma));
            return;
        }

        RequestParams params = new RequestParams();
        params.addParam("phone", phone);
        params.addParam("password", password);
        params.addParam("code", verificationCode);

        RequestManager.sendRequest(getAppContext(), "/myprofile/findpassword.php",
                params.enableCache().disableRequestMode().removeVerification(), new HttpCallback() {
                    @Override
                    public void onResponse(boolean isSucceed, String json, IOException error) {
                        // A failed request shows no message. A successful one is parsed into a
                        // BaseResponse, and the screen closes only when the result state is true
                        // and a description is present; otherwise the description is shown as a
                        // toast.
                        if (isSucceed) {
                            BaseResponse response = JsonUtils.fromJson(json, BaseResponse.class);
                            if (response.getResultState() && response.getDescription() != null) {
                                ToastUtils.showToast(response.getDescription());
                                finish();
                            } else {
                                ToastUtils.showToastNow(response.getDescription());
                            }
                        }
                    }
                });
    }
}
