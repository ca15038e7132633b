/*
 * Bottom-anchored variant of BaseDialog: it keeps the base window sizing and dim, then swaps in a
 * slide animation style and pins the window to the bottom edge, centred horizontally.
 */
package com.cylaria.abroad.component.dialog;

import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.cylaria.abroad.component.R;

public abstract class BaseBottomDialog<VM extends ViewDataBinding> extends BaseDialog<VM> {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the same BottomDialog style that the base onCreate already applies.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void applyWindowParams() {
        // The base sets gravity to CENTER, so it must run first for the bottom gravity set here to
        // win.
        super.applyWindowParams();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.windowAnimations = R.style.dialogAnim;
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        window.setAttributes(params);
    }
}
