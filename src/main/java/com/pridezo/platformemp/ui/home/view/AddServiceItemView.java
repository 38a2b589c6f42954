package com.pridezo.platformemp.ui.home.view;

import com.pridezo.platformemp.base.BaseView;
import com.pridezo.platformemp.bean.AddServiceItemBean;
import com.pridezo.platformemp.bean.AlarmInfoBean;
import com.pridezo.platformemp.bean.ItemCacheEntity;
import com.pridezo.platformemp.bean.OrderServiceItem;
import com.pridezo.platformemp.bean.ServicePhoto;

import java.math.BigDecimal;
import java.util.List;

/**
 * Calls the presenter makes back into the screen. In refueAllView, functionType 0 with a non-null
 * item updates matching counts, and any other value resets all counts to 0. In
 * changeViewBySelectService, allRealCollectMoney is shown as the original price only when it
 * differs from allConsumeStuffMoney.
 */
public interface AddServiceItemView extends BaseView{

    /**
     * Desc: 确认
     *
     * @param orderId              订单id
     * @param orderServiceItemList 服务项数据
     * @param servicePhotoList     图片数据列表
     * @return void
     */
    void sureServiceItem(String orderId, List<OrderServiceItem> orderServiceItemList, List<ServicePhoto> servicePhotoList, List<AlarmInfoBean> alarmInfoBeans);

    /**
     * Desc: 刷新选中的服务项数量等信息
     *
     * @return void
     */
    void refueSelectServiceView();

    /**
     * Desc: 搜索年服务项
     *
     * @param addServiceItemBeanList 服务项数据
     * @return void
     */
    void serchServiceItem(List<AddServiceItemBean> addServiceItemBeanList);

    /**
     * Desc: 服务项类型
     *
     * @param addServiceItemBeanList 服务项类型数据
     * @return void
     */
    void getServiceType(List<String> addServiceItemBeanList);

    /**
     * Desc: 刷新服务项列表
     *
     * @return void
     */
    void getServiceByKey(List<AddServiceItemBean> addServiceItemBeanList);

    /**
     * Desc: 刷新选中服务项数据
     *
     * @param list                  服务项数据
     * @param serviceCount          服务项选中的数据
     * @param allConsumeStuffMoney  总金额
     * @return void
     */
    void changeViewBySelectService(List<AddServiceItemBean> list, int serviceCount, BigDecimal allConsumeStuffMoney, BigDecimal allRealCollectMoney);

    /**
     * Desc: 刷新当前的服务项数据
     *
     * @param addServiceItemBean 服务项数据
     * @return void
     */
    void refueAllView(AddServiceItemBean addServiceItemBean, int functionType);

    /**
     * Desc: 新建订单单确定返回服务项
     *
     * @param orderServiceItemBean 服务项数据
     * @return void
     */
    void createOrdersServiceItemOk(ItemCacheEntity orderServiceItemBean);
}
