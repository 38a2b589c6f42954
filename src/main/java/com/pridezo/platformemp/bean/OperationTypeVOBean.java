package com.pridezo.platformemp.bean;

import java.io.Serializable;

/**
 * One operation offered on an order (refuse, close, reschedule, distribute, cancel): code is an
 * OperationType code, operation the text shown for it.
 */
public class OperationTypeVOBean implements Serializable {

    /**
     * 操作类型，见 OperationType
     */
    private Integer code;
    /**
     * 操作名称
     */
    private String operation;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

}
