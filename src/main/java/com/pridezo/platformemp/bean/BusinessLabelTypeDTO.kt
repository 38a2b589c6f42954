/*
 * Pairs a nullable label code with its nullable name, which Gson fills from the labelCode and
 * labelName keys.
 */
package com.pridezo.platformemp.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class BusinessLabelTypeDTO(
        @SerializedName("labelCode")
        var labelCode: Int?,
        @SerializedName("labelName")
        var labelName: String?
) : Serializable
