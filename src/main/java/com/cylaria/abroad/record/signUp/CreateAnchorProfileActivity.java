/*
 * First sign-up step: collects a phone number, name and QQ, enables Next only when all three look
 * valid, and passes them to the second step. One text watcher is shared by the three fields, so
 * editing any of them re-checks all three and updates the phone tip.
 */
package com.cylaria.abroad.record.signUp;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cylaria.abroad.component.manager.UserManager;
import com.cylaria.abroad.component.utils.RoomNavigator;
import com.cylaria.abroad.component.widget.SimpleTextWatcher;
import com.cylaria.abroad.dongbysdk.core.framework.ToolbarActivity;
import com.cylaria.abroad.dongbysdk.utils.ImageLoader;
import com.cylaria.abroad.dongbysdk.utils.ResourceUtils;
import com.cylaria.abroad.record.R;
import com.cylaria.abroad.record.databinding.CreateAnchorProfileBinding;

@Route(path = "/record/sign_up/create")
public class CreateAnchorProfileActivity extends ToolbarActivity<CreateAnchorProfileBinding> {

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_anchor_profile;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTitle(ResourceUtils.getString(R.string.qianyuezhubo));
        binding.setUser(UserManager.getCurrentUser());
        initView2();
    }

    private void initView2(){
        ImageLoader.load(getAppContext(), UserManager.getCurrentUser().getAvatar(), binding.avatar);
        // Starts disabled because the fields begin empty; only the watcher enables it.
        binding.next.setEnabled(false);
        SimpleTextWatcher textWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                boolean validPhone = isValidPhone(binding.phoneEdit.getText().toString());
                // The name needs at least one character and QQ at least five. For example, phone
                // 13800000000, name "A" and QQ "12345" enable the button, while QQ "1234" disables
                // it.
                if(validPhone && binding.nameEdit.length()>0 && binding.qqEdit.length()>=5){
                    binding.next.setEnabled(true);
                } else {
                    binding.next.setEnabled(false);
                }
                if (validPhone) {
                    binding.phoneTipsEdit.setVisibility(View.GONE);
                } else {
                    binding.phoneTipsEdit.setVisibility(View.VISIBLE);
                }
            }
        };
        binding.phoneEdit.addTextChangedListener(textWatcher);
        binding.nameEdit.addTextChangedListener(textWatcher);
        binding.qqEdit.addTextChangedListener(textWatcher);
    }

    public void next(View view){
        String phone = binding.phoneEdit.getText().toString();
        // Checks the phone again as a guard, even though the button is enabled only when it is
        // valid.
        if (!isValidPhone(phone)) {
            binding.phoneTipsEdit.setVisibility(View.VISIBLE);
            return;
        }
        String name = binding.nameEdit.getText().toString();
        String qq = binding.qqEdit.getText().toString();
        // The extra keys "phone", "name" and "QQ" are the ones the second step's injector reads;
        // renaming one leaves that field null there.
        RoomNavigator.buildRoute("/record/sign_up/create2")
                .withString("phone", phone)
                .withString("name", name)
                .withString("QQ", qq)
                .navigation(this);
    }

    public static boolean isValidPhone(String phone) {
        // Requires 11 digits: a listed prefix (13x, 15x except 154, 18x, 170 to 178, 147 or 145)
        // followed by 8 digits. 13812345678 passes, while 15412345678 fails on its prefix. A null
        // phone throws NullPointerException.
        return phone.matches("^((13[0-9])|(15[0-35-9])|(18[0-9])|(17[0-8])|(147)|(145))\\d{8}$");
    }
}
