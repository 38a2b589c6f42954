/*
 * Entry points, each coded by its own name, noting whether collection-code info is obtainable.
 */
package com.pridezo.platformemp.enums

enum class Entrance(var code: String, var str: String) {

    PLATFORM_WORKER_APP("PLATFORM_WORKER_APP","可获取收款码信息"),
    USER_APP("USER_APP","不可获取收款码信息"),
}
