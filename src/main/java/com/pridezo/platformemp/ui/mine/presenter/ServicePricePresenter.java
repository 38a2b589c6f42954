/*
 * Follows the accessory-price flow for service prices, using one ServicePriceManager instance.
 * getServiceBigList loads the big-class list, getServicePriceInfoList reads one class's prices
 * synchronously, and getSearchPriceInfoList searches by name. Both asynchronous calls open a
 * progress dialog before the request and close it in the listener's complete callback. They do
 * this through the null-checked openProgress and clossProgress helpers.
 */
package com.pridezo.platformemp.ui.mine.presenter;

import com.pridezo.platformemp.base.BasePresenter;
import com.pridezo.platformemp.bean.ServiceBigClassBean;
import com.pridezo.platformemp.bean.ServicePriceBean;
import com.pridezo.platformemp.ui.mine.model.ServicePriceManager;
import com.pridezo.platformemp.ui.mine.view.ServicePriceView;

import java.util.List;

public class ServicePricePresenter extends BasePresenter<ServicePriceView> {

    ServicePriceManager servicePriceManager = new ServicePriceManager();

    /**
     * Only success passes data to the view. fail does nothing, and the dialog is closed only from
     * complete.
     */
    public void getServiceBigList(String scac) {
        openProgress();
        servicePriceManager.getServicePriceBigList(scac, new ServicePriceManager.AccessoriesTypesListener() {

            @Override
            public void success(List<ServiceBigClassBean> list) {
                if (getView() != null) {
                    getView().refuseAccessoriesType(list);
                }
            }

            @Override
            public void complete() {
                clossProgress();
            }

            @Override
            public void fail() {

            }
        });
    }

    /**
     * Runs with no progress dialog and no callback; the list the manager returns goes straight to
     * the view.
     */
    public void getServicePriceInfoList(Integer bigClassId) {
        List<ServicePriceBean> servicePriceBeans = servicePriceManager.getServicePriceListByBigClassId(bigClassId);
        if (getView() != null) {
            getView().refuseAccessoriesInfo(servicePriceBeans);
        }
    }

    /**
     * Results go to searchAccessoriesInfo, not refuseAccessoriesInfo. As with the class load, the
     * dialog closes only in complete.
     */
    public void getSearchPriceInfoList(String scac, String name) {
        openProgress();
        servicePriceManager.getSearchPriceInfoList(scac, name, new ServicePriceManager.AccessoriesInfoListener() {
            @Override
            public void success(List<ServicePriceBean> servicePriceBeans) {
                if (getView() != null) {
                    getView().searchAccessoriesInfo(servicePriceBeans);
                }
            }

            @Override
            public void complete() {
                clossProgress();
            }

            @Override
            public void fail() {
            }
        });
    }

    public void openProgress() {
        if (getView() != null) {
            getView().openprogress();
        }
    }

    /**
     * This is called from the listeners' complete callbacks, which may run after the view has
     * detached; the null check covers that case.
     */
    public void clossProgress() {
        if (getView() != null) {
            getView().closeprogress();
        }
    }


}
