/*
 * Holds one grabbable order as getter and setter pairs with no logic, with the merchant name in
 * the nested MerchantInfo. The class is Serializable, and Java serialization needs every
 * non-transient field's value to be serializable to write the whole object, so MerchantInfo
 * implements Serializable too. Reference fields stay null when the server omits them, so callers
 * check the lists and merchantInfo before use.
 */
package com.pridezo.platformemp.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An order offered for grabbing (grabOrder/list) and its detail (grabOrder/detail/{workOrderNo}).
 * grabStatus 0 means it can still be grabbed; any other value means it is taken. The JSON names
 * orderReamrk and orderLable are spelt as the server sends them.
 */
public class GrabOrderBean implements Serializable {

    /**
     * 工单id
     */
    private Integer workOrderId;
    /**
     * 工单号
     */
    private String workOrderNo;
    /**
     * 服务大类名称
     */
    private String serviceClassName;
    /**
     * 服务时间
     */
    private String serviceTime;
    /**
     * 距离文本
     */
    private String distanceText;
    /**
     * 联系地址
     */
    private String contactsAddress;
    /**
     * 订单备注
     */
    private String orderReamrk;
    /**
     * 预计收入
     */
    private String profitsMoney;
    /**
     * 抢单状态 0可抢 其他已被抢
     */
    private int grabStatus;
    /**
     * 经度
     */
    private String longitude;
    /**
     * 纬度
     */
    private String latitude;
    /**
     * 订单图片
     */
    private List<String> imageSummarys;
    /**
     * 工单标签
     */
    private ArrayList<BusinessLabelTypeDTO> orderLable;
    /**
     * 商户信息
     */
    private MerchantInfo merchantInfo;

    public Integer getWorkOrderId() {
        return workOrderId;
    }

    public void setWorkOrderId(Integer workOrderId) {
        this.workOrderId = workOrderId;
    }

    public String getWorkOrderNo() {
        return workOrderNo;
    }

    public void setWorkOrderNo(String workOrderNo) {
        this.workOrderNo = workOrderNo;
    }

    public String getServiceClassName() {
        return serviceClassName;
    }

    public void setServiceClassName(String serviceClassName) {
        this.serviceClassName = serviceClassName;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public String getDistanceText() {
        return distanceText;
    }

    public void setDistanceText(String distanceText) {
        this.distanceText = distanceText;
    }

    public String getContactsAddress() {
        return contactsAddress;
    }

    public void setContactsAddress(String contactsAddress) {
        this.contactsAddress = contactsAddress;
    }

    /**
     * No annotation maps this field, so renaming it would stop it matching the JSON key
     * orderReamrk.
     */
    public String getOrderReamrk() {
        return orderReamrk;
    }

    public void setOrderReamrk(String orderReamrk) {
        this.orderReamrk = orderReamrk;
    }

    public String getProfitsMoney() {
        return profitsMoney;
    }

    public void setProfitsMoney(String profitsMoney) {
        this.profitsMoney = profitsMoney;
    }

    /**
     * A primitive int, so an order that never had it set holds 0, which the class comment reads as
     * still grabbable.
     */
    public int getGrabStatus() {
        return grabStatus;
    }

    public void setGrabStatus(int grabStatus) {
        this.grabStatus = grabStatus;
    }

    /**
     * Coordinates arrive as text here, unlike the BigDecimal ones in OrderDigestInfoBean, so they
     * must be parsed before any distance or map use. A null or blank value fails that parse.
     */
    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    /**
     * Returns the held list itself, or null when the server sent none.
     */
    public List<String> getImageSummarys() {
        return imageSummarys;
    }

    public void setImageSummarys(List<String> imageSummarys) {
        this.imageSummarys = imageSummarys;
    }

    /**
     * Declared as ArrayList rather than List, so a caller of the setter must pass an ArrayList. No
     * annotation renames it, so the field name must keep matching the JSON key orderLable.
     */
    public ArrayList<BusinessLabelTypeDTO> getOrderLable() {
        return orderLable;
    }

    public void setOrderLable(ArrayList<BusinessLabelTypeDTO> orderLable) {
        this.orderLable = orderLable;
    }

    public MerchantInfo getMerchantInfo() {
        return merchantInfo;
    }

    public void setMerchantInfo(MerchantInfo merchantInfo) {
        this.merchantInfo = merchantInfo;
    }

    /**
     * The merchant the order comes from; only its name is shown.
     */
    public static class MerchantInfo implements Serializable {

        /**
         * 商户名称
         */
        private String merchantName;

        /**
         * Null when the server gives no name; getMerchantInfo may itself return null.
         */
        public String getMerchantName() {
            return merchantName;
        }

        public void setMerchantName(String merchantName) {
            this.merchantName = merchantName;
        }
    }

}
