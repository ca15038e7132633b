/*
 * Registered at route "/login/main" as the LoginService provider: login opens the
 * "/shareLogin/account" screen through RoomNavigator, and init does nothing.
 */
package com.cylaria.abroad.abroadlive.login;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cylaria.abroad.component.provider.LoginService;
import com.cylaria.abroad.component.utils.RoomNavigator;

@Route(path = "/login/main")
public class LoginServiceImpl implements LoginService {
    @Override
    public void login(Context context) {
        RoomNavigator.buildRoute("/shareLogin/account").navigation(context);
    }

    @Override
    public void init(Context context) {

    }
}
