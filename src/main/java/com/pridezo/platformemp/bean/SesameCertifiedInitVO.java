/*
 * Carries the name and ID card number submitted to start a real-name certification.
 */
package com.pridezo.platformemp.bean;

import java.io.Serializable;

public class SesameCertifiedInitVO implements Serializable {
    /**
     * 姓名
     */
    public String name;

    /**
     * 身份证号
     */
    public String cardNumber;
}
