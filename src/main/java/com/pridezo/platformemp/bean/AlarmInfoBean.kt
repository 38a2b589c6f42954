/*
 * Holds one alarm entry, which Gson fills from JSON keys of the same names; every field is
 * nullable, so any key that is absent stays null.
 */
package com.pridezo.platformemp.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Implementing Serializable lets the record be written with Java serialization; the Int fields are
 * boxed because they are nullable.
 */
data class AlarmInfoBean(
        @SerializedName("deviceExpiry")
        var deviceExpiry: String?,
        @SerializedName("deviceModel")
        var deviceModel: String?,
        @SerializedName("deviceNo")
        var deviceNo: String?,
        @SerializedName("flag")
        var flag: Int?,
        @SerializedName("itemName")
        var itemName: String?,
        @SerializedName("orderNum")
        var orderNum: Int?,
        @SerializedName("serviceItemId")
        var serviceItemId: Int?,
        @SerializedName("tempServiceItemId")
        var tempServiceItemId: Int?
) : Serializable
