/*
 * Static helpers for the employee session: signing in, checking the app version and signing out. A
 * successful login parses the response into a UserBean, stores its token on the application
 * singleton, and persists the raw response and phone number through SpUtil before notifying the
 * caller. Version checks and logout only parse or relay the server's reply to their listeners, and
 * logout also forwards the completion event.
 */
package com.pridezo.platformemp.ui.mine.model;

import com.pridezo.platformemp.BaseApplication;
import com.pridezo.platformemp.bean.AppVersionBean;
import com.pridezo.platformemp.bean.UserBean;
import com.pridezo.platformemp.common.network.rxrequest.RequestListener;
import com.pridezo.platformemp.common.utils.HttpRequestHelper;
import com.pridezo.platformemp.common.utils.JsonUtils;
import com.pridezo.platformemp.common.utils.SpUtil;

/**
 * @description: 登录Manager
 */
public class LoginManager {
    /**
     * 登录
     *
     * @param cellphoneNo
     * @param employeePassword
     * @param clientId
     * @param listener
     */
    public static void login(final String cellphoneNo, String employeePassword, String clientId, final LoginListener listener) {
        // cellphoneNo is declared final so that this anonymous callback can capture it and store
        // it after the response arrives.
        HttpRequestHelper.login(cellphoneNo, employeePassword, clientId, new RequestListener() {
            @Override
            public void requestSuccess(String s, String result, String message) {
                // If parsing yields null, the token is left unchanged, but the raw result is still
                // saved and the listener receives null.
                UserBean user = JsonUtils.object(result, UserBean.class);

                if (user != null) {
                    String token = user.token;
                    BaseApplication.getInstance().setToken(token);
                }
                // Saved under the fixed keys "UserBean" and "mobile_no", so code that reads them
                // back must use the same key strings.
                SpUtil.setSpValue("UserBean", result);
                SpUtil.setSpValue("mobile_no", cellphoneNo);
                // The listener is optional here, and the storage steps above run even when there
                // is none.
                if (listener != null) {
                    listener.onSuccessLogin(user);
                }
            }

            @Override
            public void requestFail(String s, String result, int errorCode, String message) {
                if (listener != null) {
                    listener.onFailedLogin(message);
                }
            }

            @Override
            public void onCompleted(String s) {

            }
        });
    }


    /**
     * @param tag
     * @param selectVersionListener
     */
    public static void selectVersion(String tag, final SelectVersionListener selectVersionListener) {
        HttpRequestHelper.selectVersion(tag,
                new RequestListener() {
                    @Override
                    public void requestSuccess(String s, String result, String message) {
                        // The parsed bean is passed on as is, possibly null. This listener is not
                        // null-checked, so callers must supply one.
                        AppVersionBean appVersionBean = JsonUtils.object(result, AppVersionBean.class);
                        selectVersionListener.onSuccess(appVersionBean);
                    }

                    @Override
                    public void requestFail(String s, String result, int errorCode, String message) {
                        selectVersionListener.onFailed(message);
                    }

                    @Override
                    public void onCompleted(String s) {

                    }
                });
    }

    /**
     * 员工退出
     *
     * @param showProgress
     * @param outLoginListener
     */
    public static void outLogin(String showProgress, final OutLoginListener outLoginListener) {
        HttpRequestHelper.empLogout(showProgress, new RequestListener() {
            @Override
            public void requestSuccess(String s, String result, String message) {
                outLoginListener.onSuccess(message);

            }

            @Override
            public void requestFail(String s, String result, int errorCode, String message) {
                outLoginListener.onFailed(message);
            }

            @Override
            public void onCompleted(String s) {
                // Forwards the completion event, which the other two methods in this class ignore.
                outLoginListener.onCompleted();
            }
        });
    }

    public interface LoginListener {
        void onSuccessLogin(UserBean userBean);

        void onFailedLogin(String msg);
    }

    public interface OutLoginListener {
        /**
         * Receives the server's message text from the logout response.
         */
        void onSuccess(String group);

        void onFailed(String msg);

        void onCompleted();
    }

    public interface SelectVersionListener {
        void onSuccess(AppVersionBean appVersionBean);

        void onFailed(String msg);
    }

}
