/*
 * Declares start and stop, connection status and state, and typed requests by action and handler
 * with JSON params and an optional ApiCallback.
 */
package com.cylaria.abroad.dongbysdk.core.framework.callbacks

import com.cylaria.abroad.dongbysdk.socket.ApiCallback
import org.json.JSONObject

interface RequestHandler {

    fun onStart()

    fun onStop()

    fun isConnected():Boolean

    val state:Int

    fun <T> request(action:String, handler: String, params: JSONObject, callback: ApiCallback<T>?)

}
