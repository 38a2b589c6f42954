/*
 * Handles a two-step payment for a deposit and annual fee. cashPledgeAnnualFee asks PayManager for
 * a Pay4CashPledgeAndAnnualFeeResultVO for scaId. wxPaySubmit then sends a payment order number,
 * with a Context, and receives an ArouseSDKParam that is handed to the view. Neither step shows a
 * progress dialog.
 */
package com.pridezo.platformemp.ui.mine.presenter;

import android.content.Context;

import com.pridezo.platformemp.base.BasePresenter;
import com.pridezo.platformemp.bean.ArouseSDKParam;
import com.pridezo.platformemp.bean.Pay4CashPledgeAndAnnualFeeResultVO;
import com.pridezo.platformemp.ui.mine.model.PayManager;
import com.pridezo.platformemp.ui.mine.view.PayAView;

public class PayPresenter extends BasePresenter<PayAView> {

    /**
     * The result VO is passed whole to the view; the presenter reads nothing from it.
     */
    public void cashPledgeAnnualFee(String scaId, String Token){

        PayManager.cashPledgeAnnualFee(scaId, Token, new PayManager.CashPledgeAnnualFeeListener() {
            @Override
            public void onSuccess(Pay4CashPledgeAndAnnualFeeResultVO resultVO) {
                if (getView() != null){
                    getView().cashPledgeAnnualFeeSucceed(resultVO);
                }
            }

            @Override
            public void onFailed(String message) {
                if (getView() != null){
                    getView().cashPledgeAnnualFeeFail(message);
                }
            }
        });

    }

    /**
     * This method delegates to cashPledgeAnnualFeeSubmit. A failure carries an errorType along
     * with the message, and the view receives both, so it can tell kinds of failure apart.
     */
    public void wxPaySubmit(Context context, String paymentOrderNo, String Token){

        PayManager.cashPledgeAnnualFeeSubmit(context, paymentOrderNo, Token, new PayManager.SubmitListener() {
            @Override
            public void onSuccess(ArouseSDKParam arouseSDKParam) {
                if (getView() != null){
                    getView().wxPaySubmitSucceed(arouseSDKParam);
                }
            }

            @Override
            public void onFailed(String message, int errorType) {
                if (getView() != null){
                    getView().wxPaySubmitFail(message, errorType);
                }
            }
        });
        
    }

}
