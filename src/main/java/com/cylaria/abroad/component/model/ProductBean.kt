package com.cylaria.abroad.component.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 金币实体
 */
class ProductBean(
    /**
     * 商品id
     */
    @SerializedName("id")
    var id: String,

    @SerializedName("title")
    var title: String,

    @SerializedName("discount")
    var discount: String?,

    @SerializedName("price")
    var price: String,

    @SerializedName("realPrice")
    var realPrice: Float) : Serializable
