/*
 * Holds three user lists read from the keys mBeanList1 to mBeanList3; each stays null until Gson
 * fills it.
 */
package com.cylaria.abroad.component.model

import com.google.gson.annotations.SerializedName

class BeanListGroup {

    @SerializedName("mBeanList1")
    var beanList1: ArrayList<UserBean>? = null
        private set

    @SerializedName("mBeanList2")
    var beanList2: ArrayList<UserBean>? = null
        private set

    @SerializedName("mBeanList3")
    var beanList3: ArrayList<UserBean>? = null
        private set

}
