package com.pridezo.platformemp.bean

import com.google.gson.annotations.SerializedName

//首页
data class Homepage(
    @SerializedName("orderList")
    var orderList: List<Order> = emptyList(),
    @SerializedName("pageSize")
    var pageSize: Int = 0,
    @SerializedName("pendingCount")
    var pendingCount: Int = 0
)
