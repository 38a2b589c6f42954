/*
 * Submits a password reset, sending the phone number, verification code and the new password
 * entered twice, and reports the server's message through ForgotPwdTwoListener. The response body
 * is ignored: only the message text reaches the caller, on success and on failure alike.
 */
package com.pridezo.platformemp.ui.mine.model;

import com.pridezo.platformemp.common.network.rxrequest.RequestListener;
import com.pridezo.platformemp.common.utils.HttpRequestHelper;

/**
 * @description: 修改密码Manager
 */
public class ForgotPwdTwoManager {
    /**
     * The listener may be null, in which case the request still runs and its outcome is dropped.
     * The completion event is never forwarded.
     */
    public static void ForgotPwdTwo(String showProgress, String cellphoneNo, String verifyCode, String employeePassword, String confirmPassword, final ForgotPwdTwoListener listener) {
        HttpRequestHelper.resetPwd(showProgress, cellphoneNo, verifyCode, employeePassword, confirmPassword, new RequestListener() {
            @Override
            public void requestSuccess(String s, String result, String message) {
                if (listener != null) {
                    listener.onSuccessForgotPwdTwo(message);
                }
            }

            @Override
            public void requestFail(String s, String result, int errorCode, String message) {
                if (listener != null) {
                    listener.onFailedForgotPwdTwo(message);
                }
            }

            @Override
            public void onCompleted(String s) {

            }
        });

    }

    public interface ForgotPwdTwoListener {
        void onSuccessForgotPwdTwo(String message);

        void onFailedForgotPwdTwo(String message);
    }
}
