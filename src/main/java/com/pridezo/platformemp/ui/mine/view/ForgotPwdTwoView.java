/*
 * Callbacks through which the password-reset presenter reports its outcome message.
 */
package com.pridezo.platformemp.ui.mine.view;

import com.pridezo.platformemp.base.BaseView;

public interface ForgotPwdTwoView extends BaseView{
    void forgotPwdTwoSucceed(String msg);

    void forgotPwdTwoFail(String msg);
}
