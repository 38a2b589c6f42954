/*
 * Request payload pairing one work order id with a list of service item ids.
 */
package com.pridezo.platformemp.bean;

import java.io.Serializable;
import java.util.List;

public class ServiceItemPhotoInputVO implements Serializable {
    /**
     * 服务项id
     */
    public List<Integer> itemIds;

    /**
     * 订单id
     */
    public Integer workOrderId;
}
