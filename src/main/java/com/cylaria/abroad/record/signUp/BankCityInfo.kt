/*
 * Gson-mapped response adding to the base response fields a province-to-cities list from
 * "pro_city" and bank names from "banks"; either list stays null when its key is absent.
 */
package com.cylaria.abroad.record.signUp

import com.cylaria.abroad.dongbysdk.utils.BaseResponse
import com.google.gson.annotations.SerializedName

class BankCityInfo : BaseResponse() {
     /*
     * 省市信息
     * */
    @SerializedName("pro_city")
    var cityList: ArrayList<ProvinceCities>? = null
    /*
    * 开户银行列表
    * */
    @SerializedName("banks")
    var banks: ArrayList<String>? = null

    /*
    * 省根据省份存相应的城市
    * */
    class ProvinceCities {
        /*
        * 省等
        * */
        @SerializedName("province")
        var province: String? = null
            /**
             * Private setter: only Gson's reflection fills it; app code can read but not assign.
             */
            private set
        /*
        * 城市等
        * */

        @SerializedName("citys")
        var citys: ArrayList<String>? = null
            private set

    }
}
