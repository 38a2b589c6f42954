/*
 * Carries a business's name, address and contact as strings mapped by Gson. Because every
 * parameter has a default, Kotlin generates a no-argument constructor, so keys missing from the
 * JSON stay empty.
 */
package com.pridezo.platformemp.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class BusinessInfo(

        @SerializedName("address")
        var address: String = "",
        @SerializedName("businessName")
        var businessName: String = "",
        @SerializedName("contactName")
        var contactName: String = "",
        @SerializedName("mobileNo")
        var mobileNo: String = ""

) : Serializable
