/*
 * Results the grab-order detail screen receives: a success message once an order is grabbed, and
 * the fetched order detail.
 */
package com.pridezo.platformemp.ui.grabsingle.view;

import com.pridezo.platformemp.base.BaseView;
import com.pridezo.platformemp.bean.GrabOrderBean;

public interface GrabSingleDetailView extends BaseView {

    /**
     * 抢单成功
     * @param message
     */
    void grabSuccess(String message);

    /**
     * 获取抢单详情
     * @param grabOrderBean
     */
    void getGrabOrderDetial(GrabOrderBean grabOrderBean);
}
