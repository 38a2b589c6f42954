package com.pridezo.platformemp.bean

import com.google.gson.annotations.SerializedName

/**
 * Function :首页 统计信息类
 */
data class HomepageStatisticsInfo(
    @SerializedName("todayFinishCount")
    var todayFinishCount: String = "", //今日完成
    @SerializedName("todayIncomeAmount")
    var todayIncomeAmount: String = "",//今日收入数量   xx.xx元
    @SerializedName("unreadMessageCount")
    //未读消息数量
    var unreadMessageCount: Int,
    var growthInfoBean: GrowthInfoBean?
)
