/*
 * Holds one work order, with each property bound by Gson's @SerializedName to the JSON key of the
 * same name, and coordinates, distance and income kept as strings. Serializable lets Java
 * serialization write it whole.
 */
package com.pridezo.platformemp.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

/**
 * orderLabel is the only property without a default and the only nullable one, so every
 * constructor call must pass it and readers must handle null.
 */
data class Order(

	@SerializedName("contactsAddress")
	var contactsAddress: String = "",

	@SerializedName("contactsMobile")
	var contactsMobile: String = "",

	@SerializedName("contactsName")
	var contactsName: String = "",

	@SerializedName("distanceText")
	var distanceText: String = "",

	@SerializedName("expectIncome")
	var expectIncome: String = "",

	@SerializedName("latitude")
	var latitude: String = "",

	@SerializedName("longitude")
	var longitude: String = "",

	@SerializedName("orderLabel")
	var orderLabel: ArrayList<BusinessLabelTypeDTO>?,

	@SerializedName("orderRemarks")
	var orderRemarks: String = "",

	@SerializedName("orderStatus")
	var orderStatus: Int = 0,

	@SerializedName("remindFlag")
	var remindFlag: Int = 0,

	@SerializedName("serviceClassName")
	var serviceClassName: String = "",

	@SerializedName("serviceTime")
	var serviceTime: String = "",

	@SerializedName("workOrderId")
	var workOrderId: Int = 0,

	@SerializedName("workOrderNo")
	var workOrderNo: String = "",

	@SerializedName("canAllocation")
	var canAllocation: Boolean = false

) : Serializable
