/*
 * Gson fills these fields from the JSON keys, and the private setters stop other code from
 * changing them; amount is kept as the server's text.
 */
package com.cylaria.abroad.component.data.model

import com.google.gson.annotations.SerializedName

/**
 * One top-up of the user's history (/myprofile/mypay_list.php). createTime is in seconds.
 */
class TopUpRecord {
    @SerializedName("create_time")
    var createTime: Long = 0
        private set

    @SerializedName("type")
    var type = ""
        private set

    @SerializedName("amount")
    var amount = ""
        private set
}
