/*
 * Defines int codes that tag events so that a receiver can tell them apart. The values are not in
 * declaration order and only their distinctness matters, so a new code has to take a value that is
 * not already used here.
 */
package com.pridezo.platformemp.common.constants;

/**
 * 事件响应码
 */
public class EventCode {
    public static final int REFUE_ORDER_DATA = 2;//刷新订单数据
    public static final int SHOW_HOME_FRAG = 3;//更新默认在首页显示
    public static final int CLOSE_ORDER_DETAILS_ACTIVITY = 1;//关闭操作订单页面
    public static final int BAIDU_MAP_ADDRESS = 4;//选择的百度地图返回地址
    public static final int REFRESH_MESSAGE_COUNT = 7;//刷新消息未读数据部分
    public static final int REFRESH_GRAB_DATA = 6;//刷新抢单页面的tab上面的数量变化并且更新数据
    public static final int REFRESH_ORDER_DEVICE_INFO = 13;//服务设备变化时刷新

    public static final int FACE_RECOGNITION_SUBMIT_SUCCESS = 9;//人脸识别信息提交成功


    public static final int WEIXIN_PAY_SUCCESS_EVENT_CODE = 10;
    public static final int WEIXIN_PAY_FAIL_EVENT_CODE = 11;

    public static final int MINE_RED_POINT = 12;//有无红点 true/false


    public static final int REFRESH_GROWTH_POINTS = 14;//刷新成长分
}
