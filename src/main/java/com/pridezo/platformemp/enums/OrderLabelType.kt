/*
 * Pairs order label codes 1 to 4 with short display labels.
 */
package com.pridezo.platformemp.enums

enum class OrderLabelType(var code:Int,var str:String) {
    BUSINESS_ORDER(1, "商家"),
    HOUSEKEEPING_ORDER(2, "家政"),
    CYCLE_ORDER(3, "周期"),
    LEADER_CREATE(4, "建单");
}
