package com.cylaria.abroad.shareLogin

/**
 * registerType is 8 unless the login source sets another value.
 */
class ThirdPartyUserInfo {
    //第三方id
    var openId: String? = null
    //昵称
    var nickname: String? = openId
    // 性别
    var sex: String? = null
    // 头像
    var headImage: String? = null
    // 邮箱
    val email: String? = null
    // 注册类型
    var registerType: Int = 8
}
