/*
 * Carries a worker's authentication state (real-name and skill approval codes, station id and
 * deposit flags) and derives pass or fail answers from it. isApprovalStatus requires both
 * isSkillApprovalPassed and isRealNamePassed, and those two treat a null code in opposite ways.
 * Each check reads the bean passed in as its argument, not this instance.
 */
package com.pridezo.platformemp.bean;

import com.pridezo.platformemp.enums.ApprovalStatus;

public class AuthStateListBean extends BaseBean {

    /**
     * scacId : S15071911310105500001991
     * stationId : 2
     * realNameApprovalStatus : 1
     * skillApprovalStatus : 2
     */

    public String scacId;
    public Integer stationId;
    public Integer realNameApprovalStatus;
    public Integer skillApprovalStatus;
    public boolean skillDeposit;		//是否缴纳技能保证金
    public boolean yearSalaryDeposit;	//是否缴纳年薪计划保证金
    public Boolean needPaySkillDeposit;
    public Boolean needPayYearSalaryDeposit;
    public boolean needSkillApproval;

    /**
     * True only when both checks pass; for example, a null skill code with a PASSED real-name code
     * gives true, while a PASSED skill code with a null real-name code gives false.
     */
    public boolean isApprovalStatus(AuthStateListBean authStateListBean){
        return isSkillApprovalPassed(authStateListBean) && isRealNamePassed(authStateListBean);
    }

    /**
     * 技能是否已经审核通过了。<br>
     * 当 skillApprovalStatus 为空 或者 为审核通过 返回true，否则返回false
     */
    public boolean isSkillApprovalPassed(AuthStateListBean authStateListBean){
        return authStateListBean.skillApprovalStatus == null  || authStateListBean.skillApprovalStatus.equals(ApprovalStatus.PASSED.getCode());
    }
    /**
     * 实名是否已经审核通过了。<br>
     * 当 realNameApprovalStatus 不为空 并且 为审核通过 返回true，否则返回false
     */
    public boolean isRealNamePassed(AuthStateListBean authStateListBean){
        if(authStateListBean.realNameApprovalStatus!=null && authStateListBean.realNameApprovalStatus.equals(ApprovalStatus.PASSED.getCode())){
            return true;
        }
        return false;
    }

    /**
     * scacID是否为供销站：stationId是否大于0，如果stationId大于0说明是供销站，否则相反
     *
     * @param stationId 供销站Id
     * @return true：为供销站，false：不为供销站
     */
    public boolean isDistributionStation(Integer stationId) {
        // stationId 2 gives true, while null, 0 or -1 give false; the null test runs first, so
        // unboxing never sees null.
        return !(stationId == null || stationId <= 0);
    }
}
