package com.pridezo.platformemp.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Price-list row of one material (配件价格): name, unit, price and accrued value. Price and
 * accrued value may be null; the list shows "--" then.
 */
public class MaterialAccrualPriceBean implements Serializable {

    /**
     * 物料名称
     */
    private String materialName;
    /**
     * 单位名称
     */
    private String unitName;
    /**
     * 标价
     */
    private BigDecimal price;
    /**
     * 计提金额
     */
    private BigDecimal accruedValue;

    public String getMaterialName() {
        return materialName;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public BigDecimal getAccruedValue() {
        return accruedValue;
    }

    public void setAccruedValue(BigDecimal accruedValue) {
        this.accruedValue = accruedValue;
    }

}
