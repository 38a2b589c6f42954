/*
 * Implements the annual-fee contract with one HttpRequestHelper.annualFee request for scacId. The
 * response body is parsed into a PaymentAnnualBean and its three lists are passed to the view
 * together. No progress dialog is shown, and onCompleted does nothing.
 */
package com.pridezo.platformemp.ui.mine.presenter;

import com.pridezo.platformemp.bean.PaymentAnnualBean;
import com.pridezo.platformemp.common.network.rxrequest.RequestListener;
import com.pridezo.platformemp.common.utils.HttpRequestHelper;
import com.pridezo.platformemp.common.utils.JsonUtils;

public class PaymentAnnualFeeParesenter extends PaymentAnnualFeeContract.Presenter {
    @Override
    public void getAnnualFeeData(String scacId) {
        HttpRequestHelper.annualFee(scacId, new RequestListener() {
            @Override
            public void requestSuccess(String headerCode, String bodyData, String message) {
                // Parsing runs before the view check, so it still happens when the view has
                // already detached.
                PaymentAnnualBean mPaymentAnnualBean =
                        JsonUtils.object(bodyData, PaymentAnnualBean.class);
                if (getView() != null) {
                    if (mPaymentAnnualBean != null) {
                        getView().setAnnualFeeData(mPaymentAnnualBean.getUnpaidLabel(),
                                mPaymentAnnualBean.getWillOverLabel(), mPaymentAnnualBean.getPackageList());
                    } else {
                        // A null parse result is reported like a request failure, with errorType 0
                        // and a fixed no-data text. The view therefore handles both cases through
                        // one failure method.
                        getView().setPaymentRequestFail(0, "暂无数据");
                    }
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
}
