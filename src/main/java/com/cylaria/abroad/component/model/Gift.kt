/*
 * Gson model of a catalogue entry, looked up by id through GiftManager.getGift; a field missing
 * from the JSON keeps the default shown.
 */
package com.cylaria.abroad.component.model

import com.google.gson.annotations.SerializedName

/**
 * One entry of the gift catalogue that GiftManager loads. flags is a bitmask: 1 combo, 2 second
 * badge, 4 broadcast, 16 luck. type 1 is a big (full-screen) animation gift.
 */
class Gift {
    @SerializedName("id")
    var id = ""

    @SerializedName("name")
    var name = ""

    /**
     * The price in coins, which is also the wealth value the sender gains.
     */
    @SerializedName("price")
    var price = 0

    @SerializedName("icon")
    var iconUrl = ""

    @SerializedName("image")
    var imageUrl = ""

    /**
     * The SVGA animation; empty when the gift has none.
     */
    @SerializedName("anim_url")
    var animUrl = ""

    /**
     * Null when the big animation comes from the unzipped gift resources.
     */
    @SerializedName("anim_file")
    var animFile: String? = null

    /**
     * The SVGA key that takes the gift image, and the text drawn into the animation as
     * "key&color&textSize&pattern".
     */
    @SerializedName("image_key")
    var imageKey: String? = null

    @SerializedName("text_format")
    var textFormat: String? = null

    @SerializedName("loops")
    var loops = 1

    /**
     * Each feature is tested with a bitwise and: flags 5 is 1 plus 4, a combo gift that is also
     * broadcast, and 5 and 16 gives 0, so it is not a luck gift.
     */
    @SerializedName("flags")
    var flags = 0

    @SerializedName("type")
    var type = 0
}
