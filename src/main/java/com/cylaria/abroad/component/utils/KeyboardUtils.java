/*
 * Shows or hides the soft keyboard for a view through the InputMethodManager obtained from the
 * application context.
 */
package com.cylaria.abroad.component.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.cylaria.abroad.dongbysdk.core.framework.BaseApplication;

/**
 * @title   输入法工具.
 * @module  输入法工具.
 */
public final class KeyboardUtils {

    public static void showKeyboard(View view) {
        // The view must be focusable and focused before showSoftInput can target it. SHOW_FORCED
        // keeps the keyboard open until it is explicitly hidden.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) BaseApplication.getAppComponent().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        }
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) BaseApplication.getAppComponent().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // With flags 0, this also hides a keyboard shown by showKeyboard's SHOW_FORCED.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
