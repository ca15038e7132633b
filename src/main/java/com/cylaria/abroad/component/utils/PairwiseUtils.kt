/*
 * Calls next for each adjacent pair, with end marking the pair that reaches the last item; lists
 * with fewer than two items make no calls.
 */
package com.cylaria.abroad.component.utils

object PairwiseUtils {
    @JvmStatic
    inline fun <T> forEachPair(
        list: List<T>, next: (last: T, cur: T, end: Boolean)-> Unit
    ) {
        var i = 0
        var last: T? = null
        list.forEach { ele ->
            if( last != null) {
                next(last!!, ele, (i == list.size - 1))
            }
            last = ele
            ++i
        }
    }

}
