/*
 * Declares user id and token access, login, logout and expiry hooks, and login-need and stats
 * flags.
 */
package com.cylaria.abroad.dongbysdk.core.framework.callbacks

import android.content.Context

interface LoginProvider {

    fun getUserId(): String
    fun needsLogin(): Boolean
    fun getToken(): String
    fun login(context: Context?)
    fun logout()
    fun onLoginExpired()
    fun isStatsEnabled(): Boolean

}
