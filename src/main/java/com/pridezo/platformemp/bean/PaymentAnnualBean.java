/*
 * Annual fee data made of two lists of skill labels, unpaid and about to expire, plus a list of
 * fee packages. Each nested type keeps string fields behind getters and setters. Both nested
 * classes are inner rather than static, so creating one with new needs an enclosing
 * PaymentAnnualBean.
 */
package com.pridezo.platformemp.bean;

import java.io.Serializable;
import java.util.List;

public class PaymentAnnualBean implements Serializable {

    /**
     * Lists are stored and returned as given, so changing a returned list changes this bean's
     * contents.
     */
    private List<SkillLabelVO> unpaidLabel;
    private List<SkillLabelVO> willOverLabel;
    private List<AnnualFeePackageVO> packageList;

    public List<SkillLabelVO> getUnpaidLabel() {
        return unpaidLabel;
    }

    public void setUnpaidLabel(List<SkillLabelVO> unpaidLabel) {
        this.unpaidLabel = unpaidLabel;
    }

    public List<SkillLabelVO> getWillOverLabel() {
        return willOverLabel;
    }

    public void setWillOverLabel(List<SkillLabelVO> willOverLabel) {
        this.willOverLabel = willOverLabel;
    }

    public List<AnnualFeePackageVO> getPackageList() {
        return packageList;
    }

    public void setPackageList(List<AnnualFeePackageVO> packageList) {
        this.packageList = packageList;
    }

    /**
     * The skill label id is a String, so ids are matched as text rather than as numbers.
     */
    public class SkillLabelVO implements Serializable {
        private String skillLabelId;
        private String skillLabelName;
        private String finishedDisplayPic;

        public String getSkillLabelId() {
            return skillLabelId;
        }

        public void setSkillLabelId(String skillLabelId) {
            this.skillLabelId = skillLabelId;
        }

        public String getSkillLabelName() {
            return skillLabelName;
        }

        public void setSkillLabelName(String skillLabelName) {
            this.skillLabelName = skillLabelName;
        }

        public String getFinishedDisplayPic() {
            return finishedDisplayPic;
        }

        public void setFinishedDisplayPic(String finishedDisplayPic) {
            this.finishedDisplayPic = finishedDisplayPic;
        }
    }

    /**
     * The amount is text rather than BigDecimal, so arithmetic must parse it first, e.g. new
     * BigDecimal("199.00"). The labels field is one string, not a list.
     */
    public class AnnualFeePackageVO implements Serializable {
        private String annuityName;
        private String annuityAmount;
        private String labels;
        /**
         * This scacId is a String, while PaymentHistoryBean.PaymentRecord stores scacId as an int.
         */
        private String scacId;

        public String getScacId() {
            return scacId;
        }

        public void setScacId(String scacId) {
            this.scacId = scacId;
        }

        public String getAnnuityName() {
            return annuityName;
        }

        public void setAnnuityName(String annuityName) {
            this.annuityName = annuityName;
        }

        public String getAnnuityAmount() {
            return annuityAmount;
        }

        public void setAnnuityAmount(String annuityAmount) {
            this.annuityAmount = annuityAmount;
        }

        public String getLabels() {
            return labels;
        }

        public void setLabels(String labels) {
            this.labels = labels;
        }
    }
}
