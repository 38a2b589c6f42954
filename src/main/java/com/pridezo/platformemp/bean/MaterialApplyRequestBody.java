/*
 * Request body built in one step by its constructor: a material id, a station location id and an
 * apply count.
 */
package com.pridezo.platformemp.bean;

import java.io.Serializable;

public class MaterialApplyRequestBody implements Serializable {

    public Integer materialId;
    public Integer stationLocationId;
    /**
     * The count is a double, so fractional amounts such as 0.5 can be sent.
     */
    public double applyCount;

    public MaterialApplyRequestBody(Integer materialId, Integer stationLocationId, double applyCount) {
        this.materialId = materialId;
        this.stationLocationId = stationLocationId;
        this.applyCount = applyCount;
    }
}
