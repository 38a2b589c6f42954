package com.pridezo.platformemp.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 扫码支付信息
 */
data class ScanCodePaymentInfo (
        /**
         * 二维码内容
         */
        @SerializedName("codeUrl")
        var codeUrl: String?,

        /**
         * 金额
         */
        @SerializedName("amount")
        var amount: String?,

        /**
         * 类型
         */
        @SerializedName("type")
        var type: Int?

) : Serializable
