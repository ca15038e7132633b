/*
 * Startup wiring run from the Application, which init needs only to read the server_host string
 * resource.
 */
package com.cylaria.abroad.component.manager

import android.app.Application
import com.cylaria.abroad.component.R
import com.cylaria.abroad.dongbysdk.event.SessionRequestEvent
import com.cylaria.abroad.dongbysdk.http.RequestManager
import org.greenrobot.eventbus.EventBus

object ConfigManager {
    /**
     * Points every request at the server the server_host setting names, then lets the welcome
     * screen fetch the session. The event is sticky, so a welcome screen that opens later still
     * gets it.
     */
    @JvmStatic
    fun init(app: Application) {
        RequestManager.currentKey = app.getString(R.string.server_host)
        // Posted after currentKey is assigned, so whoever reacts to the event already sees the
        // configured host.
        EventBus.getDefault().postSticky(SessionRequestEvent())
    }
}
