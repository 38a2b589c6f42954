/*
 * Selection states for a choosable item (optional 0, not selectable 1, selected 2), with a lookup
 * from an int code.
 */
package com.pridezo.platformemp.enums;

public enum OptionalState {

    /**
     * 可选
     */
    OPTIONAL(0, "可选"),

    /**
     * 不可选
     */
    DO_NOT_CHOOSE(1, "不可选"),

    /**
     * 选中
     */
    SELECTED(2, "选中");

    public int code;
    public String string;

    public int getCode() {
        return code;
    }

    OptionalState(int code, String string) {
        this.code = code;
        this.string = string;
    }

    /**
     * Linear scan over the three constants; any code other than 0, 1 or 2 returns null.
     */
    public static OptionalState  getOptionalState(int code){
        OptionalState[] states = OptionalState.values();
        for (OptionalState state: states) {
            if (code == state.code){
                return state;
            }
        }
        return null;
    }

}
