/*
 * Serializable wrapper holding a single work order number.
 */
package com.pridezo.platformemp.bean;

import java.io.Serializable;

public class OrderActionSubmit implements Serializable {

    /**
     * 工单号
     */
    public String workOrderNo;
}
