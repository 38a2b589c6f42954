/*
 * Adds an isApply flag and a fractional applyCount to the fields inherited from
 * EmpMaterialInfoDTO.
 */
package com.pridezo.platformemp.bean;

public class MyInventoryMateriaInfo extends EmpMaterialInfoDTO{
    public boolean isApply;
    public double applyCount;
}
