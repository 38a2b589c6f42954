/*
 * Pairs employee category codes 1 to 3 with their display labels.
 */
package com.pridezo.platformemp.enums

/**
 * 员工分类,1平台自营工 2平台工 3半自营
 */
enum class EmpCat(var code: Int, var str: String) {
    PROPRIETARY_WORK(1,"自营工"),
    PLATFORM_WORKERS(2,"平台工"),
    A_PROPRIETARY(3,"半自营"),
}
