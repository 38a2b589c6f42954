/*
 * Fetches service prices with the same cache-and-lookup shape as AccessoriesPriceManager.
 * getServicePriceBigList fetches and caches a ServicePriceEntity, getServicePriceListByBigClassId
 * reads per-category lists from that cache, and getSearchPriceInfoList runs an uncached search by
 * name. The nested listeners share names with those in AccessoriesPriceManager but have different
 * methods: fail takes no message and a complete callback is added, so imports must name the right
 * outer class.
 */
package com.pridezo.platformemp.ui.mine.model;

import com.pridezo.platformemp.bean.ServiceBigClassBean;
import com.pridezo.platformemp.bean.ServicePriceBean;
import com.pridezo.platformemp.bean.ServicePriceEntity;
import com.pridezo.platformemp.common.network.rxrequest.RequestListener;
import com.pridezo.platformemp.common.utils.HttpRequestHelper;
import com.pridezo.platformemp.common.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @description: 服务价格Manager
 */
public class ServicePriceManager {

    /**
     * Set only by the fetch success callback, and set to null when parsing fails.
     * getServicePriceListByBigClassId reads it.
     */
    ServicePriceEntity servicePriceEntity = null;

    /**
     * 获取服务类型列表
     */
    public void getServicePriceBigList(String showProgress, final AccessoriesTypesListener serviceTypesListener) {
        HttpRequestHelper.servicePriceList(showProgress, new RequestListener() {
            @Override
            public void requestSuccess(String s, String result, String message) {
                // If parsing yields null, the cache is cleared and success is not called.
                servicePriceEntity = JsonUtils.object(result, ServicePriceEntity.class);
                if (servicePriceEntity != null)
                    serviceTypesListener.success(servicePriceEntity.getServiceBigClassList());
            }

            @Override
            public void requestFail(String s, String result, int errorCode, String message) {
                // The server message is dropped, because this listener's fail takes no arguments.
                serviceTypesListener.fail();
            }

            @Override
            public void onCompleted(String s) {
                // The completion event is forwarded, unlike in AccessoriesPriceManager.
                serviceTypesListener.complete();
            }
        });
    }

    /**
     * 根据ID，获取对应的服务价格
     *
     * @param bigClassId
     * @return
     */
    public List<ServicePriceBean> getServicePriceListByBigClassId(Integer bigClassId) {
        // Each call returns a fresh list, empty when nothing is cached or the ID has no entry. For
        // example, a call made before the fetch has parsed a response returns an empty list.
        List<ServicePriceBean> servicePriceByBigClassId = new ArrayList<ServicePriceBean>();
        if (servicePriceEntity != null) {
            Map<Integer, List<ServicePriceBean>> serviceItemAccrual = servicePriceEntity.getServiceItemAccrual();
            if (serviceItemAccrual != null && serviceItemAccrual.size() > 0) {
                if (serviceItemAccrual.get(bigClassId) != null) {
                    servicePriceByBigClassId.addAll(serviceItemAccrual.get(bigClassId));
                }
            }
        }
        return servicePriceByBigClassId;
    }

    /**
     * 通过服务类型，获取对应的服务价格
     */
    public void getSearchPriceInfoList(String showProgress, String accessoriesName, final AccessoriesInfoListener accessoriesInfoListener) {
        HttpRequestHelper.searchServicePriceList(showProgress, accessoriesName, new RequestListener() {
            @Override
            public void requestSuccess(String s, String result, String message) {
                // Parsed as a JSON array. Search results do not update the cached entity, so ID
                // lookups still use the last fetched category data.
                List<ServicePriceBean> list = JsonUtils.json2List(result, ServicePriceBean.class);
                accessoriesInfoListener.success(list);
            }

            @Override
            public void onCompleted(String s) {
                accessoriesInfoListener.complete();
            }

            @Override
            public void requestFail(String s, String result, int errorCode, String message) {
                // As in the category fetch, the failure message is not passed on.
                accessoriesInfoListener.fail();
            }
        });
    }


    //定义服务类型的接口
    public interface AccessoriesTypesListener {

        /**
         * 成功
         *
         * @param serviceBigClassBeanList
         */
        void success(List<ServiceBigClassBean> serviceBigClassBeanList);

        /**
         * 失败
         */
        void fail();

        /**
         * 完成
         */
        void complete();
    }

    /**
     * 定义服务信息接口
     */
    public interface AccessoriesInfoListener {
        /**
         * Receives the parsed search results, which may be null, from getSearchPriceInfoList.
         */
        void success(List<ServicePriceBean> serviceItemAccrualList);

        void fail();

        void complete();
    }
}
