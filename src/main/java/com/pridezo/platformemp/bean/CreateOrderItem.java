/*
 * Holds one ordinary order item. Identity for equals and hashCode is itemId alone, so two items
 * with different names, amounts or counts but the same itemId compare equal and are treated as one
 * entry in a set.
 */
package com.pridezo.platformemp.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class CreateOrderItem implements Serializable {

    /**
     * 服务大类id 非必传
     */
    public Integer serviceClassId;
    /**
     * 服务项id
     */
    public Integer serviceItemId;
    /**
     * 服务项名称
     */
    public String itemName;
    /**
     * 服务项金额 必传
     */
    public BigDecimal paidMoney;
    /**
     * 服务项数量 必传
     */
    public Integer num;
    /**
     * 服务项id 必传如果是新添加
     * 是否是新生成 0不是 1是
     */
    public Integer isNew;
    /**
     * 用于区分每个唯一的对象
     */
    public String cacheId;
    public Integer itemId; // 新增（服务其他项）可不传 深度配置ID（自定义ID）
    public boolean canDelete;//true：可以删除；false：不能删除
    /**
     * Any object that is not a CreateOrderItem, including null, falls through to Object.equals and
     * so compares unequal.
     */
    public boolean equals(Object obj) {
        if (obj instanceof CreateOrderItem) {
            CreateOrderItem item = (CreateOrderItem) obj;
            return this.itemId.equals(item.itemId);
        }
        return super.equals(obj);
    }

    /**
     * Returns 0 for a null itemId; equal non-null itemIds give equal hashes, which is consistent
     * with equals.
     */
    public int hashCode() {
        return itemId != null ? itemId.hashCode() : 0;
    }
}
