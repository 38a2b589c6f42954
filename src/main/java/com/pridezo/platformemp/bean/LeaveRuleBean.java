/*
 * Holds a leave rule as two strings: a date and its description text.
 */
package com.pridezo.platformemp.bean;

import java.io.Serializable;

public class LeaveRuleBean implements  Serializable{
    /**
     * date : 2018-03-16
     * description : 本周末请假不能超过3天
     */

    public String date;
    public String description;
}
