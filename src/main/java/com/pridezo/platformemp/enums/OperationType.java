/*
 * Order operations coded 1 to 5 (refuse, close, reschedule, distribute, cancel), with Chinese
 * descriptions. A static map built at class load turns a code back into its constant.
 */
package com.pridezo.platformemp.enums;

import java.util.HashMap;
import java.util.Map;

public enum  OperationType {

    REFUSE(1,"拒单"),
    CLOSE(2,"关闭"),
    RESCHEDULE(3,"改约"),
    DISTRIBUTE(4,"分配"),
    CANCEL(5,"取消");

    private Integer code;

    private String desc;


    /**
     * Built once in the static block; the codes are distinct, so each key maps to one constant.
     */
    static Map<Integer, OperationType> operationTypeMap = new HashMap<Integer, OperationType>();

    static {
        OperationType[] operationTypes = OperationType.values();
        for (OperationType operation : operationTypes) {

            operationTypeMap.put(operation.code(), operation);
        }
    }


    OperationType(Integer code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public Integer code() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Returns null for codes outside 1 to 5 and for a null code.
     */
    public static OperationType parseOrderState(Integer code) {
        return operationTypeMap.get(code);
    }

}
