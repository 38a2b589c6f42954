/*
 * Loads accessory price data for an AccessoriesPriceView in two stages and also handles search.
 * getServiceBigList first asks HttpRequestHelper for the supply model of the given scac and tells
 * the view whether it is SupplyModel.SCMS. Only after that request succeeds does it fetch the
 * big-class list through the shared AccessoriesPriceManager. getServicePriceInfoList reads the
 * items of one big class from the same manager directly, and getSearchPriceInfoList runs a name
 * search with its own callbacks. Every view call is null-checked, so results that arrive after the
 * view detaches are dropped.
 */
package com.pridezo.platformemp.ui.mine.presenter;

import com.pridezo.platformemp.base.BasePresenter;
import com.pridezo.platformemp.bean.MaterialAccrualPriceBean;
import com.pridezo.platformemp.bean.ServiceBigClassBean;
import com.pridezo.platformemp.common.network.rxrequest.RequestListener;
import com.pridezo.platformemp.common.utils.HttpRequestHelper;
import com.pridezo.platformemp.enums.SupplyModel;
import com.pridezo.platformemp.ui.mine.model.AccessoriesPriceManager;
import com.pridezo.platformemp.ui.mine.view.AccessoriesPriceView;

import java.util.List;

public class AccessoriesPricePresenter extends BasePresenter<AccessoriesPriceView> {

    /**
     * All three requests of this presenter go through this one manager instance.
     */
    AccessoriesPriceManager accessoriesPriceManager = new AccessoriesPriceManager();

    /**
     * scac is final because the nested callbacks use it. If the supply-model request fails, the
     * class list is never requested and the error goes to refuseAccessoriesTypeFail.
     */
    public void getServiceBigList(final String scac) {
        if (getView() != null) {
            getView().showLoading();
        }
        HttpRequestHelper.supplyModel(scac, new RequestListener() {
            @Override
            public void requestSuccess(String headerCode, String bodyData, String message) {
                if (getView() != null) {
                    // Any value returned by getOptionalState other than SCMS sets the flag to
                    // false.
                    if (SupplyModel.getOptionalState(bodyData) == SupplyModel.SCMS) {
                        getView().setSupplyModel(true);
                    } else {
                        getView().setSupplyModel(false);
                    }
                }
                // This sits outside the view null check above, so the list request starts even
                // when the view has already detached.
                accessoriesPriceManager.getMaterialBigList(scac, new AccessoriesPriceManager.AccessoriesTypesListener() {

                    @Override
                    public void success(List<ServiceBigClassBean> list) {
                        if (getView() != null) {
                            // refreshView is called only on this success path; the failure branch
                            // skips it.
                            getView().refreshView();
                            getView().refuseAccessoriesType(list);
                        }
                    }

                    @Override
                    public void fail(String message) {
                        if (getView() != null) {
                            getView().refuseAccessoriesTypeFail(message);
                        }
                    }
                });
            }

            @Override
            public void requestFail(String headerCode, String headerMsg, int errorType, String errorMsg) {
                if (getView() != null) {
                    getView().refuseAccessoriesTypeFail(errorMsg);
                }
            }

            @Override
            public void onCompleted(String errorMsg) {

            }
        });
    }

    /**
     * This call is synchronous, with no loading indicator, callback or failure path. The view
     * receives whatever list the manager returns.
     */
    public void getServicePriceInfoList(Integer bigClassId) {
        List<MaterialAccrualPriceBean> materialAccrualPriceBeanList = accessoriesPriceManager.getMaterialListByBigClassId(bigClassId);
        if (getView() != null) {
            getView().refuseAccessoriesInfo(materialAccrualPriceBeanList);
        }
    }

    /**
     * Results go to searchAccessoriesInfo, not refuseAccessoriesInfo, so the view can keep search
     * results apart from class browsing.
     */
    public void getSearchPriceInfoList(String scac, String name) {
        if (getView() != null) {
            getView().showLoading();
        }
        accessoriesPriceManager.getSearchPriceInfoList(scac, name, new AccessoriesPriceManager.AccessoriesInfoListener() {
            @Override
            public void success(List<MaterialAccrualPriceBean> materialAccrualPriceBeanList) {
                if (getView() != null) {
                    getView().refreshView();
                    getView().searchAccessoriesInfo(materialAccrualPriceBeanList);
                }
            }

            @Override
            public void fail(String message) {
                if (getView() != null) {
                    getView().searchAccessoriesInfoFail(message);
                }
            }
        });
    }


}
