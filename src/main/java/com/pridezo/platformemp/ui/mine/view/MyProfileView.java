/*
 * Callbacks through which the profile presenter reports either a loaded UserBean or a failure
 * message.
 */
package com.pridezo.platformemp.ui.mine.view;

import com.pridezo.platformemp.base.BaseView;
import com.pridezo.platformemp.bean.UserBean;

public interface MyProfileView extends BaseView {

    void myProfileSucceed(UserBean user);

    void myProfileFail(String msg);
}
