/*
 * Manages one room's socket connection. enterRoom builds a SocketClient on a posted task and sends
 * the enter request; when that succeeds, it passes messages buffered while disconnected to the
 * state listener. The listener callbacks mark lifecycle steps: onSuccess when the client starts,
 * onError on successful entry, onProgress on release, and onCancel for a disconnect event that
 * arrives after disconnect(). sendAll needs the client that enterRoom creates, because it adds
 * listeners through client and does nothing while client is null.
 */
package com.cylaria.abroad.dongbysdk.socket

import android.content.Context
import com.b.a.a_2
import com.b.a.b_2
import com.b.a.c_2
import com.b.a.SocketClient
import com.cylaria.abroad.dongbysdk.core.framework.BaseApplication
import com.cylaria.abroad.dongbysdk.core.framework.MessageReceiver
import com.cylaria.abroad.dongbysdk.core.framework.callbacks.JsBridgeHandler
import com.cylaria.abroad.dongbysdk.core.framework.callbacks.JsCallback
import com.cylaria.abroad.dongbysdk.core.framework.callbacks.Task2
import com.cylaria.abroad.dongbysdk.stats.Analytics
import org.json.JSONObject

class RoomSocket(private val roomId: String, private val host: String, private val port: Int) : MessageReceiver(), JsBridgeHandler {

    /**
     * 0 before entering, 1 once the client has started, 2 after entry, 3 after release, 4 after
     * disconnect; getState exposes it and isEnabled adjusts it.
     */
    private var state = 0
    private var stateListener: JsCallback? = null
    var connected = false
    private var client: SocketClient? = null
    /**
     * Messages that sendAll listeners receive while connected is false; flushed in arrival order
     * on entry, and cleared by enterRoom and by a disconnect event.
     */
    private val pendingMessages = ArrayList<b_2>()
    //进入房间的路由
    val enterRoute = "sioconnector.entryHandler.enter"
    //断开连接的路由
    val disconnectRoute = "disconnect"

    override fun enterRoom(msg: JSONObject) {
        // Drops messages left from an earlier session before the new client is created.
        pendingMessages.clear()
        postSimpleTask(object : Task2 {
            override fun run() {
                client = SocketClient(host, port)
                client?.onStart()
                stateListener?.onSuccess(roomId)
                state = 1
                client?.addListener(disconnectRoute, object : c_2 {
                    override fun a(message: b_2) {
                        connected = false
                        // Only a disconnect that follows disconnect() (state 4) reports onCancel;
                        // a drop in state 1 or 2 only clears connected and the buffer.
                        if (state == 4) {
                            stateListener?.onCancel(roomId)
                        }
                        pendingMessages.clear()
                    }
                })

                client?.request(enterRoute, msg, object : a_2 {
                    override fun a(response: JSONObject) {
                        // An error reply leaves state at 1 and connected false, so listener
                        // messages keep building up in pendingMessages.
                        if (response.has("error")) {
                            return
                        }
                        // A msgType of 999 in the enter message releases the room as soon as the
                        // server accepts the entry.
                        if (msg.optInt("msgType", 0) == 999) {
                            release()
                            return
                        }
                        state = 2
                        connected = true
                        stateListener?.onError(roomId)
                        for (msg in pendingMessages) {
                            stateListener?.onResult(msg.message, roomId)
                        }
                        pendingMessages.clear()
                        Analytics.onEvent(
                            BaseApplication.appComponent as Context?,
                            "live_socket_connect"
                        )
                    }
                })
            }
        })
    }

    /**
     * 批量监听消息
     */
    override fun sendAll(array: Array<String>) {
        for (s in array) {
            client?.addListener(s, object : c_2 {
                override fun a(message: b_2) {
                    if (connected) {
                        stateListener?.onResult(message.message, roomId)
                    } else {
                        pendingMessages.add(message)
                    }
                }

            })
        }
    }

    override fun disconnect() {
        client?.onStop()
        state = 4
        connected = false
        this.destroy()
    }

    override fun release() {
        connected = false
        stateListener?.onProgress(roomId)
        state = 3
        client?.onStop()
        this.destroy()
    }

    override fun invoke(route: String, msg: JSONObject, callback: a_2?) {
        postSimpleTask(object : Task2 {
            override fun run() {
                // If client is null when the task runs, the request is dropped and callback is
                // never called.
                client?.request(route, msg, callback)
            }
        })
    }

    override fun getState(): Int = state

    override fun getName(): String = roomId

    override fun onStateListener(listener: JsCallback) {
        this.stateListener = listener
    }

    /**
     * Also brings state in line with connected: a connected socket is forced to 2, and an entered
     * one (2) that lost its connection becomes 4; states 1 and 3 are left alone.
     */
    override fun isEnabled(): Boolean {
        if (connected) {
            state = 2
        } else if (state == 2) {
            state = 4
        }
        return connected
    }

    companion object
}
