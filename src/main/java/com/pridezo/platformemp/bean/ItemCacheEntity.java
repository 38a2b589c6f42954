/*
 * Groups cached order data: one CreateOrderInfoCacheEntity with order ids and amounts, plus a
 * photo list, a dedicated-item list and two ordinary-item lists.
 */
package com.pridezo.platformemp.bean;

import java.io.Serializable;
import java.util.List;

public class ItemCacheEntity implements Serializable {

    public CreateOrderInfoCacheEntity createOrderInfoCacheEntity;
    public List<ServiceItemPhotoInfoVO> serviceItemPhotoInfoList;
    public List<CreateOrderDefineItem> leaderOrderDefineItemList;
    public List<CreateOrderItem> leaderOrderOtherItemList;
    public List<CreateOrderItem> leaderOrderAppointItemList;

    /**
     * A static nested class, so it can be created and serialized without an outer ItemCacheEntity;
     * its money values are kept as strings.
     */
    public static class CreateOrderInfoCacheEntity implements Serializable {
        public String id;
        public Integer workOrderId;
        public String workOrderNo;
        public String customMaterialMoney; // 材料费
        public String orderMoney; // 上传至后台的金额，非显示至前端的金额
        public int isCustomServiceItemFlag; // 是否存在自定义项 1存在
        public int isCustomMaterialFlag; // 是否存在自定义材料 1存在
    }
}
