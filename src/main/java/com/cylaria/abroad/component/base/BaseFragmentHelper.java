/*
 * Partial FragmentService base for helpers that work on a fragment. attach stores the host
 * activity, the fragment and the AnchorBean in protected fields for subclasses. init does nothing,
 * and share, onActivityResult and release are left to subclasses.
 */
package com.cylaria.abroad.component.base;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.cylaria.abroad.component.model.AnchorBean;
import com.cylaria.abroad.component.provider.FragmentService;
import com.cylaria.abroad.dongbysdk.http.RequestParams;
import com.cylaria.abroad.dongbysdk.socket.RoomRequests;

/**
 * @title   Fragment相关帮助类.
 */
public abstract class BaseFragmentHelper implements FragmentService {
    protected AnchorBean anchor;
    protected FragmentActivity activity;
    protected Fragment fragment;

    @Override
    public void init() {
    }

    @Override
    public void attach(FragmentActivity activity, Fragment fragment, AnchorBean anchor) {
        this.activity = activity;
        this.fragment = fragment;
        this.anchor = anchor;
    }

    /**
     * Closes the host fragment given to attach when it is a dialog.
     */
    protected void dismiss() {
        if (fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).dismiss();
        }
    }

    /**
     * Requires attach to have run with a non-null anchor. Sends .thumbupMessage to the anchor's
     * room with session params plus an int type of 4.
     */
    protected void sendThumbUp() {
        RoomRequests.sendWithParams(anchor.getRoomId(), ".thumbupMessage",
                RequestParams.newSessionParams().addIntParam("type", 4));
    }
}
