/*
 * Pairs an annual-fee view with its presenter. The view receives the unpaidLabel, willOverLabel
 * and package lists in one call, or a failure with an error type and message. The presenter
 * exposes a single load method keyed by scacId.
 */
package com.pridezo.platformemp.ui.mine.presenter;

import com.pridezo.platformemp.base.BasePresenter;
import com.pridezo.platformemp.base.BaseView;
import com.pridezo.platformemp.bean.PaymentAnnualBean;

import java.util.List;

public interface PaymentAnnualFeeContract {
    interface View extends BaseView {
        void setAnnualFeeData(List<PaymentAnnualBean.SkillLabelVO> unpaidLabel,
                              List<PaymentAnnualBean.SkillLabelVO> willOverLabel,
                              List<PaymentAnnualBean.AnnualFeePackageVO> packageList);

        /**
         * PaymentAnnualFeeParesenter sends errorType 0 here when the parsed body is null.
         */
        void setPaymentRequestFail(int errorType, String message);
    }

    abstract class Presenter extends BasePresenter<PaymentAnnualFeeContract.View> {
        public abstract void getAnnualFeeData(String scacId);
    }
}
