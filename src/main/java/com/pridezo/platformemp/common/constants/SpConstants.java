package com.pridezo.platformemp.common.constants;

/**
 * @description shear preference的键值
 */
public class SpConstants {
    /**
     * 登陆用户的信息bean
     */
    public static final String USER_BEAN ="UserBean";

    /**
     * 用户访问服务端的令牌
     */
    public static final String TOKEN ="token";

    /**
     * 手机号
     */
    public static final String MOBILE_NO ="mobile_no";

    /**
     * 离职
     */
    public static String LEAVE = "leave";

    /**
     * 启动图bean
     */
    public static String START_IMG_BEAN="StartupPageConfig";
    /**
     * 智能调度订单定位数据
     */
    public static String ORBITS_COLLECT_DATA="orbitsCollectData";

    /**
     * 是否语音播报
     */
    public static final String IS_SPEECH ="isSpeech";

    /**
     *  用户是否同意上《APP空间用户协议》
     * true ：同意 ，false： 不同意
     */
    public static final String AGREE_USER_AGREEMEN ="agreeUserAgreemen";

}
