/*
 * Generic list response that many model classes here extend.
 */
package com.cylaria.abroad.component.model

import com.cylaria.abroad.dongbysdk.utils.BaseResponse
import com.google.gson.annotations.SerializedName

open class ResultList<T> : BaseResponse() {
    /**
     * Gson fills this from whichever of these keys appears; if several appear, the last one parsed
     * wins.
     */
    @SerializedName(value = "user_info", alternate = ["mypay_list", "history_data", "list", "mBeanList", "knightList"])
    var resultBeans: ArrayList<T>? = null
}
