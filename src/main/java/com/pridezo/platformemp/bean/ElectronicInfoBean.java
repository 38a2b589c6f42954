package com.pridezo.platformemp.bean;

import java.io.Serializable;

/**
 * 描述:电子档案基础信息bean类
 */
public class ElectronicInfoBean implements Serializable {

    /**
     * honestLevel : AA
     * honestScore : 65540
     * skillScore : 65540
     * honestScoreDesc : 学历:初中;家庭收入：10000以上;婚姻状况：未婚;是否有技能证:否;
     * skillScoreDesc : 技能:无,助理
     * remarkScore : 1.00
     * serviceCount : 300
     * firstAuthState : 1
     * companyId : 10900
     * agreeAuth : 0
     * empId : 536660
     * workerProtocolUrl
     * empNo : 10209586
     * companyName : 测试月嫂15至18－1
     */

    public String honestLevel;
    /**
     * Scores are strings such as "65540", so parse them before comparing as numbers. remarkScore
     * is a double.
     */
    public String honestScore;
    public String skillScore;
    public String honestScoreDesc;
    public String skillScoreDesc;
    public double remarkScore;
    public String serviceCount;
    public String empName;
    /**
     * 0是待审核，1是审核通过，2是审核不通过
     */
    public int firstAuthState;
    public String headerInfoUrl;
    /**
     * companyId and empId are strings here, while GrowthInfoBean holds them as int.
     */
    public String companyId;
    public String agreeAuth;
    public String empId;
    public String empNo;
    public String companyName;
    public String workerProtocolUrl;

}
