/*
 * Holds the service-item picker state for one work order. It loads the catalog, grouped by type
 * name, into serviceMap. It tracks chosen items by id in selecteMap and posts the chosen items
 * back to the server. getServiceItem must succeed first, because the type and per-type getters
 * read serviceMap and getSelecteServiceData seeds the selection from counts already in the catalog
 * or from cached order items. changeSelectData is then called on each count change and reports the
 * selection with two price totals. sureSelectService and createOrdersServiceItem send a JSON
 * string of items that the caller builds, and all results reach callers only through the listener
 * interfaces.
 */
package com.pridezo.platformemp.ui.home.model;

import com.pridezo.platformemp.bean.AddServiceItemBean;
import com.pridezo.platformemp.bean.AlarmInfoBean;
import com.pridezo.platformemp.bean.CreateOrderItem;
import com.pridezo.platformemp.bean.ItemCacheEntity;
import com.pridezo.platformemp.bean.OrderServiceItem;
import com.pridezo.platformemp.bean.ServicePhoto;
import com.pridezo.platformemp.common.network.rxrequest.RequestListener;
import com.pridezo.platformemp.common.network.rxrequest.RequestManager;
import com.pridezo.platformemp.common.network.rxrequest.RequestParams;
import com.pridezo.platformemp.common.utils.HttpRequestHelper;
import com.pridezo.platformemp.common.utils.JsonUtils;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class AddServiceItemManager {
    /**
     * Catalog keyed by service type name. It stays null until the first successful getServiceItem,
     * so getServiceTypeList returns an empty list and getServiceInfoList returns null before then.
     */
    private Map<String, List<AddServiceItemBean>> serviceMap = null;
    /**
     * Selected items keyed by serviceItemId. Loading a catalog never resets it, so selections
     * survive keyword searches and reloads; only changeSelectData with a nonzero operateType
     * clears it. Being a HashMap, its iteration order, and so the order of every list built from
     * it, is unspecified.
     */
    private Map<Integer, AddServiceItemBean> selecteMap = new HashMap<>();

    public AddServiceItemManager() {

    }

    /**
     * 查询未选择服务项
     *
     * @param workOrderNo
     * @param createOrder       1服务项下单 0附近费用下单
     * @param createOrderItemList
     */
    public void getServiceItem(String workOrderNo, Integer productType, Integer orderSource, int createOrder,
                               List<CreateOrderItem> createOrderItemList, final ServiceAddListener serviceAddListener) {
        // Passes an empty keyword to ask for the full catalog, where getServiceItemByKeyWord
        // passes the user's search text.
        HttpRequestHelper.getAddServiceItem(workOrderNo, productType, orderSource, "", new RequestListener() {
            @Override
            public void requestSuccess(String url, String result, String callbackTag) {
                // Replaces the stored catalog. It must be assigned before getSelecteServiceData,
                // which reads serviceMap.
                serviceMap = JsonUtils.object(result, new TypeToken<Map<String, List<AddServiceItemBean>>>() {
                }.getType());

                getSelecteServiceData(createOrder, createOrderItemList);
                // Passes null rather than a list; callers read the loaded data afterwards through
                // getServiceTypeList and getServiceInfoList.
                serviceAddListener.success(null);
            }

            @Override
            public void requestFail(String url, String callbackTag, int errorCode, String errorMessage) {
                serviceAddListener.fail();
            }

            @Override
            public void onCompleted(String result) {
                serviceAddListener.complete();

            }
        });
    }

    /**
     * 根据关键字查询服务项
     *
     * @param workOrderNo
     * @param productType
     * @param orderSource
     * @param keyWord
     * @param serviceAddListener
     */
    public void getServiceItemByKeyWord(String workOrderNo, Integer productType, Integer orderSource, String keyWord,
                                        final ServiceAddListener serviceAddListener) {
        HttpRequestHelper.getAddServiceItem(workOrderNo, productType, orderSource, keyWord, new RequestListener() {
            @Override
            public void requestSuccess(String url, String result, String callbackTag) {
                // A local map that shadows the field, so a search never replaces the stored
                // catalog or adds to the selection. It only copies selected counts onto the
                // returned results.
                Map<String, List<AddServiceItemBean>> serviceMap = JsonUtils.object(result, new TypeToken<Map<String,
                        List<AddServiceItemBean>>>() {
                }.getType());
                serviceAddListener.success(getSearchServiceInfoList(serviceMap));
            }

            @Override
            public void requestFail(String url, String callbackTag, int errorCode, String errorMessage) {
                serviceAddListener.fail();
            }

            @Override
            public void onCompleted(String result) {
                serviceAddListener.complete();
            }
        });
    }


    /**
     * 确定选择服务项
     *
     * @param workOrderNo
     * @param createOrder
     * @param orderItems
     */
    public void sureSelectService(String workOrderNo, Integer createOrder, String orderItems, final
    SureSelectServiceListener sureSelectServiceListener) {

        HttpRequestHelper.sureAddServiceItem(workOrderNo, createOrder, orderItems, new RequestListener() {

            @Override
            public void requestSuccess(String url, String result, final String callbackTag) {
                try {
                    JSONObject jsonObj = new JSONObject(result);
                    // optString yields an empty string for an absent key, and that empty string is
                    // what gets handed to the JSON list parser.
                    String orderServiceItem = jsonObj.optString("serviceItems");
                    String servicePhotoStrr = jsonObj.optString("serviceItemPhoto");
                    String alarminfoStrr = jsonObj.optString("alarmInfos");

                    List<OrderServiceItem> orderServices = JsonUtils.json2List(orderServiceItem, OrderServiceItem
                            .class);
                    List<ServicePhoto> servicePhoto = JsonUtils.json2List(servicePhotoStrr, ServicePhoto.class);
                    List<AlarmInfoBean> alarminfo = JsonUtils.json2List(alarminfoStrr, AlarmInfoBean
                            .class);
                    // The request's callbackTag is delivered as the first argument, which the
                    // listener declares as billNo.
                    sureSelectServiceListener.success(callbackTag, orderServices, servicePhoto, alarminfo);
                } catch (JSONException e) {
                    // A body that is not a JSON object is only logged, so neither success nor fail
                    // is called for that response.
                    e.printStackTrace();
                }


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
     * 下单
     *
     * @param workOrderNo
     * @param orderItems
     * @param createOrderServiceItemListener
     */
    public void createOrdersServiceItem(String callbackTag, String workOrderNo, String orderItems,
                                        final CreateOrdersServiceItemListener createOrderServiceItemListener) {
        RequestParams mRequestParams = new RequestParams();
        // orderItems is sent unchanged as the JSON request body, and the work order number is
        // passed to the service call separately.
        RequestBody mRequestBodyJson = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),
                orderItems);
        Observable<String> mObservable = RequestManager.getInstance().getApiManagerService().createOrdersServiceItem
                (mRequestBodyJson, workOrderNo);
        // mRequestParams stays empty, because the body and the work order number are already bound
        // into mObservable.
        RequestManager.getInstance().getOrPost(mObservable, callbackTag,
                "https://pemp.platform.example/create-orders/{workOrderNo}/other/service-item",
                mRequestParams, new
                        RequestListener() {
                            @Override
                            public void requestSuccess(String url, String result, String callbackTag) {

                                // The response body is parsed straight into an ItemCacheEntity
                                // with no wrapper fields.
                                ItemCacheEntity mItemCacheEntity = JsonUtils.object(result, ItemCacheEntity
                                        .class);
                                createOrderServiceItemListener.success(mItemCacheEntity);


                            }

                            @Override
                            public void requestFail(String url, String callbackTag, int
                                    errorCode, String errorMessage) {
                                createOrderServiceItemListener.fail(errorMessage);

                            }

                            // Left empty, and CreateOrdersServiceItemListener has no complete
                            // method, so callers only ever hear success or fail from this request.
                            @Override
                            public void onCompleted(String result) {
                            }
                        });
    }


    /**
     * 获取所有服务类型
     */
    public List<String> getServiceTypeList() {
        // Returns the catalog's type names in the map's own iteration order, or an empty list
        // before any load.
        List<String> itemTypeList = new ArrayList();
        if (serviceMap != null) {
            for (Map.Entry<String, List<AddServiceItemBean>> entry : serviceMap.entrySet()) {
                itemTypeList.add(entry.getKey());
            }
        }
        return itemTypeList;
    }

    /**
     * 根据服务类型获取某类服务项
     *
     * @param itemType
     */
    public List<AddServiceItemBean> getServiceInfoList(String itemType) {
        if (serviceMap != null) {
            // The returned list is the catalog's own list, so the count changes below are written
            // into the stored beans and persist for later calls.
            List<AddServiceItemBean> serviceInfoList = serviceMap.get(itemType);
            //筛选原来已选中的数据
            if (serviceInfoList != null && serviceInfoList.size() > 0) {

                for (AddServiceItemBean addServiceItemBean : serviceInfoList) {
                    // A selected item takes its count from selecteMap. An unselected item with a
                    // non-null count is reset to 0, while a null count stays null. Example: with
                    // id 7 selected at 3, item 7 shows 3, and an unselected item that arrived with
                    // 2 shows 0.
                    if (selecteMap != null && selecteMap.containsKey(addServiceItemBean.getServiceItemId())) {
                        AddServiceItemBean serviceItemBeanTemp = selecteMap.get(addServiceItemBean.getServiceItemId
                                ());
                        addServiceItemBean.setServiceItemNum(serviceItemBeanTemp.getServiceItemNum());
                    } else if (addServiceItemBean.getServiceItemNum() != null) {
                        addServiceItemBean.setServiceItemNum(0);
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
    public List<AddServiceItemBean> getSearchServiceInfoList(Map<String, List<AddServiceItemBean>> serviceMap) {
        if (serviceMap != null) {
            // Flattens every type's items into one list in map order and copies selected counts
            // onto matching items. Unlike getServiceInfoList, unmatched items keep the count they
            // arrived with.
            List<AddServiceItemBean> searServiceInfoList = new ArrayList<>();
            for (Map.Entry<String, List<AddServiceItemBean>> entry : serviceMap.entrySet()) {
                List<AddServiceItemBean> serviceItemList = entry.getValue();

                if (serviceItemList != null && serviceItemList.size() > 0) {
                    for (AddServiceItemBean addServiceItemBean : serviceItemList) {
                        //筛选原来已选中的数据
                        if (selecteMap != null && selecteMap.containsKey(addServiceItemBean.getServiceItemId())) {
                            AddServiceItemBean serviceItemBeanTemp = selecteMap.get(addServiceItemBean.getServiceItemId
                                    ());
                            addServiceItemBean.setServiceItemNum(serviceItemBeanTemp.getServiceItemNum());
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
    public Map<Integer, AddServiceItemBean> getSelecteServiceData(int createOrder, List<CreateOrderItem>
            createOrderItemList) {
        // Only ever adds to selecteMap, so an entry already present stays even if the reloaded
        // catalog now shows it at zero; only changeSelectData removes entries.
        if (serviceMap != null && serviceMap.size() > 0) {
            for (Map.Entry<String, List<AddServiceItemBean>> entry : serviceMap.entrySet()) {
                List<AddServiceItemBean> serviceItemList = entry.getValue();
                // Applies only to service-item ordering (createOrder 1) with cached items. Each
                // catalog item whose id equals a cached itemId takes that cached num, overriding
                // the server's count. Both ids are unboxed, so neither may be null.
                if (createOrder == 1 && createOrderItemList != null && createOrderItemList.size() > 0) {
                    //存在服务项下单原缓存数据
                    for (AddServiceItemBean addServiceItemBean : serviceItemList) {
                        for (CreateOrderItem createOrderItem : createOrderItemList) {
                            if (addServiceItemBean.getServiceItemId().intValue() == createOrderItem.itemId.intValue())
                                addServiceItemBean.setServiceItemNum(createOrderItem.num);
                        }
                    }
                }
                // Any item whose count is above zero, whether from the server or the cache,
                // becomes selected under its id. A later item with the same id replaces the
                // earlier entry.
                for (AddServiceItemBean addServiceItemBean : serviceItemList) {
                    if (addServiceItemBean.getServiceItemNum() != null && addServiceItemBean.getServiceItemNum()
                            .intValue() > 0) {

                        selecteMap.put(addServiceItemBean.getServiceItemId(), addServiceItemBean);
                    }
                }
            }
        }

        return selecteMap;
    }

    /**
     * 变更选中的数据
     *
     * @param operateType                0 单个执行，其他值 全部清空
     * @param addServiceItemBeanIncoming
     */
    public void changeSelectData(int operateType, AddServiceItemBean addServiceItemBeanIncoming,
                                 ChangeServiceItemListener changeServiceItemListener) {
        // operateType 0 updates one item. Any other value clears the whole selection, and the
        // listener then receives an empty list with zero totals.
        if (operateType == 0) {
            if (addServiceItemBeanIncoming != null) {
                // An id not yet in the map is stored as given, whatever its count. An id already
                // present is removed when its count is zero or less, and otherwise replaced by the
                // incoming bean.
                if (!selecteMap.containsKey(addServiceItemBeanIncoming.getServiceItemId())) {//第一次list中增加
                    selecteMap.put(addServiceItemBeanIncoming.getServiceItemId(), addServiceItemBeanIncoming);
                } else {
                    if (addServiceItemBeanIncoming.getServiceItemNum().intValue()
                            <= 0) {

                        selecteMap.remove(addServiceItemBeanIncoming.getServiceItemId());
                    } else {
                        selecteMap.put(addServiceItemBeanIncoming.getServiceItemId(), addServiceItemBeanIncoming);
                    }
                }
            }
        } else {
            selecteMap.clear();
        }
        List<AddServiceItemBean> addServiceItemBeanList = new ArrayList<>();
        for (Map.Entry<Integer, AddServiceItemBean> entry : selecteMap.entrySet()) {
            addServiceItemBeanList.add(entry.getValue());
        }
        // serPayBig is the amount to pay: it uses preferentialPrice when present and serviceFee
        // otherwise. The second sum always uses serviceFee, giving the undiscounted total that is
        // passed as originalPrice. Items with a null serviceFee add to neither sum.
        BigDecimal serPayBig = new BigDecimal("0");
        BigDecimal preferentialPrice = new BigDecimal("0");
        for (AddServiceItemBean addServiceItemBean : addServiceItemBeanList) {
            if (addServiceItemBean.getServiceFee() != null) {
                if (addServiceItemBean.getPreferentialPrice() != null) {
                    serPayBig = serPayBig.add(addServiceItemBean.getPreferentialPrice().multiply(new
                            BigDecimal(addServiceItemBean.getServiceItemNum().intValue())));
                } else {
                    serPayBig = serPayBig.add(addServiceItemBean.getServiceFee().multiply(new
                            BigDecimal(addServiceItemBean.getServiceItemNum().intValue())));
                }
                preferentialPrice = preferentialPrice.add(addServiceItemBean.getServiceFee().multiply(new
                        BigDecimal(addServiceItemBean.getServiceItemNum().intValue())));
            }
        }
        // Both totals are rounded half up to two places only at the end. Example: fee 50 with
        // price 40 and count 2, plus fee 30 with no price and count 1, gives 110.00 to pay and
        // 130.00 original. size is the number of distinct selected ids.
        changeServiceItemListener.change(addServiceItemBeanList, selecteMap.size(), serPayBig.setScale(2, BigDecimal
                .ROUND_HALF_UP), preferentialPrice.setScale(2, BigDecimal
                .ROUND_HALF_UP));
    }


    /**
     * Receives catalog load results: success gets null after getServiceItem, and the flattened
     * result list after a keyword search.
     */
    public interface ServiceAddListener {


        void success(List<AddServiceItemBean> accessories);

        void fail();

        void complete();
    }

    public interface SureSelectServiceListener {

        void success(String billNo, List<OrderServiceItem> list, List<ServicePhoto> servicePhoto, List<AlarmInfoBean>
                alarmInfos);

        void fail(String errorMessage);

        void complete();
    }

    public interface CreateOrdersServiceItemListener {

        void success(ItemCacheEntity itemCacheEntity);

        void fail(String errorMessage);


    }

    public interface ChangeServiceItemListener {
        void change(List<AddServiceItemBean> list, int size, BigDecimal totalMoney, BigDecimal originalPrice);
    }


}
