/*
 * Gson response for an app upgrade check. The download address arrives under the JSON key data.
 * Fields missing from the JSON keep their defaults: version stays the string 0 and cancelable
 * stays true.
 */
package com.cylaria.abroad.component.model

import com.cylaria.abroad.dongbysdk.utils.BaseResponse
import com.google.gson.annotations.SerializedName

class UpgradeInfo : BaseResponse() {
    /**
     * 下载地址
     */
    @SerializedName("data")
    var url: String = ""

    /**
     * 应用名称
     */
    @SerializedName("name")
    var name: String =""

    /**
     * 新版本版本号
     */
    @SerializedName("version")
    var version: String = "0"

    /**
     * 发布时间
     */
    @SerializedName("upgrade_date")
    var upgradeDate: String = ""

    /**
     * 更新内容
     */
    @SerializedName("upgrade_content")
    var upgradeContent: String = ""

    /**
     * 是否为非强制更新
     */
    @SerializedName("cancelable")
    var cancelable: Boolean = true
}
