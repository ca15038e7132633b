/*
 * ARouter provider contract for the operations behind this module's follow and share screens. It
 * supplies PlatformInfo share items and an AuthToken, builds a View inside a parent from an
 * untyped object, and runs actions from a FragmentActivity.
 */
package com.cylaria.abroad.component.provider;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.cylaria.abroad.component.model.AnchorBean;
import com.cylaria.abroad.component.model.AuthToken;
import com.cylaria.abroad.component.model.PlatformInfo;

import java.util.List;

/**
 * @title   关注接口.
 */
public interface FollowService extends IProvider {


    List<PlatformInfo<?>> getShareItems();

    AuthToken getAuthToken();

    View attach(ViewGroup parent, Object o);

    void start(FragmentActivity activity);

    void share(FragmentActivity activity, AnchorBean bean);

    void showBindPhone(FragmentActivity activity, Object o);
}
