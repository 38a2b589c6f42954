/*
 * Packs a code URL, an actualGet amount stored as a double and a work order id into one
 * Serializable object; the only constructor sets all three fields.
 */
package com.pridezo.platformemp.bean;

import java.io.Serializable;

public class WeChatCodeIntentBean implements Serializable {

    public WeChatCodeIntentBean(String codeUrl, double actualGet, int workOrderId) {
        this.codeUrl = codeUrl;
        this.actualGet = actualGet;
        this.workOrderId = workOrderId;
    }

    public String codeUrl;
    public double actualGet;
    public int workOrderId;

}
