/*
 * Service small-class entry: a quantity, its parent big class id, its own class id and its name,
 * each behind a plain getter and setter.
 */
package com.pridezo.platformemp.bean;

import java.io.Serializable;

public class ServiceClassInfoBean implements Serializable {
    /**
     * Every field is boxed or a String and starts null. Unboxing an unset quantity into an int for
     * arithmetic throws NullPointerException, so check for null before summing.
     */
    private Integer quantity;
    private Integer serviceBigClassId;
    private Integer serviceClassId;
    private String serviceClassName;

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public Integer getServiceBigClassId() {
        return serviceBigClassId;
    }

    public void setServiceBigClassId(Integer serviceBigClassId) {
        this.serviceBigClassId = serviceBigClassId;
    }

    public Integer getServiceClassId() {
        return serviceClassId;
    }

    public void setServiceClassId(Integer serviceClassId) {
        this.serviceClassId = serviceClassId;
    }

    public String getServiceClassName() {
        return serviceClassName;
    }

    public void setServiceClassName(String serviceClassName) {
        this.serviceClassName = serviceClassName;
    }
}
