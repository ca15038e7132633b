/*
 * ARouter provider exposing one operation, login, that takes a Context.
 */
package com.cylaria.abroad.component.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface LoginService extends IProvider {
    void login(Context context);
}
