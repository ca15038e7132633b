/*
 * Reads an event type from the etype key, which defaults to 1 when absent.
 */
package com.cylaria.abroad.component.model

import com.google.gson.annotations.SerializedName

class EventTypeBean {

    @SerializedName("etype")
    var eventType = 1
        private set

    companion object {
    }
}
