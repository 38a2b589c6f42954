/*
 * Fetches the current employee's profile, parses it into a UserBean and hands it to an optional
 * MyProfileListener. Failures pass on only the server message, and the completion event is not
 * forwarded.
 */
package com.pridezo.platformemp.ui.mine.model;

import com.pridezo.platformemp.bean.UserBean;
import com.pridezo.platformemp.common.network.rxrequest.RequestListener;
import com.pridezo.platformemp.common.utils.HttpRequestHelper;
import com.pridezo.platformemp.common.utils.JsonUtils;

/**
 * @description: The type My profile manager.
 */
public class MyProfileManager {
    public static void MyProfile(String showProgress, final MyProfileListener listener) {
        HttpRequestHelper.getEmpInfo(showProgress, new RequestListener() {
            @Override
            public void requestSuccess(String s, String result, String message) {
                // The bean may be null if parsing fails, and it is forwarded without a check.
                UserBean userBean = JsonUtils.object(result, UserBean.class);
                // A null listener is allowed: the request still runs and its result is discarded.
                if (listener != null)
                    listener.onSuccessMyProfile(userBean);
            }

            @Override
            public void requestFail(String s, String result, int errorCode, String message) {
                if (listener != null)
                    listener.onFailedMyProfile(message);
            }

            @Override
            public void onCompleted(String s) {

            }
        });
    }

    public interface MyProfileListener {
        void onSuccessMyProfile(UserBean userBean);

        void onFailedMyProfile(String message);
    }

}
