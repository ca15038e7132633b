/*
 * Contribution ranking list, plus one more entry under the self key.
 */
package com.cylaria.abroad.component.model

import com.google.gson.annotations.SerializedName

class SelfRankList : ResultList<ContributionAnchor>() {
    @SerializedName("self")
    var self: ContributionAnchor? = null
}
