/*
 * A dialog for editing the mail address. The field is prefilled from the profile, and confirming
 * dismisses the dialog and passes the typed text to handleMessage as message what 5.
 */
package com.cylaria.abroad.component.dialog;

import android.os.Message;
import android.view.View;

import com.cylaria.abroad.component.R;
import com.cylaria.abroad.component.binding.DialogEditMailBinding;
import com.cylaria.abroad.component.model.UserInfo;

public class EditMailDialog extends BaseDialog<DialogEditMailBinding> {
    private UserInfo userProfile;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_edit_mail;
    }

    @Override
    public void setupViews() {
        binding.editText.setText(userProfile.getMail());
        binding.confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                Message message = Message.obtain();
                message.what = 5;
                message.obj = binding.editText.getText().toString();
                handleMessage(message);
            }
        });
    }

    /**
     * The profile must be stored before showing because setupViews reads it; this call is what
     * displays the dialog.
     */
    public void setUserProfile(UserInfo userProfile) {
        this.userProfile = userProfile;
        super.showInCurrentActivity();
    }
}
