package com.pridezo.platformemp.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * The parameters the server returns for starting a WeChat app payment
 * (cashPledge-annualFee/submit); WeixinConstants.sendPayReq copies them into a PayReq unchanged.
 * The JSON key "package" is a Java keyword, hence the field packageX.
 */
public class ArouseSDKParam implements Serializable {

    /**
     * 应用id
     */
    private String appid;
    /**
     * 商户号
     */
    private String partnerid;
    /**
     * 预支付交易会话id
     */
    private String prepayid;
    /**
     * 随机字符串
     */
    private String noncestr;
    /**
     * 时间戳
     */
    private String timestamp;
    /**
     * 扩展字段（JSON 名 package）
     */
    @SerializedName("package")
    @JSONField(name = "package")
    private String packageX;
    /**
     * 签名
     */
    private String sign;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getPackageX() {
        return packageX;
    }

    public void setPackageX(String packageX) {
        this.packageX = packageX;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

}
