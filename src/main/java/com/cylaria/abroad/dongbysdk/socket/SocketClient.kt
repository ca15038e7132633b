/*
 * Wraps an optional JsBridgeHandler, injected through setChunk, as a socket request channel tied
 * to lifecycle and network callbacks. Every use goes through a safe call, so before setChunk runs,
 * sends are dropped, state reads 0 and isConnected reads false. request first registers typed
 * listeners with RoomChatManager for each type in the action's RouteTable entry, then hands off to
 * sendMessage, which invokes the handler under the handler name joined with the action.
 */
package com.cylaria.abroad.dongbysdk.socket

import com.bridge.callback.ResponseCallback
import android.databinding.ViewDataBinding
import com.cylaria.abroad.dongbysdk.core.framework.BaseApplication
import com.cylaria.abroad.dongbysdk.core.framework.BaseLifecycleComponent
import com.cylaria.abroad.dongbysdk.core.framework.callbacks.JsBridgeHandler
import com.cylaria.abroad.dongbysdk.core.framework.callbacks.RequestHandler
import com.cylaria.abroad.dongbysdk.stats.ChatActionEvent
import org.json.JSONObject
import java.lang.reflect.ParameterizedType

class SocketClient : BaseLifecycleComponent<ViewDataBinding>(), RequestHandler {
    private var socket: JsBridgeHandler? = null

    private val chatActions = arrayOf(".send", ".sendGift", ".buyGuard", ".FreeTalking", ".NoTalking")

    override fun onStart() {
        socket?.disconnect()
    }

    override fun onStop() {
        socket?.release()
    }

    override fun onNetworkChanged(networkAvailiable: Boolean, networkType: Int) {
        socket?.let {
            // An available network needs no action; only on loss is an enabled handler
            // disconnected.
            if (networkAvailiable) return
            if (it.isEnabled()) {
                it.disconnect()
            }
            return
        }
    }

    override val state: Int
        get() = socket?.getState() ?: 0

    override fun isConnected(): Boolean
        = socket?.isEnabled() ?: false

    fun setChunk(socket: JsBridgeHandler) {
        this.socket = socket
    }

    fun sendMessage(handler: String, socketAction: String, json: JSONObject) {
        // Matching is exact, leading dot included, so ".send" counts but "send" does not.
        if (chatActions.contains(socketAction) && BaseApplication.instance.isStatsEnabled()) {
            postEvent(ChatActionEvent())
        }
        // Actions whose route names no listener get their reply through RoomChatManager.onResult;
        // the others rely on listeners added in request. Handler "Room" with ".send" invokes
        // "Room.send".
        if (RouteTable.routes[socketAction]?.listenerName == null) {
            socket?.invoke("$handler$socketAction", json, ResponseCallback { data ->
                RoomChatManager.onResult(data, socket?.getName() ?: "")
            })
        } else {
            socket?.invoke("$handler$socketAction", json, null)
        }
    }

    override fun <T> request(handler: String, socketAction: String, json: JSONObject, callBack: ApiCallback<T>?) {
        callBack?.let { receiver ->
            val genericSuperclass = receiver.javaClass.getGenericInterfaces()[0] as ParameterizedType
            val genericClass = genericSuperclass.actualTypeArguments[0]
            // A type argument printing as "class com.x.Foo" loads "com.x.Foo".
            val clazz = Class.forName(genericClass.toString().replace("class ", ""))
            RouteTable.routes[socketAction]?.let {
                it.types?.forEach { type ->
                    RoomChatManager.addExtraListener<Any?>(socket?.getName() ?: "", type, clazz) {
                        if (it != null) {
                            receiver.onResponse(it as T?)
                        }
                    }
                }
            }
        }
        // Runs whether or not a callback was given; with no callback or no route, no listeners are
        // added first.
        sendMessage(handler, socketAction, json)
    }
}
