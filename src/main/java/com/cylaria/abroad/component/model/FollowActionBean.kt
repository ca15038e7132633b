/*
 * Follow-list model that adds a follow_list string and defines the strings "delete" and "add" as
 * constants.
 */
package com.cylaria.abroad.component.model

import com.google.gson.annotations.SerializedName

class FollowActionBean : FollowBean() {

    @SerializedName("follow_list")
    var followList: String = ""

    companion object {
        const val ACTION_DELETE = "delete"
        const val ACTION_ADD = "add"
    }
}
