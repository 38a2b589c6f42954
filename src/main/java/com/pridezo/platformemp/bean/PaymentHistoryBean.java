/*
 * One page of payment history: page number, page size, total count, a next-page flag and the
 * records on this page. Each record describes an annuity payment with type and package names, the
 * amount as text, a needPay flag, an int scacId, and pay and deadline times as strings. All values
 * arrive through setters; nothing here checks that the list size, page size and total agree.
 */
package com.pridezo.platformemp.bean;

import java.io.Serializable;
import java.util.List;

public class PaymentHistoryBean implements Serializable {

    /**
     * Primitive ints and the boolean default to zero and false when unset, so a missing total
     * reads as 0 rather than null.
     */
    private int pageNum;
    private int pageSize;
    private int total;
    private boolean hasNextPage;
    /**
     * Stored and returned as the same list reference, with no copy.
     */
    private List<PaymentRecord> list;

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public boolean getHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public List<PaymentRecord> getList() {
        return list;
    }

    public void setList(List<PaymentRecord> list) {
        this.list = list;
    }

    /**
     * Inner class, so each record is tied to an enclosing PaymentHistoryBean and must be created
     * through one.
     */
    public class PaymentRecord implements Serializable {
        private String annuityType;
        private String annuityTypeName;
        private String annuityPackageName;
        private String annuityPackageContent;
        /**
         * The amount is text, so summing records needs parsing; for example, "30.00" and "20.50"
         * as BigDecimal give 50.50.
         */
        private String payAmount;
        private boolean needPay;
        /**
         * An int here but a String in PaymentAnnualBean's package entries, so matching the two
         * needs a conversion such as String.valueOf.
         */
        private int scacId;
        /**
         * Both time fields are kept as the strings given; ordering them or checking a deadline
         * means parsing them first.
         */
        private String payTime;
        private String payDeadTime;

        public String getAnnuityType() {
            return annuityType;
        }

        public void setAnnuityType(String annuityType) {
            this.annuityType = annuityType;
        }

        public String getAnnuityTypeName() {
            return annuityTypeName;
        }

        public void setAnnuityTypeName(String annuityTypeName) {
            this.annuityTypeName = annuityTypeName;
        }

        public String getAnnuityPackageName() {
            return annuityPackageName;
        }

        public void setAnnuityPackageName(String annuityPackageName) {
            this.annuityPackageName = annuityPackageName;
        }

        public String getAnnuityPackageContent() {
            return annuityPackageContent;
        }

        public void setAnnuityPackageContent(String annuityPackageContent) {
            this.annuityPackageContent = annuityPackageContent;
        }

        public String getPayAmount() {
            return payAmount;
        }

        public void setPayAmount(String payAmount) {
            this.payAmount = payAmount;
        }

        public boolean isNeedPay() {
            return needPay;
        }

        public void setNeedPay(boolean needPay) {
            this.needPay = needPay;
        }

        public int getScacId() {
            return scacId;
        }

        public void setScacId(int scacId) {
            this.scacId = scacId;
        }

        public String getPayTime() {
            return payTime;
        }

        public void setPayTime(String payTime) {
            this.payTime = payTime;
        }

        public String getPayDeadTime() {
            return payDeadTime;
        }

        public void setPayDeadTime(String payDeadTime) {
            this.payDeadTime = payDeadTime;
        }
    }
}
