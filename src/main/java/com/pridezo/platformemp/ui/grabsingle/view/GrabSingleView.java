/*
 * Callbacks through which the presenter hands the results of the grab-list, sort-list and
 * order-check requests back to the screen. Each request has a success method and a failure method
 * taking a message.
 */
package com.pridezo.platformemp.ui.grabsingle.view;

import com.pridezo.platformemp.base.BaseView;
import com.pridezo.platformemp.bean.GrabOrderBean;
import com.pridezo.platformemp.bean.GrabSortBean;

import java.util.List;

/**
 * 抢单接口
 */

public interface GrabSingleView extends BaseView {
    /**
     * 抢单列表
     *
     * @param singleOrderBean
     */
    void refueViewDate(List<GrabOrderBean> singleOrderBean, int total,String teamNotice);

    void getGrabListfail(String message);

    void getGrabSortListfail(String message);

    void grabSortDate(List<GrabSortBean> sortlist);

    void graborderCheck(String workorderNo);

    void graborderCheckFail(String message);
}
