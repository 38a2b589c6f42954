/*
 * Loads an employee's profile for MyProfileView. showLoading is called before the MyProfileManager
 * request. Either outcome first calls refreshView, then delivers the UserBean or the error
 * message.
 */
package com.pridezo.platformemp.ui.mine.presenter;

import com.pridezo.platformemp.base.BasePresenter;
import com.pridezo.platformemp.bean.UserBean;
import com.pridezo.platformemp.ui.mine.model.MyProfileManager;
import com.pridezo.platformemp.ui.mine.view.MyProfileView;

public class MyProfilePresenter extends BasePresenter<MyProfileView> {

    public void MyProfile(String empId) {
        if (getView() != null) {
            getView().showLoading();
        }

        MyProfileManager.MyProfile(empId, new MyProfileManager.MyProfileListener() {
            @Override
            public void onSuccessMyProfile(UserBean userBean) {
                if (getView() != null) {
                    getView().refreshView();
                    getView().myProfileSucceed(userBean);
                }
            }

            @Override
            public void onFailedMyProfile(String message) {
                // refreshView runs on failure as well as on success, so both paths end the same
                // way before the result is reported.
                if (getView() != null) {
                    getView().refreshView();
                    getView().myProfileFail(message);
                }
            }
        });
    }
}
