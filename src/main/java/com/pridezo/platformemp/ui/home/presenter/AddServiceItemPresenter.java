/*
 * Drives the service-item selection screen by passing requests to one AddServiceItemManager and
 * sending its results to the attached AddServiceItemView. Each network method opens the progress
 * indicator, gives the manager a listener, and closes the indicator from that listener. View calls
 * are skipped while no view is attached. After a load, type and item lists are read back from the
 * manager rather than taken from the callback, so refueServiceInfo and getSelectDataChangeView
 * work on that same manager instance.
 */
package com.pridezo.platformemp.ui.home.presenter;

import com.pridezo.platformemp.base.BasePresenter;
import com.pridezo.platformemp.bean.AddServiceItemBean;
import com.pridezo.platformemp.bean.AlarmInfoBean;
import com.pridezo.platformemp.bean.CreateOrderItem;
import com.pridezo.platformemp.bean.ItemCacheEntity;
import com.pridezo.platformemp.bean.OrderServiceItem;
import com.pridezo.platformemp.bean.ServicePhoto;
import com.pridezo.platformemp.ui.home.model.AddServiceItemManager;
import com.pridezo.platformemp.ui.home.view.AddServiceItemView;

import java.math.BigDecimal;
import java.util.List;

/*
 * fun:服务项目选择
 */
public class AddServiceItemPresenter extends BasePresenter<AddServiceItemView> {
    /**
     * Created once per presenter and used by every method, so lists read back from it come from
     * the instance that ran the earlier loads.
     */
    AddServiceItemManager addServiceItemManager = new AddServiceItemManager();

    public AddServiceItemPresenter() {
    }

    /**
     * fun: 获取工单类型信息
     *
     * @param key
     */
    public void getServiceInfo(String key, Integer orderId, Integer serviceTypeId, int flag, List<CreateOrderItem> newAddOrderServiceItems) {
        // Every view call is guarded this way because the listener may fire when getView() returns
        // null; the update is then skipped.
        if (getView() != null) {
            getView().openprogress();
        }
        addServiceItemManager.getServiceItem(key, orderId, serviceTypeId, flag, newAddOrderServiceItems, new AddServiceItemManager.ServiceAddListener() {
            @Override
            public void success(List<AddServiceItemBean> addServiceItemBeanList) {
                if (getView() != null) {
                    // The callback's list argument is not used; the type list comes from the
                    // manager, then the selection view is redrawn.
                    getView().getServiceType(addServiceItemManager.getServiceTypeList());
                    getView().refueSelectServiceView();
                }
            }

            // A failed load shows nothing to the user; the progress indicator is still closed
            // through complete.
            @Override
            public void fail() {

            }

            @Override
            public void complete() {
                if (getView() != null) {
                    getView().closeprogress();
                }
            }
        });

    }

    /**
     * fun:确认选择的数据
     *
     * @param key
     */
    public void sureSelectService(String key, Integer orderId, String serviceItemSelectBeanString) {
        if (getView() != null) {
            getView().openprogress();
        }
        addServiceItemManager.sureSelectService(key, orderId, serviceItemSelectBeanString, new AddServiceItemManager.SureSelectServiceListener() {
            @Override
            public void success(String insertServiceItemResult, List<OrderServiceItem> serviceItemBeanList, List<ServicePhoto> servicePhotoBeanList, List<AlarmInfoBean> newAddAlarmInfoList) {
                if (getView() != null) {
                    // Progress is closed before the result is delivered, and complete closes it as
                    // well.
                    getView().closeprogress();
                    getView().sureServiceItem(insertServiceItemResult, serviceItemBeanList, servicePhotoBeanList, newAddAlarmInfoList);
                }
            }

            // A failure shows its message to the user. Only complete closes the progress.
            @Override
            public void fail(String message) {
                if (getView() != null) {
                    getView().showToast(message);
                }
            }

            @Override
            public void complete() {
                if (getView() != null) {
                    getView().closeprogress();
                }
            }
        });
    }

    /**
     * fun:生成工单服务项
     */
    public void createOrdersServiceItem(String key, String orderNumber, String orderServiceItemBeanString) {
        if (getView() != null) {
            getView().openprogress();
        }
        // This listener has no complete callback, so success and fail each close the progress
        // indicator themselves.
        addServiceItemManager.createOrdersServiceItem(key, orderNumber, orderServiceItemBeanString, new AddServiceItemManager.CreateOrdersServiceItemListener() {
            @Override
            public void success(ItemCacheEntity itemCacheEntity) {
                if (getView() != null) {
                    getView().closeprogress();
                    getView().createOrdersServiceItemOk(itemCacheEntity);

                }
            }

            @Override
            public void fail(String msg) {
                if (getView() != null) {
                    getView().closeprogress();
                    getView().showToast(msg);

                }
            }
        });
    }

    /**
     * fun:按关键字获取服务项目
     *
     * @param key
     */
    public void getServiceInfoByKey(String key, Integer orderId, Integer serviceTypeId, String keyword) {
        if (getView() != null) {
            getView().openprogress();
        }
        addServiceItemManager.getServiceItemByKeyWord(key, orderId, serviceTypeId, keyword, new AddServiceItemManager.ServiceAddListener() {
            @Override
            public void success(List<AddServiceItemBean> addServiceItemBeanList) {
                // A null or empty search result leaves the screen as it was; only a non-empty list
                // reaches serchServiceItem.
                if (getView() != null && addServiceItemBeanList != null && addServiceItemBeanList.size() > 0) {
                    getView().serchServiceItem(addServiceItemBeanList);
                }
            }

            @Override
            public void fail() {

            }

            @Override
            public void complete() {
                if (getView() != null) {
                    getView().closeprogress();
                }
            }
        });
    }

    /**
     * No request is made: the view receives the manager's item list for the given type.
     */
    public void refueServiceInfo(String serviceItemType) {
        if (getView() != null) {
            getView().getServiceByKey(addServiceItemManager.getServiceInfoList(serviceItemType));
        }
    }

    /**
     * fun:更新选中的项目数据
     *
     * @param addServiceItemBean
     * @param position
     */
    public void getSelectDataChangeView(AddServiceItemBean addServiceItemBean, int position) {
        // The manager reports the list, the position and two BigDecimal amounts, financialIncomeA
        // and totalMoney, which are passed to the view unchanged.
        addServiceItemManager.changeSelectData(position, addServiceItemBean, new AddServiceItemManager.ChangeServiceItemListener() {
            @Override
            public void change(List<AddServiceItemBean> addServiceItemBeanList, int position, BigDecimal financialIncomeA, BigDecimal totalMoney) {
                if (getView() != null) {
                    getView().changeViewBySelectService(addServiceItemBeanList, position, financialIncomeA, totalMoney);

                }
            }
        });
        // Runs once changeSelectData returns, using the bean and position the caller passed in
        // rather than the values from the callback.
        getView().refueAllView(addServiceItemBean, position);
    }
}
