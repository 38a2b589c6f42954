/*
 * Extends ServiceBigClassBean, so each material carries the inherited bigClassId and bigClassName
 * along with its own fields.
 */
package com.pridezo.platformemp.bean;

import java.io.Serializable;

public class MaterialInfoBean extends ServiceBigClassBean implements Serializable {
    public String materialName;
    public String materialNo;
    public int materialType;
    public int measureUnit;
    public int materialId;
    public double salePrice;
    public String unitName;
    public int platformGuarantee;
    /**
     * Boxed and may be null, unlike the int fields, which default to zero.
     */
    public Integer materialClass;
    public String maintenanceChannelMark;
}
