/*
 * Keeps per-room socket handlers and all message registrations in process-wide maps keyed
 * "roomId:msgType". joinRoom fetches socket info over HTTP, opens a RoomSocket and stores a
 * handler built from the given class. Incoming JSON goes through onResult to JsonMessageTask and
 * then through postEvent to MessageDispatchTask, which calls the listener lists. Socket states
 * arrive as negative codes through dispatchState. handleStateChange replays a state that was
 * already reached to late registrants, and leaveRoom clears everything under the room's prefix.
 */
package com.cylaria.abroad.dongbysdk.socket

import android.support.annotation.WorkerThread
import com.cylaria.abroad.dongbysdk.core.framework.BaseApplication
import com.cylaria.abroad.dongbysdk.core.framework.MessageReceiver
import com.cylaria.abroad.dongbysdk.core.framework.callbacks.HttpCallback
import com.cylaria.abroad.dongbysdk.core.framework.callbacks.ItemValidator
import com.cylaria.abroad.dongbysdk.core.framework.callbacks.JsBridgeHandler
import com.cylaria.abroad.dongbysdk.core.framework.callbacks.JsCallback
import com.cylaria.abroad.dongbysdk.core.framework.callbacks.RequestHandler
import com.cylaria.abroad.dongbysdk.device.DeviceInfo
import com.cylaria.abroad.dongbysdk.http.RequestManager
import com.cylaria.abroad.dongbysdk.http.RequestParams
import com.cylaria.abroad.dongbysdk.utils.JsonUtils
import com.cylaria.abroad.dongbysdk.utils.ToastUtils
import com.welraro.sdk.util.DimenUtils
import kotlin.jvm.internal.Ref
import java.io.IOException
import java.lang.reflect.ParameterizedType
import org.json.JSONObject

object RoomChatManager: MessageReceiver(), JsCallback {
    private val chatUrl = "/app/hashserver/hashchat.php"
    /**
     * Handlers created by joinRoom, one per room id; handleStateChange reads their state and
     * isConnected().
     */
    internal val rooms: HashMap<String, RequestHandler> = HashMap()
    /**
     * Each add call overwrites this, so the latest registration for a key decides the parsed type
     * for every listener on that key.
     */
    internal val messageTypes: HashMap<String, Class<*>> = HashMap()
    /**
     * A list here is removed whole by the first dispatch for its key, so each callback in it runs
     * at most once.
     */
    internal val listeners: HashMap<String, ArrayList<(Any?) -> Unit>> = HashMap()
    /**
     * These lists survive dispatches until leaveRoom removes the room's keys.
     */
    internal val extraListeners: HashMap<String, ArrayList<(Any?) -> Unit>> = HashMap()
    internal val interpolators: HashMap<String, HashSet<ItemValidator<Any?>>> = HashMap()

    //  进入房间 - c为该房间使用的socket服务器的类对象
    @JvmStatic
    fun<T : SocketClient> joinRoom(roomId: String, c: Class<T>, type: String) {
        RequestManager.sendRequest(null, chatUrl, RequestParams
                .newSyncParams()
                .addParam("rid", roomId)
                .removeVerification(),
                object : HttpCallback {
                    override fun onResponse(success: Boolean, response: String?, e: IOException?) {
                        // If the request fails, no socket is made and only -1200 is dispatched.
                        if (success) {
                            // Any handler already stored for this room is stopped here and stays
                            // in the map until the new handler replaces it.
                            rooms[roomId]?.onStop()
                            // 请求房间socket信息
                            val body = JsonUtils.fromJson(response, SocketResult::class.java)
                            if (body.isSuccess) {
                                // The ref lets RouteKeysCallback be registered before the socket
                                // exists, so it is in place for any -900 the socket reports.
                                val socket = Ref.ObjectRef<RoomSocket>()
                                // 默认注册一个回调来获取socket路由表中的所有路由key
                                // 确定房间请求成功后发送路由key
                                addCallback(roomId, RouteKeysCallback(socket), -900)
                                socket.element = RoomSocket(roomId, body.ip, body.port)
                                socket.element.onStateListener(this@RoomChatManager)
                                // 进入房间
                                socket.element.enterRoom(JSONObject().apply {
                                    put("sid", BaseApplication.instance.getToken())
                                    put("userid", BaseApplication.instance.getUserId())
                                    put("rid", roomId)
                                    put("imei", DeviceInfo.getDeviceId())
                                    put("brand", DimenUtils.brand)
                                    put("true_ip", body.trueIp)
                                    put("sktime", body.socketTime)
                                    put("sign", body.sign)
                                    put("gameId", type)
                                })
                                // Class.newInstance needs an accessible no-argument constructor on
                                // c and throws otherwise.
                                rooms[roomId] = c.newInstance().apply {
                                    setChunk(socket.element as JsBridgeHandler)
                                }
                            } else {
                                // This failure is only shown as a toast; no state code is
                                // dispatched.
                                ToastUtils.showToastNow(body.description)
                            }
                        } else {
                            // 服务器请求失败
                            onCancel(roomId)
                        }
                    }

                })
    }

    @JvmStatic
    fun getRoom(roomId: String): RequestHandler? {
        return rooms[roomId]
    }

    @WorkerThread
    internal fun postEvent(roomId: String, msgType: Int, data: Any) {
        // MessageDispatchTask runs later on the handler's thread, not inside the task that parsed
        // the message.
        getWeakHandler().post(MessageDispatchTask(roomId, msgType, data))
    }

    //  使用类似拦截器的方式分发数据
    @JvmStatic
    fun addInterpolator(roomId: String, interpolator: ItemValidator<Any?>): RoomChatManager {
        // Registers the same validator under roomId:code for each code it reports, and each code
        // must be an Int or the cast throws. The HashSet keeps an equal validator once per key.
        interpolator.getCodes().map { it as Int }.map {
            var set = interpolators["$roomId:$it"]
            if (set == null || set.isEmpty()) {
                set = hashSetOf()
                interpolators["$roomId:$it"] = set
            }
            set.add(interpolator)
        }
        return this
    }

    @JvmStatic
    fun handleJson(obj: JSONObject?, roomId: String) {
        onResult(obj, roomId)
    }

    override fun onResult(obj: JSONObject?, roomId: String) {
        obj?.run {
            postSimpleTask(JsonMessageTask(obj, roomId))
        }
    }

    //  添加callback监听消息
    @JvmStatic
    fun<T> addListener(roomId: String, msgType: Int, c: Class<*>, callBack: (T) -> Unit) {
        // An empty roomId is ignored. The callback goes into extraListeners, so it runs on every
        // matching message.
        if (roomId.isNotEmpty()) {
            messageTypes["$roomId:$msgType"] = c
            addToExtraListeners(roomId, msgType, callBack)
        }
    }

    //  添加次监听消息(使用监听器监听消息时优先调用)
    @JvmStatic
    fun<T> addExtraListener(roomId: String, msgType: Int, c: Class<*>, callBack: (T) -> Unit) {
        // The callback goes into listeners, so it runs for the first matching message only.
        if (roomId.isNotEmpty()) {
            messageTypes["$roomId:$msgType"] = c
            addToListeners(roomId, msgType, callBack)
        }
    }

    //  添加监听消息的回调
    @JvmStatic
    fun<T> addCallback(roomId: String, callBack: ApiCallback<T>, vararg type: Int) {
        for (i in type) {
            // For RouteKeysCallback, ApiCallback<Int> gives "class java.lang.Integer", which
            // becomes "java.lang.Integer" for Class.forName. A callback whose first interface is
            // not parameterized fails this cast.
            val t = callBack.javaClass.genericInterfaces[0] as ParameterizedType
            val c = Class.forName(t.actualTypeArguments[0].toString().replace("class ", ""))
            // Registered through addExtraListener, so this callback fires once per registration.
            addExtraListener<T>(roomId, i, c) {
                callBack.onResponse(it)
            }
        }
    }

    //  添加次监听消息的回调(使用监听器监听消息时优先调用)
    @JvmStatic
    fun<T> addExtraCallback(roomId: String, callBack: ApiCallback<T>, vararg type: Int) {
        for (i in type) {
            val t = callBack.javaClass.genericInterfaces[0] as ParameterizedType
            val c = Class.forName(t.actualTypeArguments[0].toString().replace("class ", ""))
            // Registered through addListener, so this callback stays for every matching message.
            addListener<T>(roomId, i, c) {
                callBack.onResponse(it)
            }
        }
    }

    private fun<T> addToListeners(roomId: String, msgType: Int, function: (T) -> Unit) {
        // 获取listener回调
        val set = listeners["$roomId:$msgType"] ?: run {
            val set = arrayListOf<(Any?) -> Unit>()
            listeners["$roomId:$msgType"] = set
            set
        }
        // 添加回调
        set.add(function as (event: Any?) -> Unit)
        // Replays a state the room already reached, so the new registrant is not left waiting.
        handleStateChange(roomId, msgType)
    }

    private fun<T> addToExtraListeners(roomId: String, msgType: Int, function: (T) -> Unit) {
        // 获取listener回调
        val set = extraListeners["$roomId:$msgType"] ?: run {
            val set = arrayListOf<(Any?) -> Unit>()
            extraListeners["$roomId:$msgType"] = set
            set
        }
        // 添加回调
        set.add(function as (event: Any?) -> Unit)
        handleStateChange(roomId, msgType)
    }

    /**
     * Lets a listener that registers after a state was reached still be notified right away. A
     * connected room fires -1000 for any of the three codes. A state of 3 fires -1100 only when
     * registering for -1100. A state of 4 on a room that is not connected fires -1200 for any of
     * the three codes.
     */
    private fun handleStateChange(roomId: String, msgType: Int){
        // 已经存在的状态错误
        if (msgType == -1000 || msgType == -1100 || msgType == -1200){
            val room = rooms[roomId]

            // A connected room always takes this branch and dispatches -1000. Registering for
            // -1200 on a connected room therefore calls the -1000 listeners, not the new -1200
            // one.
            if (room != null && room.isConnected()){
                onError(roomId)
            }else if ( msgType == -1100 && room != null && room.state == 3){
                onProgress(roomId)
            }else if (room != null && room.state == 4 && !room.isConnected()){
                onCancel(roomId)
            }
        }
    }
   /**
    * Socket states map to listener keys: error -1000, progress -1100, cancel -1200 and success
    * -900.
    */
   override fun onError(roomId: String) {
        dispatchState(roomId, -1000)
    }

   override fun onProgress(roomId: String) {
        dispatchState(roomId, -1100)
    }

   override fun onCancel(roomId: String) {
        dispatchState(roomId, -1200)
    }

    override fun onSuccess(roomId: String) {
        dispatchState(roomId, -900)
    }

    private fun dispatchState(roomId: String, code: Int) {
        // Each listener receives the code itself. One-shot listeners are dropped and extra
        // listeners are kept. This runs on the socket's thread while screens add listeners, so it
        // goes through lists that no one adds to meanwhile.
        listeners.remove("$roomId:$code")?.forEach {
            it.invoke(code)
        }
        extraListeners["$roomId:$code"]?.toList()?.forEach {
            it.invoke(code)
        }
    }

    @JvmStatic
    fun leaveRoom(roomId: String) {
        // Registrations that would persist are cleared too, so a later joinRoom with the same id
        // starts with none.
        listeners.removeKeyContaining(roomId)
        extraListeners.removeKeyContaining(roomId)
        interpolators.removeKeyContaining(roomId)
        messageTypes.removeKeyContaining(roomId)
        rooms[roomId]?.onStop()
        rooms.remove(roomId)
    }

    // 键的格式为 "房间id:消息类型"，只移除该房间的键
    private fun HashMap<String, *>.removeKeyContaining(roomId: String){
        // Keys are gathered first and removed after the loop, because removing from a HashMap
        // while iterating its entries throws ConcurrentModificationException.
        val list = arrayListOf<String>()
        for (key in this.entries){
            // For roomId 4, key 4:7 matches but 42:7 does not, because the colon is part of the
            // prefix.
            if (key.key.startsWith("$roomId:")){
                list.add(key.key)
            }
        }
        for(key in list){
            this.remove(key)
        }
    }
}
