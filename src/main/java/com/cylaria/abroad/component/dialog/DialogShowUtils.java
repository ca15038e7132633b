/*
 * Shows a DialogFragment under a tag, removing any fragment already registered under that tag in
 * the same transaction.
 */
package com.cylaria.abroad.component.dialog;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class DialogShowUtils {
    public static  void showDialog(FragmentManager manager , DialogFragment fragment , String tag){
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment fragment1 = manager.findFragmentByTag(tag);
        if (fragment1 != null) {
            transaction.remove(fragment1);
        }
        transaction.add(fragment ,tag );
        // Commits even after the host's state has been saved; such a transaction may be lost if
        // the activity is later restored.
        transaction.commitAllowingStateLoss();
    }
}
