/*
 * Anchor list response that adds banner entries from the activies key and a play count.
 */
package com.cylaria.abroad.component.model

import com.google.gson.annotations.SerializedName

class LiveBannerInfo : AnchorList() {
    @SerializedName("activies")
    var bannerBeans: ArrayList<BannerBean>? = null

    @SerializedName("play_count")
    var playCount = 0
}
