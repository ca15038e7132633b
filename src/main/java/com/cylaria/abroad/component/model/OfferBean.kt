/*
 * User entry that carries an offered gold amount, read as a string from cgold.
 */
package com.cylaria.abroad.component.model

import com.google.gson.annotations.SerializedName

class OfferBean : UserBean() {
    @SerializedName("cgold")
    var offerGold = "0"
}
