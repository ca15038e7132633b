/*
 * Runs the anchor's live stream for a recording room. When the activity is ready it builds a
 * GLSurfaceView and a LiveStreamer, passes the view on through dispatchLocal, and registers info,
 * error and phone-call listeners. An info code of 1000 starts polling the key endpoint, and
 * addChild applies each usable CDN response, restarting the stream only when the cdn value
 * changes. Beauty settings and camera switches arrive through dispatchEvent, while stream events
 * turn into throttled user messages and anchor messages sent over the room socket. release tears
 * everything down and is reached from unregisterAll or a LiveRoomStub event.
 */
package com.cylaria.abroad.record.room

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.databinding.ViewDataBinding
import android.opengl.GLSurfaceView
import android.support.annotation.FloatRange
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import com.cylaria.abroad.component.model.CdnResponse
import com.cylaria.abroad.component.event.MessageEvent
import com.cylaria.abroad.component.manager.UserManager
import com.cylaria.abroad.component.utils.RoomStateHolder
import com.cylaria.abroad.dongbysdk.core.framework.BaseLifecycleComponent
import com.cylaria.abroad.dongbysdk.core.framework.callbacks.HttpCallback
import com.cylaria.abroad.dongbysdk.http.RequestManager
import com.cylaria.abroad.dongbysdk.http.RequestParams
import com.cylaria.abroad.dongbysdk.socket.RoomRequests
import com.cylaria.abroad.dongbysdk.utils.JsonUtils
import com.cylaria.abroad.dongbysdk.utils.ResourceUtils
import com.cylaria.abroad.dongbysdk.utils.ToastUtils
import com.cylaria.abroad.live.room.LiveRoomStub
import com.cylaria.abroad.record.R
import com.cylaria.abroad.record.prepare.BeautyFilterFragment
import com.cylaria.abroad.record.stream.LiveStreamer
import com.umeng.analytics.MobclickAgent
import java.io.IOException
import org.greenrobot.eventbus.Subscribe

class RecordRoomFragment : BaseLifecycleComponent<ViewDataBinding>() {
    /**
     * Stays null until onActivityReady and again after release, so every use goes through a safe
     * call and becomes a no-op in those windows.
     */
    private var recorder: LiveStreamer? = null
    private lateinit var surfaceView: GLSurfaceView
    /**
     * The three timestamps below each gate a 10-second window, for stall notices, error notices
     * and anchor messages respectively.
     */
    private var lastStallTime: Long = 0
    private var lastErrorTime: Long = 0
    /**
     * The CDN response currently streaming; addChild compares its cdn with each new response to
     * decide whether to restart.
     */
    private var streamInfo: CdnResponse? = null
    private var lastPushTime: Long = 0
    /**
     * Kept so release can unregister the same listener instance from TelephonyManager.
     */
    private var phoneListener: PhoneStateListener? = null

    init {
        registerEvents()
    }

    private val tag = "record"
    private var firstStream = true

    override fun onActivityReady() {
        setupRecorder()
    }

    /**
     * Returns true when the event was handled here and otherwise defers to the base class, so
     * callers can tell whether it was consumed.
     */
    override fun dispatchEvent(child: Any?): Boolean {
        when {
            child is BeautyFilterFragment.FilterMode ->
                setVolumes(child.smoothValue, child.whitenValue, child.ruddyValue)
            "switch_camera" == child -> recorder?.switchCamera()
            else -> return super.dispatchEvent(child)
        }
        return true
    }

    /**
     * The streamer must exist before setupListeners, because that method configures it through a
     * safe call and would register nothing if it were null.
     */
    private fun setupRecorder() {
        surfaceView = GLSurfaceView(context2)
        recorder = LiveStreamer(context2, surfaceView)
        dispatchLocal(surfaceView)

        setupListeners()

        (application.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)
                .listen(object : PhoneStateListener() {
                    override fun onCallStateChanged(state: Int, incomingNumber: String?) {
                        // Off-hook switches the streamer to dummy audio capture, and any other
                        // call state switches it back.
                        if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                            recorder?.setDummyAudioCapture(true)
                        } else {
                            recorder?.setDummyAudioCapture(false)
                        }
                    }
                }.also { phoneListener = it }, PhoneStateListener.LISTEN_CALL_STATE)
    }

    private fun setupListeners() {
        recorder?.run {
            // Restores the saved camera side and filter from RoomStateHolder before the listeners
            // are attached.
            setFrontCamera(RoomStateHolder.cameraSwitched)

            dispatchEvent(BeautyFilterFragment.filterModes[RoomStateHolder.filterIndex])
            setOnInfoListener(object : LiveStreamer.InfoListener {
                override fun onInfo2(what: Int, msg1: Int, msg2: Int) {
                    when (what) {
                        0 -> {
                            postEvent(MessageEvent(ResourceUtils.getString(R.string.shipinglianjiechengong)))
                            sendAnchorMsg(0)
                        }
                        1000 -> fetchStreamKey()
                        3001 -> {
                            // Example: a stall at t=0 posts a message, a second at t=4000 is
                            // dropped, and a third at t=10001 posts again.
                            if (System.currentTimeMillis() - lastStallTime > 10000) {
                                postEvent(MessageEvent(ResourceUtils.getString(R.string.wangluosihubutaihao_qinghuangezishizaizhiboba)))
                                lastStallTime = System.currentTimeMillis()
                            }
                        }
                        else -> {

                        }
                    }
                }
            })
            setOnErrorListener(object : LiveStreamer.ErrorListener {
                override fun onError2(what: Int, msg1: Int, msg2: Int) {
                    // Only the user message is throttled here; sendAnchorMsg below runs on every
                    // error but applies its own 10-second window.
                    if (System.currentTimeMillis() - lastErrorTime > 10000) {
                        postEvent(MessageEvent(ResourceUtils.getString(R.string.shipingyiduankai_zhengzaichangshichonglian)))
                        lastErrorTime = System.currentTimeMillis()
                    }

                    sendAnchorMsg(5)

                    // Logging of the error code is deferred to messageQueue rather than done
                    // inside the callback.
                    messageQueue.post {
                        when (what) {
                            -1011, -1008 -> Log.i(tag, "-----------------------------音频编码器错误")
                            -1010 -> Log.i(tag, "-----------------------------推流到服务器失败")
                            -1009 -> Log.i(tag, "----------------------------DNS 解析错误")
                            -1007 -> Log.i(tag, "-----------------------------连接断开")
                            -1006 -> Log.i(tag, "----------------------------网络连接失败")
                            -1004 -> Log.i(tag, "-----------------------------视频编码错误 （编码不支持）")
                            -1003 -> Log.i(tag, "-----------------------------未知错误")
                            else -> Log.i(tag, "------------------------------what:$what  msg1:$msg1   msg2:$msg2")
                        }
                    }
                }
            })
        }
    }

    /**
     * Each successful response schedules another fetch 60 seconds later, whatever its result code,
     * so one trigger keeps the key refreshed for as long as responses succeed.
     */
    private fun fetchStreamKey() {
        RequestManager.sendRequest(context2, "/app/phoneroom/getkey_android.php", RequestParams.newCachedParams()
        ) { state, response, _ ->
            if (state) {
                val cdnResponse = JsonUtils.fromJson(response, CdnResponse::class.java)
                if (cdnResponse.resultState) {
                    addChild(cdnResponse)
                } else if (cdnResponse.resultCode == 2) {
                    recorder?.stopStream()
                    AlertDialog.Builder(context2, R.style.AlertDialogTheme)
                            .setTitle(R.string.wenxintishi)
                            .setMessage(cdnResponse.description)
                            .setNegativeButton(R.string.queding) { dialog, _ ->
                                dialog.dismiss()
                                (context2 as? Activity)?.finish()
                            }
                            .show()
                } else {
                    ToastUtils.showToastNow(cdnResponse.description)
                }
                messageQueue.postDelayed({ fetchStreamKey() }, 60000)
            }
        }
    }

    private fun addChild(cdnResponse: CdnResponse) {
        // A response with an empty msg or url is ignored and leaves the current stream unchanged.
        if (TextUtils.isEmpty(cdnResponse.msg) || TextUtils.isEmpty(cdnResponse.url)) return
        // Example: on the first usable response streamInfo is null, so firstStream is true and no
        // reconnect notice is shown.
        firstStream = streamInfo == null

        // A later response with the same cdn is dropped entirely, even if its url or msg differ,
        // because streamInfo is replaced only when the cdn changes.
        if (streamInfo == null || streamInfo!!.cdn != cdnResponse.cdn) {
            streamInfo = cdnResponse
            recorder?.run {
                if (!firstStream) {
                    postEvent(MessageEvent("CDN变化，正在重新连接"))
                }
                // The running stream is stopped before the new URL is set and streaming restarts.
                stopStream()
                setStreamUrl(cdnResponse.cdn, cdnResponse.url, cdnResponse.msg)
                startStreamSafely()
            }
        }
    }

    private fun setVolumes(@FloatRange(from = 0.0, to = 1.0) smooth: Float,
                           @FloatRange(from = 0.0, to = 1.0) white: Float,
                           @FloatRange(from = 0.0, to = 1.0) ruddy: Float) {
        recorder?.run {
            // Example: (0, 0, 0) turns beauty off, while (0.5, 0, 0) turns it on with the grind
            // ratio at 0.5 and the other two at 0.
            if (smooth == 0f && white == 0f && ruddy == 0f) {
                setBeautyEnabled(false)
            } else {
                setBeautyEnabled(true)
                setGrindRatio(smooth)
                setWhitenRatio(white)
                setRuddyRatio(ruddy)
            }
        }
    }

    override fun onForeground() {
        super.onForeground()
        recorder?.onResume()
        // Clears any dummy audio left on by the call listener when the fragment comes back to the
        // foreground.
        recorder?.setDummyAudioCapture(false)
    }

    override fun onInvisible() {
        super.onInvisible()
        recorder?.onPause()
    }

    /**
     * Can be reached more than once, from unregisterAll and from a LiveRoomStub event; nulling
     * both fields makes repeat calls skip their work.
     */
    fun release() {
        phoneListener?.let {
            (application.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)
                    .listen(it, PhoneStateListener.LISTEN_NONE)
            phoneListener = null
        }
        try {
            recorder?.run {
                stopCameraPreview()
                stopStream()
                release()
                recorder = null
            }
        } catch (e: Exception) {
            // Teardown failures are reported to the analytics service rather than propagated.
            MobclickAgent.reportError(application, e)
        }
    }

    override fun unregisterAll() {
        super.unregisterAll()
        release()
    }

    @Subscribe
    fun receiverEvent(event: LiveRoomStub) {
        release()
    }

    private fun sendAnchorMsg(mType: Int) {
        // Nothing is sent once the streamer has been released.
        if (recorder == null) return

        // The window is shared by all message types, so a type 5 sent within 10 seconds of a type
        // 0 is dropped.
        if (System.currentTimeMillis() - lastPushTime > 10000) {
            lastPushTime = System.currentTimeMillis()
            RoomRequests.sendWithParams(UserManager.currentUser.id, ".pushAnchorMsg", RequestParams.newSessionParams().addIntParam("mType", mType))
        }
    }
}
