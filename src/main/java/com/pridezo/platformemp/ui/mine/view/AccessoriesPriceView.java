package com.pridezo.platformemp.ui.mine.view;

import com.pridezo.platformemp.base.BaseView;
import com.pridezo.platformemp.bean.MaterialAccrualPriceBean;
import com.pridezo.platformemp.bean.ServiceBigClassBean;

import java.util.List;

/**
 * Callbacks that hand the material classes, the prices of one class, the search results and the
 * supply model to the material price screen.
 */
public interface AccessoriesPriceView extends BaseView {
    /**获取配件类型 **/
    void refuseAccessoriesType(List<ServiceBigClassBean> list);

    void refuseAccessoriesTypeFail(String msg);

    /**获取配件信息 **/
    void refuseAccessoriesInfo(List<MaterialAccrualPriceBean> list);

    /**搜索配件信息 **/
    void searchAccessoriesInfo(List<MaterialAccrualPriceBean> list);

    void searchAccessoriesInfoFail(String msg);

    /**
     * true when the supply model is SCMS; the class column is then hidden.
     */
    void setSupplyModel(boolean supplyModel);
}
