/*
 * Lets a user change their password: the first field takes the current password and the second the
 * new one, each with a clear button that appears only while the field has text. Tapping the
 * toolbar's submit item validates both values and posts them to the server, and the screen
 * finishes once the server reports a successful result. After focusing the first field, a timer
 * toggles the soft keyboard 300 ms later.
 */
package com.cylaria.abroad.abroadlive.mine;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cylaria.abroad.abroadlive.R;
import com.cylaria.abroad.abroadlive.databinding.ModifyPasswordActivityBinding;
import com.cylaria.abroad.dongbysdk.core.framework.ToolbarActivity;
import com.cylaria.abroad.dongbysdk.core.framework.callbacks.HttpCallback;
import com.cylaria.abroad.dongbysdk.http.RequestManager;
import com.cylaria.abroad.dongbysdk.http.RequestParams;
import com.cylaria.abroad.dongbysdk.utils.BaseResponse;
import com.cylaria.abroad.dongbysdk.utils.ValidationUtils;
import com.cylaria.abroad.dongbysdk.utils.JsonUtils;
import com.cylaria.abroad.dongbysdk.utils.ResourceUtils;
import com.cylaria.abroad.dongbysdk.utils.ToastUtils;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

@Route(path = "/mine/setting/modify_password")
public class ModifyPasswordActivity extends ToolbarActivity<ModifyPasswordActivityBinding> implements View.OnClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_password;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        showTitle(ResourceUtils.getString(R.string.xiugaimima));

        binding.ivCleanPwConfirm.setOnClickListener(this);
        binding.ivCleanPw.setOnClickListener(this);

        binding.edtPw.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the clear button only while the field holds text; clearing the field
                // through that button fires this again with length 0, which hides it.
                if (s.length() > 0) {
                    binding.ivCleanPw.setVisibility(View.VISIBLE);
                } else {
                    binding.ivCleanPw.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        binding.edtPwConfirm.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    binding.ivCleanPwConfirm.setVisibility(View.VISIBLE);
                } else {
                    binding.ivCleanPwConfirm.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Focus goes to the old-password field before the delayed keyboard toggle, so the keyboard
        // opens on that field.
        binding.edtPw.requestFocus();


        // Runs on the Timer's own thread 300 ms after onCreate and toggles the soft input rather
        // than showing it outright.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 300);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The right menu shows the submit text; onRightMenuClick compares against this same string
        // to decide whether to submit.
        setRightMenuText(R.string.tijiao);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onRightMenuClick(TextView right) {
        if (right != null) {
            String rightStr = right.getText().toString();
            // Only a right item whose text equals the submit string triggers submitPassword; the
            // base handler runs in every case.
            if (rightStr.equals(ResourceUtils.getString(R.string.tijiao))) {
                submitPassword();
            }
        }
        return super.onRightMenuClick(right);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_clean_pw:
                binding.edtPw.setText("");
                break;
            case R.id.iv_clean_pw_confirm:
                binding.edtPwConfirm.setText("");
                break;
        }
    }

    private void submitPassword() {
        // edtPw supplies the old password and edtPwConfirm the new one; both are trimmed before
        // checking and sending.
        String oldPw = binding.edtPw.getText().toString().trim();
        String newPw = binding.edtPwConfirm.getText().toString().trim();
        if (oldPw.trim().equals("")) {
            ToastUtils.showToast(ResourceUtils.getString(R.string.mimaweikong));
        } else if (newPw.trim().equals("")) {
            ToastUtils.showToast(ResourceUtils.getString(R.string.qingshuruxinmima));
        } else if (newPw.length() < 6 || newPw.length() > 20 || newPw.equals("") || !ValidationUtils.isValidPassword(newPw)) {
            ToastUtils.showToast(ResourceUtils.getString(R.string.mimabixudayu6weixiaoyu20wei));
        } else {
            RequestParams asyncParams = RequestParams.newAsyncParams();
            asyncParams.addParam("password_old", oldPw);
            asyncParams.addParam("password_new", newPw);
            RequestManager.sendRequest(this, "/myprofile/editpassword.php", asyncParams.withDialog(), new HttpCallback() {
                @Override
                public void onResponse(boolean isSuccess, String str, IOException e) {
                    // When isSuccess is false nothing is shown and the screen stays open. On a
                    // true result state the server's description is toasted only if present, then
                    // the screen finishes; on a false one the description is shown at once with
                    // showToastNow.
                    if (isSuccess) {
                        BaseResponse baseResponse = JsonUtils.fromJson(str, BaseResponse.class);
                        if (baseResponse.getResultState()) {
                            if (baseResponse.getDescription() != null)
                                ToastUtils.showToast(baseResponse.getDescription());
                            finish();
                        } else {
                            ToastUtils.showToastNow(baseResponse.getDescription());
                        }
                    }
                }
            });
        }
    }
}
