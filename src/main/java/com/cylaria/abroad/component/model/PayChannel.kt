/*
 * One payment channel: a name, alias and URL, a platform code, an optional plugin name and
 * order-creation URL, its ProductBean list, and whether free amounts are allowed. It implements
 * java.io.Serializable.
 */
package com.cylaria.abroad.component.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class PayChannel : Serializable {
    @SerializedName("name")
    var name = ""

    @SerializedName("url")
    var url = ""

    @SerializedName("alias")
    var alias = ""

    @SerializedName("platform")
    var platform = 0

    @SerializedName("pluginName")
    var pluginName: String? = null

    @SerializedName("goods")
    var goods: ArrayList<ProductBean>? = null

    @SerializedName("isSupportFreePrice")
    var isSupportFreePrice = false

    @SerializedName("createOrder")
    var createOrderUrl: String? = null
}
