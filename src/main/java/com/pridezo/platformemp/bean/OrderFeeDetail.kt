/*
 * Holds an order's fee breakdown: the order amount, what has been paid, the receivable visit fee
 * with its description, and the receivable and total payable amounts. Gson maps each property from
 * the JSON key in its SerializedName.
 */
package com.pridezo.platformemp.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.math.BigDecimal

/**
 * A missing JSON key leaves the matching nullable amount null, so callers must check before doing
 * arithmetic.
 */
data class OrderFeeDetail(
    @SerializedName("orderMoney") var orderMoney: BigDecimal?,
    @SerializedName("hadPay") var hadPay: BigDecimal?,
    @SerializedName("receivableVisitFee") var receivableVisitFee: BigDecimal?,
    @SerializedName("visitFeeDescribe") var visitFeeDescribe: String?,
    @SerializedName("receivableMoney") var receivableMoney: BigDecimal?,
    @SerializedName("totalPayableMoney") var totalPayableMoney: BigDecimal?,
    @SerializedName("showVisitFee") var showVisitFee: Boolean
) : Serializable
