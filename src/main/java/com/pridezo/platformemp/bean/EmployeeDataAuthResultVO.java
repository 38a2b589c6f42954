/*
 * Result of an employee data authentication: an int state, a failure message, a protocol address
 * and an employee id.
 */
package com.pridezo.platformemp.bean;

public class EmployeeDataAuthResultVO {

    /**
     * 是否认证成功（0失败，1成功，2-继续认证）
     */
    public int authState;

    /**
     * 认证失败消息提示
     */
    public String failMsg;

    /**
     * 师傅电子协议地址
     */
    public String workerProtocolUrl;

    /**
     * 员工iD
     */
    public int empId;

}
