/*
 * AnchorList subclass whose followed anchors are read from follow_list as AnchorBean items.
 */
package com.cylaria.abroad.component.model

import com.google.gson.annotations.SerializedName

/**
 * 喜欢主播列表连接 返回实体
 */
class FollowListBean : AnchorList() {

    @SerializedName("follow_list")
    var followList: List<AnchorBean>? = null

}
