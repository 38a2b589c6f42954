/*
 * Codes who bears the cost: 0 for the user, 1 for the merchant.
 */
package com.pridezo.platformemp.enums

enum class ThreepartyMerchanCost(var code: Int, var str: String) {
    USER_UNDERTAKE(0,"用户承担"),
    MERCHANTS_UNDERTAKE(1, "商家承担");
}
