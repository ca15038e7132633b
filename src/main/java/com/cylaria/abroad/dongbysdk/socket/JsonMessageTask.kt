/*
 * Turns one incoming room message into a typed event. It reads msgType from the body and parses
 * the msg string into the class registered for "roomId:msgType". That key's interpolators may
 * claim the result; if none do, it goes to RoomChatManager.postEvent. A message whose key has no
 * registered class is dropped.
 */
package com.cylaria.abroad.dongbysdk.socket

import com.cylaria.abroad.dongbysdk.core.framework.callbacks.Task2
import com.cylaria.abroad.dongbysdk.utils.JsonUtils
import org.json.JSONObject

internal class JsonMessageTask(private val json: JSONObject, private val roomId: String): Task2 {
    override fun run() {
        if (json.length() > 0) {
            val body = json.getJSONObject("body")
            val msgType = body?.getInt("msgType") ?: -1
            val clazz = RoomChatManager.messageTypes["$roomId:$msgType"]
            if (clazz != null) {
                val bean = JsonUtils.fromJson(
                        body?.getString("msg"), clazz)
                if (bean is ResponseData) {
                    bean.data = json
                    bean.code = msgType
                }

                var result = false
                RoomChatManager.interpolators["$roomId:$msgType"]?.forEach {
                    // Once a validator returns true, the short-circuit skips the remaining
                    // validators and the event is not posted.
                    result = result || it.validate(bean, roomId, msgType)
                }
                // 执行回调函数
                if (!result) {
                    RoomChatManager.postEvent(roomId, msgType, bean)
                }
            }
        }
    }
}
