/*
 * Model for one banner carousel entry, with an id, an image and a URL read from JSON.
 */
package com.cylaria.abroad.component.model

import com.google.gson.annotations.SerializedName

/**
 * banner 轮播图 实体
 */
class BannerBean{

    @SerializedName("id")
    var bannerId = ""
        private set

    @SerializedName("pic_new")
    var picNew = ""

    @SerializedName("url")
    var url = ""

    /**
     * Two banners are equal when their ids match; comparing with any other type falls back to
     * identity equality.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is BannerBean) bannerId == other.bannerId else super.equals(other)
    }
}
