/*
 * Supply chain models keyed by a string code: gas, the old chain plus the platform chain, and the
 * new chain. NULL, with a null code, is the fallback.
 */
package com.pridezo.platformemp.enums;

public enum SupplyModel {

    /**
     * 空值
     */
    NULL(null,""),

    /**
     * 燃气
     */
    GAS("GAS","燃气"),

    /**
     * 老供应链
     */
    ECEJ("ECEJ","老供应链+平台工供应链"),

    /**
     * 新供应链
     */
    SCMS("SCMS","新供应链");



    public String code;
    public String string;

    public String getCode() {
        return code;
    }

    SupplyModel(String code, String string) {
        this.code = code;
        this.string = string;
    }

    /**
     * The argument must be non-null, because equals is called on it. Unknown codes return the NULL
     * constant, not null.
     */
    public static SupplyModel  getOptionalState(String code){
        SupplyModel[] states = SupplyModel.values();
        for (SupplyModel state: states) {
            if (code.equals(state.code)){
                return state;
            }
        }
        return NULL;
    }
}
