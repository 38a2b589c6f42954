/*
 * Callbacks through which the presenter reports the three skill-page requests (skill list, deposit
 * status, annual-fee status), with one success method and one failure method for each request.
 */
package com.pridezo.platformemp.ui.mine.view;

import com.pridezo.platformemp.base.BaseView;
import com.pridezo.platformemp.bean.DepositBean;
import com.pridezo.platformemp.bean.MySkillInfoVO;
import com.pridezo.platformemp.bean.YearMoneyBean;

/**
 * 我的技能页面数据刷新接口
 */
public interface MySkillView extends BaseView {

    void skillListSucceed(MySkillInfoVO skillVo);

    void skillListFail(String skillListError);

    void isNeedPayDisposalSucceed(DepositBean bean);

    void isNeedPayDisposalFail(String payDepositError);

    void isNeedPayYearMoneySucceed(YearMoneyBean bean);

    void isNeedPayYearMoneyFail(String payYearMoneyError);
}
