/*
 * Request body for creating an order: two item lists, address and coordinates, contact details, a
 * booking window and amounts. paidMoney is kept as a String while materialFee is a BigDecimal, so
 * the amount text must be formatted before it is set.
 */
package com.pridezo.platformemp.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * All fields are public and there are no setters, so the object is filled by assigning its fields
 * directly.
 */
public class CreateOrderInput implements Serializable {

    /**
     * 服务内容项（专属项） 非必传
     * cacheId&isNew字段必传，分别表示数据唯一标识，是否为新数据
     */
    public List<CreateOrderDefineItem> createOrderDefineItemVOS;
    /**
     * 服务内容项(其他项) 必传字段
     * cacheId&isNew字段必传，分别表示数据唯一标识，是否为新数据
     */
    public List<CreateOrderItem> createOrderItemVOS;
    /**
     * 城市名称
     */
    public String cityName;
    /**
     * 小区名称
     */
    public String communityName;
    /**
     * 经度
     */
    public BigDecimal longitude;
    /**
     * 纬度
     */
    public BigDecimal latitude;
    /**
     * 省名称
     */
    public String provinceName;
    /**
     * 区名称
     */
    public String districtName;
    /**
     * 联系人
     */
    public String contactName;
    /**
     * 联系电话
     */
    public String contactMobileNo;
    /**
     * 详细地址
     */
    public String detailAddress;
    /**
     * 预约时间,精确到时
     */
    public String bookStartTime;

    /**
     * 预约时间,精确到时
     */
    public String bookEndTime;

    /**
     * 支付金额
     */
    public String paidMoney;
    /**
     * 材料费
     */
    public BigDecimal materialFee;
}
