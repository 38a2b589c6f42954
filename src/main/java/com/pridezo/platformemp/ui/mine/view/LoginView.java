/*
 * Callback the login presenter uses to move the user to home.
 */
package com.pridezo.platformemp.ui.mine.view;

import com.pridezo.platformemp.base.BaseView;

public interface LoginView extends BaseView {
    /**
     *  进入主页
     */
    void intentHome();
}
