/*
 * Serializable Gson model of a user profile, used as SessionBean's login user, with open members
 * that subclasses can override. Several JSON keys have alternates, so either spelling fills the
 * same field. isAnchor, isProxy and sexConvert are derived from stored numbers on every read
 * rather than stored.
 */
package com.cylaria.abroad.component.model

import com.cylaria.abroad.component.R
import com.cylaria.abroad.dongbysdk.utils.ResourceUtils
import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class UserInfo : Serializable {
    @SerializedName("user_type")
    open var userType: Int = TYPE_COMMON

    /**
     * True only when userType equals TYPE_ANCHOR (1); every other value reads as not an anchor.
     */
    open val isAnchor: Boolean
        get() = userType == TYPE_ANCHOR

    @SerializedName("office")
    var office: Int = 0

    /**
     * Tests the lowest bit of office: 1 or 3 gives true, 0 or 2 gives false.
     */
    open val isProxy: Boolean
        get() = office and 0x1 != 0

    @SerializedName("isBoundPhone")
    var isBoundPhone: Boolean = false

    /**
     * uid
     */
    @SerializedName(value = "id", alternate = ["uid"])
    open var id: String = ""

    /**
     * 注册类型，4：普通  6：自动分配账号
     */
    @SerializedName("register_type")
    open val signUpType: Int = 0

    @SerializedName("login_binding")
    open var isLoginBinding: Boolean = false

    /**
     * Read-only from Kotlin, but Gson fills the backing field reflectively, so the JSON value
     * still lands here.
     */
    @SerializedName("signUpTime")
    open val signUpTime: Long = 0
    @SerializedName("lastLoginTime")
    open val lastLoginTime: Long = 0
    @SerializedName("session_id")
    open var session: String? = null
    /**
     * Filled from either head_image or avatar_url.
     */
    @field:SerializedName(value = "head_image", alternate = ["avatar_url"])
    open var avatar: String? = null

    @SerializedName("nickname")
    open var nickName: String = ""
    @SerializedName("follow_num")
    open var followNum: Int = 0
    @SerializedName("at_follow_num")
    open var atFollowCount: Int = 0
    /**
     * Defaults to 3, which sexConvert maps to the R.string.weizhi text.
     */
    @SerializedName("sex")
    open var sex: Int = 3

    /**
     * Reads derive the text from sex: 1 gives R.string.nan, 3 gives R.string.weizhi, and any other
     * value gives R.string.nv.
     */
    open var sexConvert: String = ""
        get() {
            var sex1 = ""
            when (sex) {
                1 -> sex1 = ResourceUtils.getString(R.string.nan)
                3 -> sex1 = ResourceUtils.getString(R.string.weizhi)
                else -> sex1 = ResourceUtils.getString(R.string.nv)
            }
            return sex1
        }
        set(value) {
            field = value
            // The reverse mapping compares against the current resource strings. Any unmatched
            // text, such as the nv string or an arbitrary word, sets sex to 2.
            if (value == ResourceUtils.getString(R.string.weizhi)) {
                sex = 3
            } else if (value == ResourceUtils.getString(R.string.nan)) {
                sex = 1
            } else {
                sex = 2
            }
        }

    @SerializedName("star_integral")
    open var starIntegral: Long = 0
    @field:SerializedName(value = "star_level", alternate = ["star_lev"])
    open var starLevel: Int = 0
    @SerializedName("star_begin_integral")
    open var starBeginIntegral: Long = 0
    @SerializedName("star_next_integral")
    open var starNextIntegral: Long = 1
    @SerializedName("wealth_integral")
    open var wealthIntegral: Long = 0
    @field:SerializedName(value = "wealth_level", alternate = ["wealth_lev"])
    open var wealthLevel: Int = 0
    @SerializedName("wealth_begin_integral")
    open var wealthPreIntegral: Long = 0
    @SerializedName("wealth_next_integral")
    open var wealthNextIntegral: Long = 1
    @SerializedName("gold")
    open var balance: Long = 0
    /**
     * 出生日期的时间戳
     */
    @SerializedName("birthday")
    open var birthday: Long = 0
    /**
     * 出生日期格式
     */
    @SerializedName("birthdayDate")
    open var birthdayDate: String = ResourceUtils.getString(R.string.wu)

    @SerializedName("phone")
    var phone = ""
    @SerializedName("mail")
    open var mail = ""
    /**
     * 关注名单
     */
    @SerializedName("follow_list")
    open var followList = ""
    /**
     * 正在直播
     */
    @SerializedName("is_play")
    open var isLiving: Boolean = false
    open var guardList = ArrayList<String>()

    @SerializedName("guard_num")
    open var guardNum: Int = 0

    @SerializedName("is_liang")
    open var isLiang: Boolean = false

    /**
     * Like birthdayDate, the default is read from resources at construction, and Gson's no-arg
     * construction keeps it when the key is absent.
     */
    @SerializedName("signature")
    open var signature: String = ResourceUtils.getString(R.string.dangdiyicizhidaoyaoqianmingdeshihou_qishizhenshijujuede)

    companion object {
        const val TYPE_COMMON = 0
        const val TYPE_ANCHOR = 1

        // These are values of signUpType; TYPE_COMMON and TYPE_ANCHOR above are instead values of
        // userType.
        const val REGISTER_TYPE_COMMON = 4

        const val REGISTER_TYPE_AUTO = 6

        const val REGISTER_TYPE_WECHAT = 7

        const val REGISTER_TYPE_FACEBOOK = 8

        const val REGISTER_TYPE_TWITTER = 10
    }
}
