package com.pridezo.platformemp.bean;

import java.io.Serializable;

public class GrowthInfoBean implements Serializable {


    /**
     * agreeAuth : 0
     * empName : 师傅测试
     * companyId : 10900
     * remarkScore : 3.5
     * serviceCount : 380
     * empId : 536720
     * empNo : 15128811
     * companyName : 师傅测试
     * firstAuthState : 0
     */

    public String empName;
    /**
     * 服务满意度
     */
    public double remarkScore;
    /**
     * serviceCount is text such as "380", while empId and companyId are ints.
     */
    public String serviceCount;
    public String headerInfoUrl;
    public int empId;
    public String empNo;
    /**
     * In firstAuthState below, 1 means verified and 3 means rejected. In ElectronicInfoBean, 1
     * means passed and 2 means rejected.
     */
    public String companyName;
    /**
     * 认证状态 1已认证 0未认证 2审核中 3审核不通过
     */
    public int firstAuthState;
    /**
     * 是否有未读的新权益提示
     */
    public int redDotFlag;
    /**
     * 勾选认证协议状态 0: 没有  1:有
     */
    public int agreeAuth;
    /**
     * 公司id
     */
    public int companyId;
    /**
     * 成长值
     */
    public Integer growthScore;
}
