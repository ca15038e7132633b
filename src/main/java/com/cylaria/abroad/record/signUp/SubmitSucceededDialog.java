/*
 * Plain dialog that only inflates the dialog_submit_succeeded layout; setupViews adds no listeners
 * or data.
 */
package com.cylaria.abroad.record.signUp;

import com.cylaria.abroad.component.dialog.BaseDialog;
import com.cylaria.abroad.record.R;

public class SubmitSucceededDialog extends BaseDialog {

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_submit_succeeded;
    }

    @Override
    public void setupViews() {

    }
}
