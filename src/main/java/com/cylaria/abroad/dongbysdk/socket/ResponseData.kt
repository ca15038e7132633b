/*
 * Both fields are @Transient, so Gson neither reads nor writes them; they start as an empty
 * JSONObject and 0.
 */
package com.cylaria.abroad.dongbysdk.socket

import org.json.JSONObject

/**
 * A push decoded as itself: JsonMessageTask fills in the raw push and its msgType after Gson has
 * built it from the message.
 */
class ResponseData {
    @Transient
    var data: JSONObject = JSONObject()

    @Transient
    var code: Int = 0
}
