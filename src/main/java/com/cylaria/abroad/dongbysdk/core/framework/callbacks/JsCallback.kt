/*
 * Declares per-id result, success, progress and cancel notifications, plus an error message.
 */
package com.cylaria.abroad.dongbysdk.core.framework.callbacks

import org.json.JSONObject

interface JsCallback {

    fun onResult(result: JSONObject?, id: String)

    fun onSuccess(id: String)

    fun onError(error: String)
    fun onProgress(id: String)

    fun onCancel(id: String)

}
