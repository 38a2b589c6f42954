package com.pridezo.platformemp.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 支付信息
 */
data class PaymentInfo (

    /**
     * 入口
     */
    @SerializedName("entrance")
    var entrance: String?,

    /**
     * 扫码支付信息
     */
    @SerializedName("scanCodePaymentInfo")
    var scanCodePaymentInfo: ScanCodePaymentInfo?,

    /**
     * 订单号
     */
    @SerializedName("workOrderNo")
    var workOrderNo: String?

) : Serializable
