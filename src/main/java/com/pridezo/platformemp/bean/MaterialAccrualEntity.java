/*
 * Holds a list of material big classes next to a map from an Integer key to a list of material
 * prices. The getters and setters hand the stored references straight through without copying
 * them.
 */
package com.pridezo.platformemp.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * The fields are package-private rather than private, so code in the same package can reach them
 * without going through the accessors.
 */
public class MaterialAccrualEntity implements Serializable {
    // 物料大类
    List<ServiceBigClassBean> serviceBigClassDtos;
    // 物料标价
    Map<Integer, List<MaterialAccrualPriceBean>> materialPrices;

    public List<ServiceBigClassBean> getServiceBigClassDtos() {
        return serviceBigClassDtos;
    }

    public void setServiceBigClassDtos(List<ServiceBigClassBean> serviceBigClassDtos) {
        this.serviceBigClassDtos = serviceBigClassDtos;
    }

    public Map<Integer, List<MaterialAccrualPriceBean>> getMaterialPrices() {
        return materialPrices;
    }

    public void setMaterialPrices(Map<Integer, List<MaterialAccrualPriceBean>> materialPrices) {
        this.materialPrices = materialPrices;
    }
}
