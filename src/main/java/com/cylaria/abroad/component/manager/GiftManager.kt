/*
 * init registers for a sticky event, so the request is sent once components are ready, even if
 * that event was posted before init. The reply replaces giftList and goes on to loadAnimations.
 * That step either enables big animations at once, or first downloads, unzips and records the new
 * version. Until then, readers get an empty list and false.
 */
package com.cylaria.abroad.component.manager

import com.cylaria.abroad.component.model.Gift
import com.cylaria.abroad.component.model.ZipResourceBean
import com.cylaria.abroad.component.utils.FileDownloader
import com.cylaria.abroad.component.utils.ZipUtils
import com.cylaria.abroad.dongbysdk.core.framework.callbacks.HttpCallback
import com.cylaria.abroad.dongbysdk.event.ComponentsInitializedEvent
import com.cylaria.abroad.dongbysdk.http.RequestManager
import com.cylaria.abroad.dongbysdk.http.RequestParams
import com.cylaria.abroad.dongbysdk.utils.CacheManager
import com.cylaria.abroad.dongbysdk.utils.JsonUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.io.File

/**
 * The gift catalogue. It is loaded once the app's components are set up (the server's host is
 * known only then). The big-animation resources it names are downloaded and unzipped into
 * <storage>/gifts/ once per version; until they are there, big animations are off.
 */
object GiftManager {
    /**
     * The cache key under which the version of the unzipped resources is stored.
     */
    private const val VERSION_KEY = "gift.version"

    private var giftList: List<Gift> = ArrayList()
    private var bigAnimEnabled = false

    @JvmStatic
    fun init() {
        EventBus.getDefault().register(this)
    }

    @Subscribe(sticky = true)
    fun receiverEvent(event: ComponentsInitializedEvent) {
        // Unregistering first makes this run only once, so a failed request is not retried through
        // this event.
        EventBus.getDefault().unregister(this)
        RequestManager.sendRequest(null, "/api/gift_list.php", RequestParams.newAsyncParams().removeVerification(),
            HttpCallback { success, body, _ ->
                if (success) {
                    val resource = JsonUtils.fromJson(body, ZipResourceBean::class.java)
                    if (resource.resultState) {
                        // A reply with no gift list gives an empty catalogue rather than null.
                        giftList = resource.resultBeans ?: ArrayList()
                        loadAnimations(resource)
                    }
                }
            })
    }

    private fun loadAnimations(resource: ZipResourceBean) {
        FileDirManager.getStorageDir { dir ->
            val giftDir = File(dir, "gifts")
            // Example: a stored version of 7, a server version of 7 and an existing gifts folder
            // skip the download; a server version of 8, or a missing folder, fetches the archive
            // again.
            if (giftDir.exists() && resource.version == CacheManager.getInstance()[VERSION_KEY]) {
                bigAnimEnabled = true
            } else if (resource.zipUrl.isNotEmpty()) {
                val zip = File(dir, "gifts.zip")
                FileDownloader.downloadFile(resource.zipUrl, RequestParams.newAsyncParams().addParam("fileName", zip.absolutePath)) { success, _ ->
                    if (success) {
                        ZipUtils.unzip(zip.absolutePath, giftDir.absolutePath) { unzipped ->
                            if (unzipped) {
                                // The version is recorded only after a successful unzip, so a
                                // failed unzip leads to a fresh download on the next load.
                                CacheManager.getInstance().put(VERSION_KEY, resource.version)
                                bigAnimEnabled = true
                            }
                        }
                        zip.delete()
                    }
                }
            }
        }
    }

    @JvmStatic
    fun getGiftList(): List<Gift> = giftList

    /**
     * Gives the first gift with that id, or null when none matches or the catalogue has not loaded
     * yet.
     */
    fun getGift(id: String): Gift? = giftList.find { it.id == id }

    fun isBigAnimEnabled(): Boolean = bigAnimEnabled
}
