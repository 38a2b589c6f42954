/*
 * Gson-mapped, serializable record linking one image summary to a service item by id, defaulting
 * to zero and empty text.
 */
package com.pridezo.platformemp.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ServiceItemPhoto(

        @SerializedName("indexId")
        var indexId: Int = 0,

        @SerializedName("imageSummary")
        var imageSummary: String = "",

        @SerializedName("serviceItemId")
        var serviceItemId: Int = 0

) : Serializable
