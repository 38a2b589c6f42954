/*
 * Callbacks SettingPresenter uses to report version state, a manual version check result, and
 * logout completion.
 */
package com.pridezo.platformemp.ui.mine.view;

import com.pridezo.platformemp.base.BaseView;
import com.pridezo.platformemp.bean.AppVersionBean;

public interface SettingView extends BaseView {

    void initAppVersion(AppVersionBean bean);

    void checkAppVersion(AppVersionBean bean);

    void  outLogin(String bean);
}
