/*
 * One test on the freshly created application. It checks the application class from the manifest
 * and waits for startup to finish and for the gift list to arrive from the server. It then
 * compares the active server key, the gifts and one ARouter route.
 */
package com.cylaria.abroad.abroadlive.main

import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.cylaria.abroad.AppRule
import com.cylaria.abroad.component.manager.GiftManager
import com.cylaria.abroad.dongbysdk.event.ComponentsInitializedEvent
import com.cylaria.abroad.dongbysdk.http.RequestManager
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stub.server.GiftArea

@RunWith(RobolectricTestRunner::class)
class AppTest {
    @get:Rule val app = AppRule()

    @Test
    fun theApplicationOfTheManifestStartsWithTheServersGiftsAndItsRoutes() {
        assertTrue(RuntimeEnvironment.getApplication() is App)
        app.waitUntil { EventBus.getDefault().getStickyEvent(ComponentsInitializedEvent::class.java) != null }
        app.waitUntil { GiftManager.getGiftList().isNotEmpty() }

        // The request key the app settled on must be the stub server's host:port.
        assertEquals(app.address, RequestManager.currentKey)
        assertEquals(GiftArea.GIFTS.map { it.id to it.name }, GiftManager.getGiftList().map { it.id to it.name })
        val postcard = ARouter.getInstance().build("/main/index")
        // completion resolves the postcard through ARouter's route tables and fills destination
        // only if the route was registered at startup.
        LogisticsCenter.completion(postcard)
        assertEquals(MainActivity::class.java, postcard.destination)
    }
}
