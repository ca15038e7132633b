/*
 * Sends room socket requests only after RoomChatManager calls back a callback registered for the
 * room; that callback then looks the room up and calls its request method. requestWithParams and
 * sendWithParams turn RequestParams.urlParams into a JSON body and take the "handler" entry out to
 * use as the handler name. requestWithJson passes a prepared JSONObject, and requestWithHandler
 * sends an empty object to chat.mobileHandler. The Int passed to the callback is ignored, and
 * nothing is sent if getRoom returns null.
 */
package com.cylaria.abroad.dongbysdk.socket

import com.cylaria.abroad.dongbysdk.http.RequestParams
import org.json.JSONObject

object RoomRequests {

    @JvmStatic
    fun <T> requestWithParams(
        roomId: String,
        socketAction: String,
        params: RequestParams?,
        callback: ApiCallback<T>?
    ) {
        RoomChatManager.addCallback(roomId, object : ApiCallback<Int> {
            override fun onResponse(value: Int) {
                val room = RoomChatManager.getRoom(roomId)
                // The handler is read and removed before buildJson so it does not also go into the
                // body; the removal changes the caller's params map, and a missing handler becomes
                // an empty string.
                val handler = params?.urlParams?.get("handler") ?: ""
                params?.urlParams?.remove("handler")
                room?.request(handler, socketAction, buildJson(params), callback)
            }
        }, -1000)
    }

    @JvmStatic
    fun <T> requestWithJson(
        roomId: String, handler: String, socketAction: String, json: JSONObject,
        callback: ApiCallback<T>?
    ) {
        RoomChatManager.addCallback(roomId, object : ApiCallback<Int> {
            override fun onResponse(value: Int) {
                RoomChatManager.getRoom(roomId)?.request(handler, socketAction, json, callback)
            }
        }, -1000)
    }

    @JvmStatic
    fun <T> requestWithHandler(roomId: String, socketAction: String, callback: ApiCallback<T>?) {
        RoomChatManager.addCallback(roomId, object : ApiCallback<Int> {
            override fun onResponse(value: Int) {
                RoomChatManager.getRoom(roomId)
                    ?.request("chat.mobileHandler", socketAction, JSONObject(), callback)
            }
        }, -1000)
    }

    @JvmStatic
    fun sendWithParams(roomId: String, socketAction: String, params: RequestParams?) {
        RoomChatManager.addCallback(roomId, object : ApiCallback<Int> {
            override fun onResponse(value: Int) {
                val room = RoomChatManager.getRoom(roomId)
                val handler = params?.urlParams?.get("handler") ?: ""
                params?.urlParams?.remove("handler")
                // Passes a null callback, so any reply is not delivered; the Any type argument
                // only satisfies the generic signature.
                room?.request<Any>(handler, socketAction, buildJson(params), null)
            }
        }, -1000)
    }

    private fun buildJson(params: RequestParams?): JSONObject {
        val json = JSONObject()
        // Each remaining urlParams entry becomes a top-level JSON key; null params give an empty
        // object.
        params?.urlParams?.forEach { (key, value) -> json.put(key, value) }
        return json
    }
}
