/*
 * Gathers app-wide limits, a password pattern, timing values in milliseconds and status codes as
 * static fields. For example, PASSWORD_PATTERN accepts "abc12345" but rejects "abc123", which is
 * too short, and "abc_12345", which has an underscore. LOCATION_SCAN_SPAN works out to 1 * 60 *
 * 1000 = 60000 ms. Several fields are not final, so any code can reassign them, and every later
 * reader then sees the new value.
 */
package com.pridezo.platformemp.common.constants;

public class Constants {
    /**
     * 密码的基本验证规则
     */
    public static final String PASSWORD_PATTERN = "^[a-zA-Z0-9]{8,16}$";

    public static final int PHONE_NUMBER_LENGTH = 11;

    public static final int ID_CARDS_LENGTH = 18;

    /**
     * URL间隔符
     */
    public final static String SPACING = "  ";

    /**
     * 密码
     */
    public static final String EMP_KEY = "YOUR_EMP_KEY";

    /**
     * 下载apk文件名
     */
    public static final String APK_NAME = "empapp.apk";
    /**
     * 人脸识别定时上传定位信息的间隔，单位毫秒
     */
    public static int LOCATION_SCAN_SPAN = 1 * 60 * 1000;

    /**
     * 1:正常
     */
    public static int ON_RODE = 1;

    /**
     * 2:确定调查路线
     */
    public static int SURE_INQUIRY = 2;

    /**
     * 3:已拒绝通知
     */
    public static int REFUSED = 3;

    /**
     * 一键转发时 ,是否正在对话
     */
    public static int CORRESPONDENCE;

    /**
     * 重新获取验证码的等待时间，单位毫秒
     */
    public static final int WAIT_TIME_REGET_CODE = 60 * 1000;

    /**
     * 修改订单状态的间隔，毫秒
     */
    public static int UPDATE_ORDER_STATE_INTERVAL_TIME = 5 *1000;

    /**
     * 诚信分判断条件：550分及以上，可以抢单
     */
    public static double HONEST_SCORE_CONDITION = 550;
}
