/*
 * Bundles a list of service big-class beans with a map from an integer key to lists of
 * ServicePriceBean entries, exposed through plain getters and setters.
 */
package com.pridezo.platformemp.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class ServicePriceEntity implements Serializable {

    List<ServiceBigClassBean> serviceBigClassList;

    /**
     * Package-private like the list above, so same-package code can reach it without the setter;
     * get on a key that is not present returns null, not an empty list.
     */
    Map<Integer, List<ServicePriceBean>> serviceItemAccrual;

    public List<ServiceBigClassBean> getServiceBigClassList() {
        return serviceBigClassList;
    }

    public void setServiceBigClassList(List<ServiceBigClassBean> serviceBigClassList) {
        this.serviceBigClassList = serviceBigClassList;
    }

    public Map<Integer, List<ServicePriceBean>> getServiceItemAccrual() {
        return serviceItemAccrual;
    }

    public void setServiceItemAccrual(Map<Integer, List<ServicePriceBean>> serviceItemAccrual) {
        this.serviceItemAccrual = serviceItemAccrual;
    }
}
