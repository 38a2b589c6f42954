package com.pridezo.platformemp.enums

enum class OrderType(var code: Int, var str: String) {
/**
 * 订单类型
 * 1表示维修单 2商家订单 3家政单
 */
    NULL(0,""),
    MAINTENANCE(1, "维修单"),
    /**
     * Code 2 is a merchant order, the same code as BUSINESS_ORDER in OrderLabelType.
     */
    B(2, "商家"),
    HOUSEKEEPING(3, "家政");

    companion object {
/**
 * @param code OrderType 的入参
 * @return code 对应的 OrderType,若无对应的返回 NULL
 */
       fun getOrderType(code: Int): OrderType {
           // Unknown codes, including 0, map to NULL.
           return values().find {
               code == it.code
           } ?: NULL

       }
   }
}
