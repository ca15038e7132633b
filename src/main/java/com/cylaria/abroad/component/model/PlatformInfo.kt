/*
 * Pairs a FragmentService subclass with an icon and a name, but exposes only the class.
 */
package com.cylaria.abroad.component.model

import com.cylaria.abroad.component.provider.FragmentService

class PlatformInfo<T : FragmentService>(private val clazz: Class<T>, private val icon: Int, private val name: String) {

    fun getPlatformClass(): Class<T> {
        return clazz
    }

}
