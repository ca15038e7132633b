/*
 * Example: toAmount(19.99f) is 1999, rounded in double arithmetic, and toFloatAmount(1999) is
 * 19.99f.
 */
package com.cylaria.abroad.dongbysdk.utils

/**
 * Money amounts: toAmount rounds yuan to whole fen, toFloatAmount turns fen back into yuan.
 */
object AmountUtils {
    @JvmStatic
    fun toAmount(yuan: Float): Long = Math.round(yuan * 100.0)

    @JvmStatic
    fun toFloatAmount(fen: Long): Float = fen / 100f
}
