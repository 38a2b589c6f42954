/*
 * Describes one service item on an order, as Gson reads it from JSON: its names and ids, unit
 * price, quantity, paid and activity amounts, and the materials used. Four integer flags mark the
 * item's source and its scan-to-pay state. Being Serializable, it can be passed around as a whole
 * object.
 */
package com.pridezo.platformemp.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.math.BigDecimal
import java.util.ArrayList

data class OrderServiceItem(
    @SerializedName("tempServiceItemId") var tempServiceItemId: Int?,
    @SerializedName("activityMoney") var activityMoney: BigDecimal?,
    @SerializedName("canModify") var canModify: Boolean=false,
    @SerializedName("itemId") var itemId: Int=0,
    @SerializedName("itemName") var itemName: String="",
    @SerializedName("materialUsedList") var materialUsedList: ArrayList<MaterialUsed>?,
    @SerializedName("paidMoney") var paidMoney: BigDecimal?,
    @SerializedName("quantity") var quantity: Int=0,
    @SerializedName("serviceItemId") var serviceItemId: Int=0,
    @SerializedName("unitPrice") var unitPrice: BigDecimal?,

    @field:SerializedName("isThreepartyMerchanCost") var isThreepartyMerchanCost: Int?, //是否是第三方商品订单
    @field:SerializedName("bigClassId") var bigClassId: Int?, //服务大品类id
    @field:SerializedName("isOrdercenterCreate") var isOrdercenterCreate: Int?, //是否来自一口价订单
    @field:SerializedName("scanQrFlag") var scanQrFlag: Int? //订单项目的扫码账单标签:0:非扫码,1:订单支付后需要支付的服务项目,2:平台使用旧版本支持的服务项目,3:平台使用新版本支持的服务项目
) : Serializable
