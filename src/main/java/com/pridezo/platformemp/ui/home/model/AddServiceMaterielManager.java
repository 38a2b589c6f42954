/*
 * Mirrors the service-item picker for materials used on one service of a work order.
 * getServiceMateriel loads the material catalog, grouped by type, into serviceMap and seeds
 * selecteMap, keyed by platformMaterialId, with each material whose usedCount is above zero. The
 * per-type and search getters copy selected counts onto the beans they return. changeSelectData
 * updates the selection and reports one cost total. sureSelectMateriel sends a useNum string that
 * the caller builds and returns the parsed MaterialUsed list. Counts here are BigDecimal, so
 * quantities may be fractional.
 */
package com.pridezo.platformemp.ui.home.model;

import com.pridezo.platformemp.bean.AddServicemMaterialBean;
import com.pridezo.platformemp.bean.MaterialUsed;
import com.pridezo.platformemp.common.network.rxrequest.RequestListener;
import com.pridezo.platformemp.common.utils.HttpRequestHelper;
import com.pridezo.platformemp.common.utils.JsonUtils;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddServiceMaterielManager {

    /**
     * Material catalog keyed by type name. It stays null until getServiceMateriel succeeds.
     */
    private Map<String, List<AddServicemMaterialBean>> serviceMap = null;
    /**
     * Selected materials keyed by platformMaterialId. It is kept across reloads and searches and
     * emptied only by changeSelectData with a nonzero operateType.
     */
    private Map<Integer, AddServicemMaterialBean> selecteMap = new HashMap<>();

    public AddServiceMaterielManager() {

    }

    /**
     * 查询物料
     *
     * @param workOrderNo
     * @param serviceId
     */
    public void getServiceMateriel(String workOrderNo, Integer productType, Integer orderSource, Integer serviceId,
                                   final ServiceMaterielAddListener serviceAddListener) {

        // Passes an empty keyword to load the whole material catalog for the given service.
        HttpRequestHelper.queryMaterial(workOrderNo, productType, orderSource, serviceId, "", new RequestListener() {
            @Override
            public void requestSuccess(String url, String result, String callbackTag) {

                serviceMap = JsonUtils.object(result, new TypeToken<Map<String,
                        List<AddServicemMaterialBean>>>() {
                }.getType());
                // Runs after the assignment above, so the new catalog's positive counts join the
                // selection before the caller is told to read the data.
                getSelecteServiceMaterielData();
                serviceAddListener.success(null);
            }

            @Override
            public void requestFail(String url, String callbackTag, int errorCode, String errorMessage) {
                // Unlike the item manager, failures here report the numeric error code rather than
                // the message.
                serviceAddListener.fail(errorCode);
            }

            @Override
            public void onCompleted(String result) {
                serviceAddListener.complete();
            }
        });
    }

    /**
     * 确定选择领用物料
     *
     * @param workOrderNo
     * @param serviceId
     * @param orderSource
     * @param useNum
     */
    public void sureSelectMateriel(String workOrderNo, Integer serviceId, Integer orderSource, String useNum,
                                   final SureSelectServiceMaterialListener sureSelectServiceListener) {

        HttpRequestHelper.sureAddServiceMaterial(workOrderNo, serviceId, orderSource, useNum, new RequestListener() {

            @Override
            public void requestSuccess(String url, String result, final String callbackTag) {
                // The whole response body is parsed as a list, with no wrapper object.
                List<MaterialUsed> answers = JsonUtils.json2List(result, MaterialUsed.class);
                sureSelectServiceListener.success(answers);
            }

            @Override
            public void requestFail(String url, String callbackTag, int errorCode, String errorMessage) {
                sureSelectServiceListener.fail(errorMessage);
            }

            @Override
            public void onCompleted(String result) {
                sureSelectServiceListener.complete();
            }
        });
    }

    /**
     * 根据关键字查询物料
     *
     * @param workOrderNo
     * @param orderSource
     * @param serviceId
     * @param keyWord
     * @param serviceAddListener
     */
    public void getServiceMaterielByKeyWord(String workOrderNo, Integer productType, Integer orderSource, Integer
            serviceId, String keyWord, final ServiceMaterielAddListener serviceAddListener) {
        HttpRequestHelper.queryMaterial(workOrderNo, productType, orderSource, serviceId, keyWord, new
                RequestListener() {
                    @Override
                    public void requestSuccess(String url, String result, String callbackTag) {
                        // A local map, so a search leaves both the stored catalog and the
                        // selection untouched.
                        Map<String, List<AddServicemMaterialBean>> serviceMap = JsonUtils.object(result,
                                new TypeToken<Map<String,
                                        List<AddServicemMaterialBean>>>() {
                                }.getType());
                        serviceAddListener.success(getSearchServiceMaterielList(serviceMap));
                    }

                    @Override
                    public void requestFail(String url, String callbackTag, int errorCode, String errorMessage) {
                        serviceAddListener.fail(errorCode);
                    }

                    @Override
                    public void onCompleted(String result) {
                        serviceAddListener.complete();
                    }
                });
    }


    /**
     * 获取所有服务类型
     */
    public List<String> getServiceTypeList() {
        List<String> itemTypeList = new ArrayList();
        if (serviceMap != null) {
            for (Map.Entry<String, List<AddServicemMaterialBean>> entry : serviceMap.entrySet()) {
                itemTypeList.add(entry.getKey());
            }
        }
        return itemTypeList;
    }

    /**
     * 根据服务类型获取某类物料
     *
     * @param itemType
     */
    public List<AddServicemMaterialBean> getServiceMaterielList(String itemType) {
        if (serviceMap != null) {
            List<AddServicemMaterialBean> serviceInfoList = serviceMap.get(itemType);
            //筛选原来已选中的数据
            if (serviceInfoList != null && serviceInfoList.size() > 0) {

                for (AddServicemMaterialBean addServiceItemBean : serviceInfoList) {
                    // Selected materials get their stored usedCount. Unlike the service item
                    // manager, unselected materials keep whatever count they arrived with.
                    if (selecteMap != null && selecteMap.containsKey(addServiceItemBean.getPlatformMaterialId())) {
                        AddServicemMaterialBean serviceItemBeanTemp = selecteMap.get(addServiceItemBean
                                .getPlatformMaterialId());
                        addServiceItemBean.setUsedCount(serviceItemBeanTemp.getUsedCount());
                    }

                }
            }

            return serviceInfoList;
        } else {
            return null;
        }
    }

    /**
     * 获取搜索到的信息
     *
     * @param serviceMap
     */
    public List<AddServicemMaterialBean> getSearchServiceMaterielList(Map<String, List<AddServicemMaterialBean>>
                                                                              serviceMap) {
        if (serviceMap != null) {
            List<AddServicemMaterialBean> searServiceInfoList = new ArrayList<>();
            // Flattens all types into one list in map order and applies selected counts the same
            // way as getServiceMaterielList.
            for (Map.Entry<String, List<AddServicemMaterialBean>> entry : serviceMap.entrySet()) {
                List<AddServicemMaterialBean> serviceItemList = entry.getValue();

                if (serviceItemList != null && serviceItemList.size() > 0) {
                    for (AddServicemMaterialBean addServiceItemBean : serviceItemList) {
                        //筛选原来已选中的数据
                        if (selecteMap != null && selecteMap.containsKey(addServiceItemBean.getPlatformMaterialId())) {
                            AddServicemMaterialBean serviceItemBeanTemp = selecteMap.get(addServiceItemBean
                                    .getPlatformMaterialId());
                            addServiceItemBean.setUsedCount(serviceItemBeanTemp.getUsedCount());
                        }
                        searServiceInfoList.add(addServiceItemBean);
                    }
                }
            }
            return searServiceInfoList;
        } else {
            return null;
        }
    }

    /**
     * 获取已选中的数据集合--包括查询的数据集合中的已选中的数据
     */
    public Map<Integer, AddServicemMaterialBean> getSelecteServiceMaterielData() {
        if (serviceMap != null && serviceMap.size() > 0) {
            for (Map.Entry<String, List<AddServicemMaterialBean>> entry : serviceMap.entrySet()) {
                List<AddServicemMaterialBean> serviceItemList = entry.getValue();
                for (AddServicemMaterialBean addServiceItemBean : serviceItemList) {
                    // A compareTo result of 1 means strictly greater than zero, so a count of 0 or
                    // 0.00 is not selected. Entries are only ever added here, never removed.
                    if (addServiceItemBean.getUsedCount() != null && addServiceItemBean.getUsedCount().compareTo
                            (new BigDecimal(0)) == 1) {
                        selecteMap.put(addServiceItemBean.getPlatformMaterialId(), addServiceItemBean);
                    }
                }
            }
        }
        return selecteMap;
    }

    /**
     * 变更选中的数据
     *
     * @param addServiceItemBeanIncoming
     * @param operateType                0 单个执行，其他值 全部清空
     */
    public void changeSelectData(AddServicemMaterialBean addServiceItemBeanIncoming, int operateType,
                                 ChangeServiceItemListener changeServiceItemListener) {
        if (operateType == 0) {
            if (addServiceItemBeanIncoming != null) {
                //第一次list中增加
                if (!selecteMap.containsKey(addServiceItemBeanIncoming.getPlatformMaterialId())) {
                    selecteMap.put(addServiceItemBeanIncoming.getPlatformMaterialId(), addServiceItemBeanIncoming);
                } else {
                    // An existing entry is removed when its count is zero or below. A material
                    // that is not yet selected was stored above whatever its count.
                    if (addServiceItemBeanIncoming.getUsedCount().compareTo(new BigDecimal(0)) != 1) {
                        selecteMap.remove(addServiceItemBeanIncoming.getPlatformMaterialId());
                    } else {
                        selecteMap.put(addServiceItemBeanIncoming.getPlatformMaterialId(), addServiceItemBeanIncoming);
                    }
                }
            }
        } else {
            selecteMap.clear();
        }
        List<AddServicemMaterialBean> addServiceItemBeanList = new ArrayList<>();
        for (Map.Entry<Integer, AddServicemMaterialBean> entry : selecteMap.entrySet()) {
            addServiceItemBeanList.add(entry.getValue());
        }
        BigDecimal bigDecimal = new BigDecimal("0");
        for (AddServicemMaterialBean addServiceItemBean : addServiceItemBeanList) {
            // Materials without a cityPrice are skipped. The running sum is rounded half up to two
            // places after every addition, not only at the end. Example: 12.345 × 2 gives 24.69;
            // adding 1.005 × 1 gives 25.695, which is stored as 25.70.
            if (addServiceItemBean.getCityPrice() != null) {
                bigDecimal = bigDecimal.add(addServiceItemBean.getCityPrice().multiply(addServiceItemBean
                        .getUsedCount())).setScale(2, BigDecimal.ROUND_HALF_UP);
            }
        }
        // size is the number of distinct selected material ids, and the list order follows the
        // HashMap.
        changeServiceItemListener.change(addServiceItemBeanList, selecteMap.size(), bigDecimal);
    }


    public interface ServiceMaterielAddListener {

        void success(List<AddServicemMaterialBean> addServicemMaterialBeans);

        void fail(int errorCode);

        void complete();
    }


    public interface SureSelectServiceMaterialListener {

        void success(List<MaterialUsed> list);

        void fail(String errorMessage);

        void complete();
    }


    public interface ChangeServiceItemListener {
        void change(List<AddServicemMaterialBean> list, int size, BigDecimal bigDecimal);
    }


}
