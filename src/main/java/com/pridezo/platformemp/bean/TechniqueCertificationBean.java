/*
 * Groups a list of AptitudeInfo entries under one label type, which is given both as a display
 * name and as a code; all three fields are private and reached through getters and setters.
 */
package com.pridezo.platformemp.bean;

import java.util.List;

/**
 * 资质证书实体
 */

public class TechniqueCertificationBean {


    private List<AptitudeInfo> aptitudeInfoList;
    private String labelTypeName;
    private  String labelTypeCode;

    /**
     * Returns the stored list itself, so changes made through it alter this bean; it is null until
     * set.
     */
    public List<AptitudeInfo> getAptitudeInfoList() {
        return aptitudeInfoList;
    }

    public void setAptitudeInfoList(List<AptitudeInfo> aptitudeInfoList) {
        this.aptitudeInfoList = aptitudeInfoList;
    }

    public String getLabelTypeName() {
        return labelTypeName;
    }

    public void setLabelTypeName(String labelTypeName) {
        this.labelTypeName = labelTypeName;
    }

    public String getLabelTypeCode() {
        return labelTypeCode;
    }

    public void setLabelTypeCode(String labelTypeCode) {
        this.labelTypeCode = labelTypeCode;
    }
}
