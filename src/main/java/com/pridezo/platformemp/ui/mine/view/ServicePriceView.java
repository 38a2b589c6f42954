/*
 * Defines the callbacks through which a presenter hands the service price screen its service
 * classes, its price entries, and its search results, each as a list.
 */
package com.pridezo.platformemp.ui.mine.view;

import com.pridezo.platformemp.base.BaseView;
import com.pridezo.platformemp.bean.ServiceBigClassBean;
import com.pridezo.platformemp.bean.ServicePriceBean;

import java.util.List;

public interface ServicePriceView extends BaseView {
    /**获取配件类型 **/
    void refuseAccessoriesType(List<ServiceBigClassBean> list);

    /**获取配件信息 **/
    void refuseAccessoriesInfo(List<ServicePriceBean> list);

    /**搜索配件信息 **/
    void searchAccessoriesInfo(List<ServicePriceBean> list);
}
