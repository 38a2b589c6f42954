package com.pridezo.platformemp.enums

/**
 *
 * 拍照类型（1头像 2身份正面 3身份反面 4手持身份证 5营业执照）,
 */
enum class TakingPicturesType(var code: Int, var str: String) {
    /**
     * Fallback from getTakingPicturesType for codes outside 1 to 5; code 0 also maps here.
     */
    NULL(0, ""),
    PROFILE_PICTURES(1, "头像照片"),
    ID_CARD_IMAGE_PLANE(2, "身份证头像面"),
    ID_CARD_NATIONAL_EMBLEM(3, "身份证国徽面"),
    ID_CARD_HOLD(4, "手持身份证合照"),
    /**
     * Codes 1 to 5 follow the class comment's photo-type numbering.
     */
    BUSINESS_LICENSE(5, "营业执照正面");

    companion object {
/**
 * @param code TakingPicturesType 的入参
 * @return code 对应的 TakingPicturesType,若无对应的返回 NULL
 */
        fun getTakingPicturesType (code: Int) : TakingPicturesType{
            return values().find {
                code == it.code
            } ?: NULL

        }
    }

}
