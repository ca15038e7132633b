/*
 * Response model whose banner list is read from the JSON key "activies"; it stays null when that
 * key is missing.
 */
package com.cylaria.abroad.component.model

import com.cylaria.abroad.dongbysdk.utils.BaseResponse
import com.google.gson.annotations.SerializedName

class BannerListResponse : BaseResponse(){

    @SerializedName("activies")
    var bannerBeans: ArrayList<BannerBean>? = null

}
