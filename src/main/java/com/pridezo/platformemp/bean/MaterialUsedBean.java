/*
 * Describes one used fitting: its ids, number and name, plus a used count and a unit price. The
 * count and price are BigDecimal, so decimal amounts avoid floating-point rounding.
 */
package com.pridezo.platformemp.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class MaterialUsedBean implements Serializable {

    /**
     * Every field is a boxed type or String and starts null. Check for null before arithmetic such
     * as usedCount.multiply(unitPrice).
     */
    private Integer fittingId;
    private Integer tempServiceItemId;
    /**
     * BigDecimal allows fractional counts; for example, 1.5 at a unit price of 2.00 gives 3.000.
     */
    private BigDecimal usedCount;
    private String fittingNo;
    private String fittingName;
    private BigDecimal unitPrice;

    public Integer getFittingId() {
        return fittingId;
    }

    public void setFittingId(Integer fittingId) {
        this.fittingId = fittingId;
    }

    public String getFittingNo() {
        return fittingNo;
    }

    public void setFittingNo(String fittingNo) {
        this.fittingNo = fittingNo;
    }

    public String getFittingName() {
        return fittingName;
    }

    public void setFittingName(String fittingName) {
        this.fittingName = fittingName;
    }

    public Integer getTempServiceItemId() {
        return tempServiceItemId;
    }

    public void setTempServiceItemId(Integer tempServiceItemId) {
        this.tempServiceItemId = tempServiceItemId;
    }

    public BigDecimal getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(BigDecimal unitPrice) {
        this.unitPrice = unitPrice;
    }

    public BigDecimal getUsedCount() {
        return usedCount;
    }

    public void setUsedCount(BigDecimal usedCount) {
        this.usedCount = usedCount;
    }
}
