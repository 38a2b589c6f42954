/*
 * Contract for a paged payment history screen. The view gets each page with first-page and
 * next-page flags, a success call carrying a skillId after a payment, and one shared failure call.
 * The presenter loads a page by string page number and pays for a skill.
 */
package com.pridezo.platformemp.ui.mine.presenter;

import com.pridezo.platformemp.base.BasePresenter;
import com.pridezo.platformemp.base.BaseView;
import com.pridezo.platformemp.bean.PaymentHistoryBean;

import java.util.List;

public interface PaymentHistoryContract {

    interface View extends BaseView {

        void setPaymentHistoryData(List<PaymentHistoryBean.PaymentRecord> list,
                                   boolean isFrist, boolean hasNextPage);

        void cashPledgeAnnualFeeSuccess(String skillId);

        void setPaymentRequestFail(int errorType, String message);

    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void getPaymentHistoryData(String scacId, String pageNo, boolean isFrist);

        public abstract void getcashPledgeAnnualFee(String scacId, String skillId);
    }
}
