/*
 * Holds one qualification entry: its name, an integer approval status, an optional special-work id
 * and remark, and a list of example photos, all with plain accessors.
 */
package com.pridezo.platformemp.bean;

import java.util.List;

/**
 * @描述 资质集合bean
 */
public class AptitudeInfo {

    /**
     * approvalStatus : 1
     * aptitudeName : 健康证
     * svcSpecialWorkId : null
     * remark : null
     */

    private Integer approvalStatus;
    private String aptitudeName;
    /**
     * Boxed so the null shown in the sample block survives; a primitive int would turn it into 0.
     */
    private Integer svcSpecialWorkId;
    private String remark;
    private List<AptitudePhoto> aptitudePhotoExampleList;

    public Integer getApprovalStatus() {
        return approvalStatus;
    }

    public void setApprovalStatus(Integer approvalStatus) {
        this.approvalStatus = approvalStatus;
    }

    public String getAptitudeName() {
        return aptitudeName;
    }

    public void setAptitudeName(String aptitudeName) {
        this.aptitudeName = aptitudeName;
    }

    /**
     * Returns the stored list reference, and the setter keeps the caller's list rather than a
     * copy, so a change made on either side is seen by both.
     */
    public List<AptitudePhoto> getAptitudePhotoExampleList() {
        return aptitudePhotoExampleList;
    }

    public void setAptitudePhotoExampleList(List<AptitudePhoto> aptitudePhotoExampleList) {
        this.aptitudePhotoExampleList = aptitudePhotoExampleList;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Integer getSvcSpecialWorkId() {
        return svcSpecialWorkId;
    }

    public void setSvcSpecialWorkId(Integer svcSpecialWorkId) {
        this.svcSpecialWorkId = svcSpecialWorkId;
    }

}
