package com.pridezo.platformemp.enums

/**
 * 支付方式
 */
enum class PaymentMethodsEnum(var code: Int, var string: String) {

    /**
     * Codes are not sequential (9, 3), so lookup goes by code, not ordinal.
     */
    NULL(0,""),
    COLLECTION_CODE(9, "收款码"),
    USER_APP(3, "用户app支付");
    companion object {

/**
 * @param code PaymentMethodsEnum 的入参
 * @return code 对应的 PaymentMethodsEnum,若无对应的返回 NULL
 */
        fun getPaymentMethodsEnum(code: Int): PaymentMethodsEnum {
            // Any code other than 9 or 3 yields NULL.
            return PaymentMethodsEnum.values().find {
                code == it.code
            } ?: NULL

        }
    }
}
