/*
 * Contract for fragment helpers. attach binds an activity, a fragment and an AnchorBean, and the
 * other methods cover setup, sharing, result forwarding and release.
 */
package com.cylaria.abroad.component.provider;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.cylaria.abroad.component.model.AnchorBean;

public interface FragmentService {
    void init();
    void attach(FragmentActivity activity, Fragment fragment, AnchorBean anchor);
    void share(Object event);
    void onActivityResult(int requestCode, int resultCode, Intent data);
    void release();
}
