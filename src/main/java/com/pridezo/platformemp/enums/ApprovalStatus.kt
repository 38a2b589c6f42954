/*
 * Pairs each approval code with a display label; lookup by code returns NULL when no constant
 * matches.
 */
package com.pridezo.platformemp.enums

/**
 * 审核结果,-1未认证,0审核中,1审核成功,2审核失败
 */
enum class ApprovalStatus(var code: Int?, var str: String) {
    NULL(-1000,""),
    UNAUTHORIZED(-1,"未认证"),
    EXAMINE_AND_APPROVE(0,"审核中"),
    PASSED(1,"已通过"),
    NOT_PASS(2,"未通过");

    companion object {
        fun getApprovalStatus(code: Int): ApprovalStatus {
            // Scans every constant in declaration order; for example, code 3 matches none, so the
            // result is NULL.
            return values().find {
                it.code == code
            } ?: NULL

        }
    }

}
