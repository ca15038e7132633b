/*
 * A signature edit dialog with a remaining-character counter. The field is prefilled from the
 * profile, afterTextChanged updates the counter, and confirming dismisses and passes the text to
 * handleMessage as message what 4.
 */
package com.cylaria.abroad.component.dialog;

import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.cylaria.abroad.component.R;
import com.cylaria.abroad.component.binding.DialogEditSignatureBinding;
import com.cylaria.abroad.component.model.UserInfo;
import com.cylaria.abroad.dongbysdk.utils.ResourceUtils;

public class EditSignatureDialog extends BaseDialog<DialogEditSignatureBinding> implements TextWatcher {

    private UserInfo userProfile;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_edit_signature;
    }

    @Override
    public void setupViews() {
        // The watcher is attached before the text is set, so the initial signature already updates
        // the counter. For example, a 12-character signature shows 18.
        binding.editText.addTextChangedListener(this);
        binding.editText.setText(userProfile.getSignature());
        binding.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditSignatureDialog.this.dismiss();
                Message msg = Message.obtain();
                msg.what = 4;
                msg.obj = binding.editText.getText().toString();
                handleMessage(msg);
            }
        });
    }

    /**
     * The profile must be stored before showing because setupViews reads it.
     */
    public void setUserProfile(UserInfo userProfile) {
        this.userProfile = userProfile;
        super.showInCurrentActivity();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // characters left out of a 30-character limit
        int length = 30 - s.length();
        binding.leftOffer.setText(ResourceUtils.getString(R.string.shengyu_zifuchuan_gezi, length));
    }

}
