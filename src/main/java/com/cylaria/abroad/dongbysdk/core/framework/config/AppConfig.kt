/*
 * Holds one constant channel value, which Java callers read through the static getAppKey.
 */
package com.cylaria.abroad.dongbysdk.core.framework.config

/**
 * The build's distribution channel, sent with every request as "channel".
 */
object AppConfig {
    private const val CHANNEL = "ai00006"

    @JvmStatic
    fun getAppKey(): String? = CHANNEL
}
