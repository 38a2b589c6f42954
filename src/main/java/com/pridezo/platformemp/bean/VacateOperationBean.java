/*
 * Holds one leave entry: an id, the leave date as a string and a reason, all private and reached
 * through getters and setters.
 */
package com.pridezo.platformemp.bean;

import java.io.Serializable;

public class VacateOperationBean implements Serializable {

    /**
     * Boxed, so it is null until set; callers that unbox it need to check for null first.
     */
    private Integer vacateId;
    /**
     * 休假时间
     */
    private String vacateDate;
    /**
     * 休假原因
     */
    private String reason;

    public Integer getVacateId() {
        return vacateId;
    }

    public void setVacateId(Integer vacateId) {
        this.vacateId = vacateId;
    }

    public String getVacateDate() {
        return vacateDate;
    }

    public void setVacateDate(String vacateDate) {
        this.vacateDate = vacateDate;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
