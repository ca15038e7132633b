/*
 * Declares checking an item with a key and code, plus a code array.
 */
package com.cylaria.abroad.dongbysdk.core.framework.callbacks

interface ItemValidator<T> {

    fun getCodes(): Array<Int>

    fun validate(item: T, key:String, code:Int): Boolean

}
