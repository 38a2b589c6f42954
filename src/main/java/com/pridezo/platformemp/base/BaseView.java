package com.pridezo.platformemp.base;

/**
 * What every presenter may ask of its screen; BaseActivity and BaseFragment implement all of it.
 */
public interface BaseView {

    void openprogress();

    void closeprogress();

    void showToast(String msg);

    /**
     * Puts the content back after showLoading/showError/showEmpty.
     */
    void refreshView();

    void showLoading();
}
