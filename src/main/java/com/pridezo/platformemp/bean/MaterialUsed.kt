package com.pridezo.platformemp.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal

//已经使用的。  材料使用，业务项已选
data class MaterialUsed(
    @SerializedName("tempServiceItemId")
    var tempServiceItemId: Int?,//业务项模板id
    @SerializedName("canModify")
    var canModify: Boolean?,
    @SerializedName("fittingId")
    var fittingId: Int = 0,
    @SerializedName("fittingName")
    var fittingName: String = "",
    @SerializedName("fittingNo")
    var fittingNo: String = "",
    @SerializedName("materialUsedId")
    var materialUsedId: Int?,
    @SerializedName("paidMoney")
    var paidMoney: BigDecimal?,
    @SerializedName("receivableMoney")
    var receivableMoney: BigDecimal?,
    @SerializedName("serviceItemId")
    var serviceItemId: Int?,
    @SerializedName("unitPrice")
    var unitPrice: BigDecimal?,
    @SerializedName("usedCount")
    var usedCount: BigDecimal?,
    @SerializedName("isThreepartyMerchanCost")
    var isThreepartyMerchanCost: Int?//是否商家承担的业务项,1:是;0:否
) : Serializable
