/*
 * Drives the login screen. login sends the credentials to LoginManager under a progress dialog
 * and, on success, sends the view home. selectVersion asks for the latest app version for a
 * platform and hands the answer to VersionUpdateUtil.
 */
package com.pridezo.platformemp.ui.mine.presenter;

import android.app.Activity;

import com.pridezo.platformemp.base.BasePresenter;
import com.pridezo.platformemp.bean.AppVersionBean;
import com.pridezo.platformemp.bean.UserBean;
import com.pridezo.platformemp.common.utils.VersionUpdateUtil;
import com.pridezo.platformemp.ui.mine.model.LoginManager;
import com.pridezo.platformemp.ui.mine.view.LoginView;

public class LoginPresenter extends BasePresenter<LoginView> {

    public void login(String account, String password, String verificationCode) {
        if (getView() != null) {
            getView().openprogress();
        }
        LoginManager.login(account, password, verificationCode, new LoginManager.LoginListener() {
            @Override
            public void onSuccessLogin(UserBean userBean) {
                if (getView() != null) {
                    getView().closeprogress();
                    getView().intentHome();
                }
            }

            @Override
            public void onFailedLogin(String message) {
                if (getView() != null) {
                    getView().closeprogress();
                    getView().showToast(message);
                }
            }
        });
    }

    /**
     * activity is final because the callback needs it. The update logic runs only while a view is
     * attached, and a failed version lookup is ignored without any message to the user.
     */
    public void selectVersion(String platform, final Activity activity) {

        LoginManager.selectVersion(platform, new LoginManager.SelectVersionListener() {
            @Override
            public void onSuccess(AppVersionBean appVersionBean) {
                if (getView() != null) {
                    VersionUpdateUtil.getInstance().setVersionUpdateLogic(activity, appVersionBean);
                }
            }

            @Override
            public void onFailed(String message) {

            }
        });
    }


}
