/*
 * Callbacks a payment presenter reports to its view: fee details loaded or failed, and a wx
 * payment order submitted or failed with an error code.
 */
package com.pridezo.platformemp.ui.mine.view;

import com.pridezo.platformemp.base.BaseView;
import com.pridezo.platformemp.bean.ArouseSDKParam;
import com.pridezo.platformemp.bean.Pay4CashPledgeAndAnnualFeeResultVO;

public interface PayAView extends BaseView {
    void cashPledgeAnnualFeeSucceed(Pay4CashPledgeAndAnnualFeeResultVO seaprInfoVO);

    void cashPledgeAnnualFeeFail(String message);

    void wxPaySubmitSucceed(ArouseSDKParam arouseSDKParam);

    void wxPaySubmitFail(String message,int code);
}
