/*
 * Holds a certification outcome: two primitive flags, which are false until set, plus the real
 * name and ID card number as strings.
 */
package com.pridezo.platformemp.bean;

import java.io.Serializable;

public class SesameRealNameCertifiedResultVO implements Serializable {

    /**
     * 认证是否通过
     */
    public boolean passed;

    /**
     * 是否人证认证信息
     */
    public boolean hasCertifiedInfo;

    /**
     * 真实姓名
     */
    public String realName;

    /**
     * 身份证号
     */
    public String idCardNo;

}
