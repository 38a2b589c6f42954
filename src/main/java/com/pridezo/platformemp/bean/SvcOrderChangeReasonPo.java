package com.pridezo.platformemp.bean;

import java.io.Serializable;

/**
 * A reason for refusing or closing an order (order/list/changeReason/{reasonType}); select marks
 * the one the worker picked in the list.
 */
public class SvcOrderChangeReasonPo implements Serializable {

    /**
     * 原因id
     */
    private Integer id;
    /**
     * 原因类型，见 OrderReason
     */
    private Integer reasonType;
    /**
     * 原因名称
     */
    private String reasonName;
    /**
     * 是否选中
     */
    private boolean select;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getReasonType() {
        return reasonType;
    }

    public void setReasonType(Integer reasonType) {
        this.reasonType = reasonType;
    }

    public String getReasonName() {
        return reasonName;
    }

    public void setReasonName(String reasonName) {
        this.reasonName = reasonName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

}
