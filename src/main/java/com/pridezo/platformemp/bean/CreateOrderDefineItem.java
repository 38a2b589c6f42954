/*
 * One entry of CreateOrderInput's dedicated-item list; paidMoney is a Double here, unlike the
 * BigDecimal used in CreateOrderItem.
 */
package com.pridezo.platformemp.bean;

import java.io.Serializable;

public class CreateOrderDefineItem implements Serializable {

    public String defineItemId;
    public String itemName;
    public Integer operatorRole;
    public String customServiceItemSno;
    public Double paidMoney;
    public Integer num;
    public Integer isNew;
    public Boolean canDelete;
    public String cacheId;

}
