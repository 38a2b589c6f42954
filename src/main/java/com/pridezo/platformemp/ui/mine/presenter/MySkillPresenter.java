/*
 * Runs three independent lookups for MySkillView, all keyed by the same Scac_Id: the skill list,
 * whether a deposit must be paid, and whether an annual fee must be paid. Each delegates to a
 * static MySkillManager method and forwards the returned bean or failure message to its own pair
 * of view methods. The presenter keeps no fields, and none of the three shows a progress dialog.
 */
package com.pridezo.platformemp.ui.mine.presenter;

import com.pridezo.platformemp.base.BasePresenter;
import com.pridezo.platformemp.bean.DepositBean;
import com.pridezo.platformemp.bean.MySkillInfoVO;
import com.pridezo.platformemp.bean.YearMoneyBean;
import com.pridezo.platformemp.ui.mine.model.MySkillManager;
import com.pridezo.platformemp.ui.mine.view.MySkillView;

public class MySkillPresenter extends BasePresenter<MySkillView> {

    /**
     * No loading indicator is shown; the view only hears back through the success or failure
     * method.
     */
    public void skillList(String Scac_Id) {

        MySkillManager.skillList(Scac_Id, new MySkillManager.SkillListListener() {
            @Override
            public void onSuccess(MySkillInfoVO mySkillInfoVO) {
                if (getView() != null) {
                    getView().skillListSucceed(mySkillInfoVO);
                }
            }

            @Override
            public void onFailed(String message) {
                if (getView() != null) {
                    getView().skillListFail(message);
                }
            }
        });

    }

    /**
     * The DepositBean is forwarded untouched. The presenter reads none of its fields, so any
     * decision about paying is made by the view.
     */
    public void isNeedPayDisposal(String Scac_Id) {

        MySkillManager.isNeedPayDisposal(Scac_Id, new MySkillManager.DisposalListener() {
            @Override
            public void onSuccess(DepositBean depositBean) {
                if (getView() != null) {
                    getView().isNeedPayDisposalSucceed(depositBean);
                }
            }

            @Override
            public void onFailed(String message) {
                if (getView() != null) {
                    getView().isNeedPayDisposalFail(message);
                }
            }
        });

    }

    /**
     * Follows the same pattern as the deposit check, but forwards a YearMoneyBean without
     * inspecting it.
     */
    public void isNeedPayYearMoney(String Scac_Id) {

        MySkillManager.isNeedPayYearMoney(Scac_Id, new MySkillManager.YearMoneyListener() {
            @Override
            public void onSuccess(YearMoneyBean yearMoneyBean) {
                if (getView() != null) {
                    getView().isNeedPayYearMoneySucceed(yearMoneyBean);
                }
            }

            @Override
            public void onFailed(String message) {
                if (getView() != null) {
                    getView().isNeedPayYearMoneyFail(message);
                }
            }
        });

    }

}
