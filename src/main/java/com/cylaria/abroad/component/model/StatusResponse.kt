/*
 * Chat message carrying an integer status, zero by default, that only Gson or the class itself
 * sets.
 */
package com.cylaria.abroad.component.model

import com.google.gson.annotations.SerializedName

class StatusResponse : ChatMessage(){

    @SerializedName("status")
    var status = 0
        private set

    companion object{

    }
}
