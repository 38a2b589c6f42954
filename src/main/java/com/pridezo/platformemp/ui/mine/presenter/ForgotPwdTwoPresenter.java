/*
 * Submits the second step of a password reset. The phone, verification code, new password entered
 * twice, and a token go to ForgotPwdTwoManager while the view shows a progress dialog. On either
 * outcome the dialog is closed first, then the server message is passed to the view.
 */
package com.pridezo.platformemp.ui.mine.presenter;

import com.pridezo.platformemp.base.BasePresenter;
import com.pridezo.platformemp.ui.mine.model.ForgotPwdTwoManager;
import com.pridezo.platformemp.ui.mine.view.ForgotPwdTwoView;

public class ForgotPwdTwoPresenter extends BasePresenter<ForgotPwdTwoView> {

    /**
     * Both password fields are forwarded as given; nothing here compares them or checks that they
     * are non-empty.
     */
    public void ForgotPwdTwo(String phone, String verificationCode, String newLoginPassword, String confirmLoginPassword, String token){

        if (getView() != null){
            getView().openprogress();
        }

        ForgotPwdTwoManager.ForgotPwdTwo(phone, verificationCode, newLoginPassword,
                confirmLoginPassword, token, new ForgotPwdTwoManager.ForgotPwdTwoListener() {
                    @Override
                    public void onSuccessForgotPwdTwo(String message) {
                        if (getView() != null){
                            getView().closeprogress();
                            getView().forgotPwdTwoSucceed(message);
                        }
                    }

                    @Override
                    public void onFailedForgotPwdTwo(String message) {
                        if (getView() != null){
                            getView().closeprogress();
                            getView().forgotPwdTwoFail(message);
                        }
                    }
        });
    }

}
