/*
 * Holds the logged-in employee's profile, location, credential and session token, and offers
 * static checks on the current user's role. The static methods do not read the instance they might
 * be called on. Each one fetches the shared user bean from BaseApplication and compares a single
 * field against an enum code, so the answer follows whatever bean the application holds at that
 * moment.
 */
package com.pridezo.platformemp.bean;

import com.pridezo.platformemp.BaseApplication;
import com.pridezo.platformemp.enums.EmpCat;
import com.pridezo.platformemp.enums.WorkerType;

import java.io.Serializable;

public class UserBean implements Serializable {

    /**
     * 员工id
     */
    public int empId;
    /**
     * 城市id
     */
    public String cityId;
    /**
     * 城市名称
     */
    public String cityName;
    /**
     * 员工姓名
     */
    public String empName;

    public String stationId;


    /**
     * 员工性别
     */
    public String gender;
    /**
     * 员工编号
     */
    public String empNo;

    /**
     * 监控中心联系电话
     */
    public String hotline;

    /**
     * 服务公司id
     */
    public String serviceCompanyId;

    /**
     * 服务公司
     */
    public String serviceCompanyName;

    /**
     * empCat 为22的有值
     */
    public Integer workerType;

    /**
     * 1.定休 2.轮休
     */
    public Integer empHolidayFlag;

    /**
     * 定休日 周一为1  ，周日为8
     */
    public Integer fixedRestDateCode;


    /**
     * 员工头像
     */
    public String headImage;

    /**
     * 推广二维码地址,有推广码的专业维修工才有
     */
    public String promotionCodeUrl;

    /**
     * 国政通认证考试订单最大可支付金额
     */
    public String orderMaxPaidMoney;

    /**
     * 用户token
     */
    public String token;

    /**
     * 员工登录类型  20：蚁工空   21：蓄水池   22：专业维修工  23：专业维修工班长
     */
    public int empCat;

    /**
     * 手机号码
     */
    public String mobileNo;

    /**
     * 经度
     */
    public String longitude;

    /**
     * 纬度
     */
    public String latitude;

    /**
     * 证件类型 类型  1：身份证
     */
    public String credentialTpye;

    /**
     * 证件类型名称 类型  1：身份证
     */
    public String credentialTpyeName;

    /**
     * 证件号码 解密后的证件号码
     */
    public String credentialNo;

    public String multiSkillEmpPlatNo;

    /**
     * 初期加盟业务部门Id
     */
    public String theirCompanyId;

    /**
     * 90正常登录 91新用户登录
     */
    public Integer source;

    //当前用户是否是维修工
    public static boolean isWorker() {
        // A null workerType makes the check answer false. Comparing intValue() results avoids
        // comparing two Integer objects by reference, which gives false for equal values outside
        // the small cached range.
        Integer workerType = BaseApplication.getInstance().getUserBean().workerType;
        if (workerType != null && workerType.intValue() == WorkerType.WORKER.code().intValue()) {
            return true;
        }
        return false;
    }

    //当前用户是否是班长
    public static boolean isForeman() {
        // Same rule as isWorker, checked against the FOREMAN code instead.
        Integer workerType = BaseApplication.getInstance().getUserBean().workerType;
        if (workerType != null && workerType.intValue() == WorkerType.FOREMAN.code().intValue()) {
            return true;
        }
        return false;
    }
    public static  boolean isProprietaryWork(){
        // empCat is a primitive int, so the boxed value here is never null and no null check is
        // needed; a code that matches no enum value simply returns false.
        Integer empCat = BaseApplication.getInstance().getUserBean().empCat;
        if (EmpCat.PROPRIETARY_WORK.getCode() == empCat.intValue()) {
            return true;
        }
        return false;
    }
}
