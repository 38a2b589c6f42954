/*
 * Holds one service item's name and commission, both as strings, so any number formatting or
 * parsing is left to the caller; fields are reached only through the getters and setters.
 */
package com.pridezo.platformemp.bean;

import java.io.Serializable;

public class ServicePriceBean implements Serializable {


        private String commissionValue;//佣金
        private String itemName;//服务项目名字


    public String getCommissionValue() {
        return commissionValue;
    }

    public void setCommissionValue(String commissionValue) {
        this.commissionValue = commissionValue;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }




}
