/*
 * Gson-mapped response holding the bank entries under "list"; the list stays null when the key is
 * absent.
 */
package com.cylaria.abroad.record.signUp

import com.cylaria.abroad.dongbysdk.utils.BaseResponse
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class BankListResponse : BaseResponse() {
    @SerializedName("list")
    var list: ArrayList<BankItem>? = null

    class BankItem : Serializable {
        @SerializedName("is_clearing")
        var isClearing: Boolean = false

        @SerializedName("id")
        var id: String = ""

        @SerializedName("name")
        var name: String = ""
    }
}
