/*
 * Gson-mapped reply to a socket connection request, read-only from outside; isSuccess is true only
 * when result equals 1. A field missing from the reply keeps its initializer value, so description
 * stays "SOCKET ERROR".
 */
package com.cylaria.abroad.dongbysdk.socket

import com.google.gson.annotations.SerializedName

/**
 * <p>
 * 说明：socket连接时返回的数据
 * </p>
 */
class SocketResult {
    @SerializedName("result")
    private var resultCode: Int = 0

    @SerializedName("url")
    private var url: String = ""

    @SerializedName("ip")
    var ip = ""
        private set

    @SerializedName("port")
    var port = 0
        private set

    @SerializedName("description")
    var description = "SOCKET ERROR"
        private set

    @SerializedName("true_ip")
    var trueIp: String = ""
        private set

    //socket连接时间
    @SerializedName("sktime")
    var socketTime: Long = 0
        private set

    @SerializedName("sign")
    var sign = ""
        private set

    val isSuccess: Boolean
        get() = resultCode == 1
}
