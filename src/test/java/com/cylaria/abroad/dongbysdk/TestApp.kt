/*
 * BaseApplication gets its LoginProvider from getSharedComponent. TestUser answers with fixed
 * values and never asks for a login, so every request carries that user and session.
 */
package com.cylaria.abroad.dongbysdk

import android.content.Context
import com.cylaria.abroad.dongbysdk.core.framework.BaseApplication
import com.cylaria.abroad.dongbysdk.core.framework.callbacks.LoginProvider

/**
 * The application the SDK's tests run in: BaseApplication with user "u1" signed in as session
 * "s1".
 */
class TestApp : BaseApplication() {
    override fun getSharedComponent(): LoginProvider = TestUser

    /**
     * Robolectric ends every test with onTerminate, which a device never calls; BaseApplication's
     * would switch all later tests' requests offline.
     */
    override fun onTerminate() {}

    /**
     * Every member returns a constant or does nothing, so no test can sign out or expire the
     * session, and stats stay off.
     */
    object TestUser : LoginProvider {
        override fun getUserId() = "u1"
        override fun needsLogin() = false
        override fun getToken() = "s1"
        override fun login(context: Context?) {}
        override fun logout() {}
        override fun onLoginExpired() {}
        override fun isStatsEnabled() = false
    }
}
