package com.pridezo.platformemp.ui.mine.presenter;

import com.pridezo.platformemp.bean.Pay4CashPledgeAndAnnualFeeResultVO;
import com.pridezo.platformemp.bean.PaymentHistoryBean;
import com.pridezo.platformemp.common.network.rxrequest.RequestListener;
import com.pridezo.platformemp.common.utils.HttpRequestHelper;
import com.pridezo.platformemp.common.utils.JsonUtils;
import com.pridezo.platformemp.ui.mine.model.PayManager;

/**
 * Implements the history contract. getPaymentHistoryData requests one page of payment records,
 * parses it into a PaymentHistoryBean, and passes the list, the caller's isFrist flag and
 * hasNextPage to the view. getcashPledgeAnnualFee calls PayManager under a progress dialog and
 * reports success by echoing the skillId back. Both methods report failures through
 * setPaymentRequestFail.
 */
public class PaymentHistoryParesenter extends PaymentHistoryContract.Presenter {

    @Override
    public void getPaymentHistoryData(String scacId, String pageNo, final boolean isFrist) {
        HttpRequestHelper.paymentRecord(scacId, pageNo, new RequestListener() {
            @Override
            public void requestSuccess(String headerCode, String bodyData, String message) {
                PaymentHistoryBean mPaymentHistoryBean =
                        JsonUtils.object(bodyData, PaymentHistoryBean.class);
                // A null bean or a null list reaches the view neither as data nor as a failure,
                // unlike the no-data path in the annual-fee presenter.
                if (getView() != null && mPaymentHistoryBean != null && mPaymentHistoryBean.getList() != null) {
                    getView().setPaymentHistoryData(mPaymentHistoryBean.getList(), isFrist,
                            mPaymentHistoryBean.getHasNextPage());
                }
            }

            @Override
            public void requestFail(String headerCode, String headerMsg, int errorType, String errorMsg) {
                if (getView() != null) {
                    getView().setPaymentRequestFail(errorType, errorMsg);
                }

            }

            @Override
            public void onCompleted(String errorMsg) {

            }
        });
    }

    @Override
    public void getcashPledgeAnnualFee(String scacId, final String skillId) {
        if (getView() != null){
            getView().openprogress();
        }
        PayManager.cashPledgeAnnualFee(scacId, skillId, new PayManager.CashPledgeAnnualFeeListener() {
            @Override
            public void onSuccess(Pay4CashPledgeAndAnnualFeeResultVO resultVO) {
                if (getView() != null){
                    getView().closeprogress();
                    // The result VO is dropped; the view only learns which skillId the call was
                    // made for.
                    getView().cashPledgeAnnualFeeSuccess(skillId);
                }

            }

            @Override
            public void onFailed(String message) {
                if (getView() != null){
                    getView().closeprogress();
                    // errorType is fixed at 0 because this listener supplies only a message.
                    getView().setPaymentRequestFail(0, message);
                }
            }
        });

    }
}
