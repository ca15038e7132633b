/*
 * Open AnchorList subclass that adds a follow count and is extended by FollowActionBean; its
 * constants hold the strings "follow" and "fans".
 */
package com.cylaria.abroad.component.model

import com.google.gson.annotations.SerializedName

/**
 * 喜欢主播列表连接 返回实体
 */
open class FollowBean : AnchorList() {

    @SerializedName("follow_num")
    var count: Int = 0

    companion object {
        const val ACT_FOLLOW = "follow"
        const val ACT_AT_FOLLOW = "fans"
    }

}
