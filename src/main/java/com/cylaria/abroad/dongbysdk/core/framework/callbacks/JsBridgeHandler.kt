/*
 * Declares a named bridge with an enabled flag and integer state that takes actions with JSON
 * args, a state listener, enterRoom and sendAll calls, and can be disconnected and released.
 */
package com.cylaria.abroad.dongbysdk.core.framework.callbacks

import com.b.a.a_2
import org.json.JSONObject

interface JsBridgeHandler{
    fun invoke(action: String, args: JSONObject, callback: a_2?)

    fun onStateListener(listener: JsCallback)

    fun isEnabled(): Boolean

    fun getName(): String

    fun getState(): Int
    fun disconnect()
    fun release()
    fun enterRoom(msg: JSONObject)
    fun sendAll(array: Array<String>)
    
}
