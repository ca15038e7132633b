/*
 * Gift list result that also carries a zip URL and its version string.
 */
package com.cylaria.abroad.component.model

import com.google.gson.annotations.SerializedName

class ZipResourceBean:ResultList<Gift>(){

    @SerializedName("url")
    var zipUrl = ""

    @SerializedName("version")
    var version = ""

}
