/*
 * Holds one order's full detail as read from JSON by Gson: each field maps to the key named in its
 * SerializedName annotation, and nested types carry the business, fees, service items, photos,
 * payment and alarm data. The class implements java.io.Serializable, so Java serialization of an
 * instance also needs every non-null nested object to be serializable, or it throws
 * NotSerializableException.
 */
package com.pridezo.platformemp.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal
import java.util.ArrayList

/**
 * qrCode has no SerializedName, so Gson matches it by the field name itself. Coordinates are
 * BigDecimal, so JSON decimals keep their exact digits. An orderType of 0 matches none of the
 * listed types 1 to 3. As a data class, equals and hashCode compare every field, lists included.
 */
data class OrderDetail(
    //预约时间
    @SerializedName("bookStartTime")
    var bookStartTime: String = "",
    //商家信息
    @SerializedName("businessInfo")
    var businessInfo: BusinessInfo?,
    //联系人电话
    @SerializedName("contactsMobile")
    var contactsMobile: String = "",
    //联系人
    @SerializedName("contactsName")
    var contactsName: String = "",
    //地址
    @SerializedName("detailAddress")
    var detailAddress: String = "",
    //纬度
    @SerializedName("latitude")
    var latitude: BigDecimal,
    //经度
    @SerializedName("longitude")
    var longitude: BigDecimal,

    @SerializedName("operationReason")
    var operationReason: String = "",
    @SerializedName("imageSummaryList")
    var imageSummaryList: ArrayList<String>?,
    @SerializedName("operationTime")
    var operationTime: String = "",
    @SerializedName("orderFeeDetail")
    var orderFeeDetail: OrderFeeDetail?,
    @SerializedName("orderServiceItemList")
    var orderServiceItemList: ArrayList<OrderServiceItem>?,

    //-1：全部  1：待派单 2：待响应 3：待二次响应 4：已挂起 5：待上门 6：已取消 7：服务中
    //8：待客户验收 9：待签单 10：服务失败 11：已完工 12：待转单响应 13：待财务退款 14已退款 15：待补差价
    @SerializedName("orderStatus")
    var orderStatus: Int?,
    //订单类型  1：订单  2：工单  3：夜工单
    @SerializedName("orderType")
    var orderType: Int = 0,
    //描述
    @SerializedName("remark")
    var remark: String = "",
    //是否限时上门
    @SerializedName("remindFlag")
    var remindFlag: Int = 0,
    //所属服务分类
    @SerializedName("serviceClassName")
    var serviceClassName: String = "",
    //服务前照片
    @SerializedName("servicePhotoList")
    var servicePhotoList: ArrayList<ServicePhoto>?,
    //订单编号
    @SerializedName("workOrderNo")
    var workOrderNo: String = "",


    //工单id
    @SerializedName("workOrderId")
    var workOrderId: Int = 0,
    //工单活动id
    @SerializedName("activityId")
    var activityId: Int = 0,
    @SerializedName("currentPaymentInfo")
    var currentPaymentInfo: PaymentInfo?,
    @SerializedName("orderDispatchingMode")
    var orderDispatchingMode: Int?,
    @SerializedName("operationTypeVOS")
    var operationTypeVOS: ArrayList<OperationTypeVOBean>?,
    @SerializedName("labelList")
    var labelList: ArrayList<BusinessLabelTypeDTO>?,
    @SerializedName("alarmInfoDTOList")
    var alarmInfoDTOList: ArrayList<AlarmInfoBean>?,
    var qrCode: String = "",
) : Serializable
