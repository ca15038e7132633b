/*
 * Contribution-ranking entry: an anchor with a score and its gap to the previous entry, treated as
 * equal by id and formatted in larger units for display.
 */
package com.cylaria.abroad.component.model

import com.cylaria.abroad.component.R
import com.cylaria.abroad.dongbysdk.utils.ResourceUtils
import com.google.gson.annotations.SerializedName

class ContributionAnchor : AnchorBean() {
    @SerializedName("sp_value")
    var spValue = 0
    var fromThePreviousOne: Long = 0

    /**
     * Two ContributionAnchor objects with the same id are equal whatever their other fields; any
     * other argument goes to the inherited equals.
     */
    override fun equals(other: Any?): Boolean {
        return if (other != null && other is ContributionAnchor) {
            other.id == id
        } else {
            super.equals(other)
        }
    }

    // 0..10000 原样显示, 10001..100000000 按万显示, 其余按亿显示
    val formatFromThePreviousOne: String
        get() = if (0L <= fromThePreviousOne && 10000L >= fromThePreviousOne) {
            "$fromThePreviousOne"
        } else if (10001L <= fromThePreviousOne && 100000000L >= fromThePreviousOne) {
            // Here 25000 passes 2.5 to the 万 string resource.
            ResourceUtils.getString(R.string._shuliang_wang, fromThePreviousOne.toFloat() / 10000)
        } else {
            // Reached for values over 100000000 and for negatives, so 300000000 passes 3.0.
            ResourceUtils.getString(R.string._shuliang_yi, fromThePreviousOne.toFloat() / 100000000)
        }
}
