/*
 * Fetches accessory (material) price data over the network and caches the parsed result, so
 * per-category price lists can be read back without another request. getMaterialListByBigClassId
 * returns only an empty list until getMaterialBigList has parsed a response, because it reads the
 * materialAccrualEntity field that only that success callback sets. Search results from
 * getSearchPriceInfoList are not cached and go straight to the caller's listener.
 */
package com.pridezo.platformemp.ui.mine.model;

import com.pridezo.platformemp.bean.MaterialAccrualEntity;
import com.pridezo.platformemp.bean.MaterialAccrualPriceBean;
import com.pridezo.platformemp.bean.ServiceBigClassBean;
import com.pridezo.platformemp.common.network.rxrequest.RequestListener;
import com.pridezo.platformemp.common.utils.HttpRequestHelper;
import com.pridezo.platformemp.common.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @description: 配件价格管理
 */
public class AccessoriesPriceManager {

    /**
     * Cache shared by the fetch callback and the lookup method. It stays null until the first
     * response is parsed, and each later successful response replaces it.
     */
    MaterialAccrualEntity materialAccrualEntity = null;

    /**
     * 获取配件价格
     */
    public void getMaterialBigList(String showProgress, final AccessoriesTypesListener serviceTypesListener) {
        HttpRequestHelper.materialAccrualPriceList(showProgress, new RequestListener() {
            @Override
            public void requestSuccess(String s, String result, String message) {
                // The cache is overwritten even when parsing returns null. In that case the cached
                // categories are cleared and neither success nor fail is called on the listener.
                materialAccrualEntity = JsonUtils.object(result, MaterialAccrualEntity.class);
                if (materialAccrualEntity != null)
                    serviceTypesListener.success(materialAccrualEntity.getServiceBigClassDtos());
            }

            @Override
            public void requestFail(String s, String result, int errorCode, String message) {
                serviceTypesListener.fail(message);
            }

            @Override
            public void onCompleted(String s) {

            }
        });
    }

    /**
     * 根据大类ID小类数据
     *
     * @param bigClassId
     * @return
     */
    public List<MaterialAccrualPriceBean> getMaterialListByBigClassId(Integer bigClassId) {
        // Each call returns a new list, so callers can change it without touching the cached
        // lists. For example, an ID with no entry in the map, or a call made before any fetch,
        // yields an empty list rather than null.
        List<MaterialAccrualPriceBean> materialAccrualPriceList = new ArrayList<MaterialAccrualPriceBean>();
        if (materialAccrualEntity != null) {
            Map<Integer, List<MaterialAccrualPriceBean>> materialPrices = materialAccrualEntity.getMaterialPrices();
            if (materialPrices != null && materialPrices.size() > 0) {
                // The map is keyed by big-class ID, and a key mapped to null is treated the same
                // as a missing key.
                if (materialPrices.get(bigClassId) != null) {
                    materialAccrualPriceList.addAll(materialPrices.get(bigClassId));
                }
            }
        }
        return materialAccrualPriceList;
    }

    /**
     * 按配件名称搜索配件价格
     *
     * @param showProgress
     * @param accessoriesName
     * @param accessoriesInfoListener
     */
    public void getSearchPriceInfoList(String showProgress, String accessoriesName, final AccessoriesInfoListener accessoriesInfoListener) {
        HttpRequestHelper.sarchMaterialAccrualPriceList(showProgress, accessoriesName, new RequestListener() {
            @Override
            public void requestSuccess(String s, String result, String message) {
                // The search response is parsed as a JSON array of price beans and passed on
                // without a null check.
                List<MaterialAccrualPriceBean> list = JsonUtils.json2List(result, MaterialAccrualPriceBean.class);
                accessoriesInfoListener.success(list);
            }

            @Override
            public void requestFail(String s, String result, int errorCode, String message) {
                accessoriesInfoListener.fail(message);
            }

            @Override
            public void onCompleted(String s) {

            }
        });
    }


    /**
     * Receives the big-class list from getMaterialBigList, or the server's failure message.
     */
    public interface AccessoriesTypesListener {
        void success(List<ServiceBigClassBean> serviceBigClassDtos);

        void fail(String message);
    }

    public interface AccessoriesInfoListener {
        void success(List<MaterialAccrualPriceBean> materialAccrualPriceList);

        void fail(String message);
    }
}
