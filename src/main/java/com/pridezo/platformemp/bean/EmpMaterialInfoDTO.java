/*
 * Describes one material in a worker's stock together with the matching station stock: ids, name,
 * code and unit, both stock counts and their location ids, a decimal scale and a canApply flag.
 * equals and hashCode rest on materialId alone, so sets and maps treat two entries with the same
 * materialId as one item even when their counts differ. The other members are plain accessors.
 */
package com.pridezo.platformemp.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * @描述 师傅库存
 */

public class EmpMaterialInfoDTO implements Serializable {

    /**
     * 库存id
     */
    private Integer materialId;


    /**
     * 物料大类id
     */
    private Integer bigClassId;

    /**
     * 物料名称
     */
    private String materialName;

    /**
     * 物料编码
     */
    private String materialNo;

    /**
     * 物料单位(从平台同步过来)
     */
    private String measureUnit;

    /**
     * 库存数量(师傅)
     */
    private BigDecimal empStockCount;
    /**
     * 师傅库存locationId
     */
    private Integer empLocationId;

    /**
     * 该字段如果是true则需要跳转到仓库调拨界面
     */
    private boolean canApply;

    /**
     * 站库存
     */
    private BigDecimal stationStockCount;
    /**
     * 站库位id
     */
    private Integer stationLocationId;

    /**
     * 小数点位数
     */
    private Integer decimalScale;


    /**
     * Returns true only for another EmpMaterialInfoDTO whose materialId is equal. If this object's
     * materialId is null, the call throws; the exception is caught and printed, and the result is
     * false. A null argument or an object of another type also gives false.
     */
    @Override
    public boolean equals(Object obj) {
        try {
            if (obj instanceof EmpMaterialInfoDTO) {
                EmpMaterialInfoDTO item = (EmpMaterialInfoDTO) obj;
                return this.materialId.equals(item.materialId);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return false;
    }

    @Override
    public int hashCode() {
        // A null materialId hashes to 0; equal non-null ids give equal hashes, which is consistent
        // with equals.
        return materialId == null ? 0 : materialId.hashCode();
    }

    public Integer getMaterialId() {
        return materialId;
    }

    public void setMaterialId(Integer materialId) {
        this.materialId = materialId;
    }

    public Integer getBigClassId() {
        return bigClassId;
    }

    public void setBigClassId(Integer bigClassId) {
        this.bigClassId = bigClassId;
    }

    public String getMaterialName() {
        return materialName;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public String getMaterialNo() {
        return materialNo;
    }

    public void setMaterialNo(String materialNo) {
        this.materialNo = materialNo;
    }

    public String getMeasureUnit() {
        return measureUnit;
    }

    public void setMeasureUnit(String measureUnit) {
        this.measureUnit = measureUnit;
    }

    public BigDecimal getEmpStockCount() {
        return empStockCount;
    }

    public void setEmpStockCount(BigDecimal empStockCount) {
        this.empStockCount = empStockCount;
    }

    public Integer getEmpLocationId() {
        return empLocationId;
    }

    public void setEmpLocationId(Integer empLocationId) {
        this.empLocationId = empLocationId;
    }

    public boolean isCanApply() {
        return canApply;
    }

    public void setCanApply(boolean canApply) {
        this.canApply = canApply;
    }

    public BigDecimal getStationStockCount() {
        return stationStockCount;
    }

    public void setStationStockCount(BigDecimal stationStockCount) {
        this.stationStockCount = stationStockCount;
    }

    public Integer getStationLocationId() {
        return stationLocationId;
    }

    public void setStationLocationId(Integer stationLocationId) {
        this.stationLocationId = stationLocationId;
    }

    /**
     * The scale is only stored; neither stock count is rounded to it in this class.
     */
    public Integer getDecimalScale() {
        return decimalScale;
    }

    public void setDecimalScale(Integer decimalScale) {
        this.decimalScale = decimalScale;
    }
}
