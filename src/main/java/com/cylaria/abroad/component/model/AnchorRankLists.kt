/*
 * Response holding four rankings that can each be null: charm and wealth, each in an overall and a
 * weekly form, read from star, rich, week_star and week_star_rich.
 */
package com.cylaria.abroad.component.model

import com.cylaria.abroad.dongbysdk.utils.BaseResponse
import com.google.gson.annotations.SerializedName

class AnchorRankLists : BaseResponse() {
    /**
     * 魅力榜
     */
    @SerializedName("star")
    var star: ArrayList<AnchorBean>? = null

    /**
     * 财富榜
     */
    @SerializedName("rich")
    var wealth: ArrayList<AnchorBean>? = null

    /**
     * 周榜,魅力榜
     */
    @SerializedName("week_star")
    var weekStar: ArrayList<AnchorBean>? = null

    /**
     * 周榜,财富榜
     */
    @SerializedName("week_star_rich")
    var weekWealth: ArrayList<AnchorBean>? = null
}
