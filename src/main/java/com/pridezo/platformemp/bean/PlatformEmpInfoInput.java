/*
 * Employee information input with id, name, phone, ID number, native place, ID photos and bank
 * card, all held as public mutable fields. nativePlace is the only field with an initializer;
 * every other String starts null.
 */
package com.pridezo.platformemp.bean;

import java.io.Serializable;

public class PlatformEmpInfoInput implements Serializable {

    /**
     * 员工id
     */
    public Integer empId;

    /**
     * 员工姓名
     */
    public String empName;
    /**
     * 手机号
     */
    public String empPhone;
    /**
     * 身份证号
     */
    public String credentialNo;
    /**
     * 籍贯
     */
    public String nativePlace = "";
    /**
     * 籍贯匹配字段
     */
    public String nativePlaceName;
    /**
     * 图片
     */
    public IdPhotoJson idPhotoJson;
    /**
     * 储蓄卡卡号
     */
    public String cardNo;
    /**
     * 开户行名称
     */
    public String cardBankName;

    /**
     * Static nested, so the photo set can be built without an outer object. It has one string slot
     * per image kind.
     */
    public static class IdPhotoJson implements Serializable {
        /**
         * 身份证头像面部分
         */
        public String idhead;
        /**
         * 身份证正面
         */
        public String idfront;
        /**
         * 身份证反面
         */
        public String idback;
        /**
         * 身份证全景面
         */
        public String idPanoramic;
        /**
         * 营业执照
         */
        public String idlicense;
    }
}
