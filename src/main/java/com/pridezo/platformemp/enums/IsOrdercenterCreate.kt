/*
 * Marks whether a service item was added manually (0) or came with the order (1).
 */
package com.pridezo.platformemp.enums

enum class IsOrdercenterCreate(var code: Int, var str: String) {
    MANUALLY_ADD(0,"手动添加的服务项目"),
    BRING(1, "订单自带的服务项目"),
}
