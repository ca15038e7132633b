/*
 * Audience user list from ResultList, plus a total count that defaults to 0.
 */
package com.cylaria.abroad.component.model

import com.google.gson.annotations.SerializedName

class AudienceCountInfo : ResultList<UserBean>() {
    @SerializedName("mAudienceCount")
    var audienceCount = 0
}
