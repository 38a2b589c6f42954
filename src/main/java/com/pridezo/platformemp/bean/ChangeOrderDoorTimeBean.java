package com.pridezo.platformemp.bean;

import java.io.Serializable;

/**
 * 描述：改派动态
 *
 */

public class ChangeOrderDoorTimeBean implements Serializable {

    public int optionalState;//可选状态 0--未开始 1--进行中 2--已结束
    /**
     * startTime and endTime are plain strings, and no format is enforced.
     */
    public String startTime;
    public String endTime;
    public String rescheduleTime;// 改派时间 格式：HH:mm
}
