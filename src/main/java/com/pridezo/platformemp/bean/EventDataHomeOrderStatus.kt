package com.pridezo.platformemp.bean

/**
 * 首页status的数据
 * 包含两个字段:工单号和订单状态
 */

class EventDataHomeOrderStatus(var workOrderNo: String, var orderStatus: Int)
