package com.pridezo.platformemp.ui.mine.presenter;

import com.pridezo.platformemp.base.BasePresenter;
import com.pridezo.platformemp.bean.AppVersionBean;
import com.pridezo.platformemp.ui.mine.model.LoginManager;
import com.pridezo.platformemp.ui.mine.view.SettingView;

/**
 * Presenter of the settings screen: version badge, manual version check and logout, all through
 * LoginManager. Every view call is guarded because the view may be gone when an answer arrives.
 */
public class SettingPresenter extends BasePresenter<SettingView> {

    /**
     * Version check on opening the screen; only the badge is updated, a failure shows nothing.
     */
    public void initAppVersion(String tag) {
        LoginManager.selectVersion(tag, new LoginManager.SelectVersionListener() {
            @Override
            public void onSuccess(AppVersionBean appVersionBean) {
                if (getView() != null) {
                    getView().initAppVersion(appVersionBean);
                }
            }

            @Override
            public void onFailed(String msg) {

            }
        });
    }

    /**
     * Version check asked for by the user; a failure is shown as a toast.
     */
    public void checkAppVersion(String tag) {
        if (getView() != null) {
            getView().openprogress();
        }
        LoginManager.selectVersion(tag, new LoginManager.SelectVersionListener() {
            @Override
            public void onSuccess(AppVersionBean appVersionBean) {
                if (getView() != null) {
                    getView().closeprogress();
                    getView().checkAppVersion(appVersionBean);
                }
            }

            @Override
            public void onFailed(String msg) {
                if (getView() != null) {
                    getView().closeprogress();
                    getView().showToast(msg);
                }
            }
        });
    }

    /**
     * Logs out on the server; the view clears the local login only after the server agreed.
     */
    public void outLogin(String tag) {
        if (getView() != null) {
            getView().openprogress();
        }
        LoginManager.outLogin(tag, new LoginManager.OutLoginListener() {
            @Override
            public void onSuccess(String msg) {
                if (getView() != null) {
                    getView().outLogin(msg);
                }
            }

            @Override
            public void onFailed(String msg) {
                if (getView() != null) {
                    getView().showToast(msg);
                }
            }

            @Override
            public void onCompleted() {
                if (getView() != null) {
                    getView().closeprogress();
                }
            }
        });
    }
}
