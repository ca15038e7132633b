/*
 * Order-creation response: the product, a remaining limit as a float, an order id and a prepay id,
 * both empty by default.
 */
package com.cylaria.abroad.component.model

import com.cylaria.abroad.dongbysdk.utils.BaseResponse
import com.google.gson.annotations.SerializedName

open class PayOrder : BaseResponse() {
    @SerializedName("goods")
    var goods: ProductBean? = null

    @SerializedName("limit_left")
    var limitLeft = 0f

    @SerializedName("oid")
    var orderId = ""

    @SerializedName("prepay_id")
    var prepayId = ""
}
