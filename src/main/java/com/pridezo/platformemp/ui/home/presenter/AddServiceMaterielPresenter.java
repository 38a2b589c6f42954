/*
 * Drives the material selection screen for a service item through one AddServiceMaterielManager.
 * Loading first asks the server for the supply model and sets a view flag from it. Only then does
 * it load the material types and open the first type automatically. Keyword search, selection
 * changes and confirmation each open progress, call the manager with a listener, and send results
 * to the view while it is attached. refueServiceMateriel makes no request and reads lists the
 * manager holds.
 */
package com.pridezo.platformemp.ui.home.presenter;

import com.pridezo.platformemp.base.BasePresenter;
import com.pridezo.platformemp.bean.AddServicemMaterialBean;
import com.pridezo.platformemp.bean.MaterialUsed;
import com.pridezo.platformemp.common.network.rxrequest.RequestListener;
import com.pridezo.platformemp.common.utils.HttpRequestHelper;
import com.pridezo.platformemp.enums.SupplyModel;
import com.pridezo.platformemp.ui.home.model.AddServiceMaterielManager;
import com.pridezo.platformemp.ui.home.view.AddServiceMaterielView;

import java.math.BigDecimal;
import java.util.List;

public class AddServiceMaterielPresenter extends BasePresenter<AddServiceMaterielView> {
    /**
     * One manager per presenter, shared by all methods, so the type list read after a load and
     * later per-type lookups come from the same instance.
     */
    AddServiceMaterielManager addServiceMaterielManager = new AddServiceMaterielManager();

    public AddServiceMaterielPresenter() {
    }

    public void getServiceMateriel(String key, Integer orderId, Integer bigClassId, Integer tempServiceItemId) {
        if (getView() != null) {
            getView().openprogress();
        }
        // Two chained requests: the material request below is made only after the supply-model
        // lookup succeeds.
        HttpRequestHelper.supplyModel(key, new RequestListener() {
            @Override
            public void requestSuccess(String url, String data, String apiId) {

                if (getView() != null) {
                    // The flag is true only when the response maps to SupplyModel.SCMS; every
                    // other state sets it false.
                    if (SupplyModel.getOptionalState(data) == SupplyModel.SCMS) {
                        getView().setSupplyModel(true);
                    } else {
                        getView().setSupplyModel(false);
                    }
                }

                // This load starts even if the view has already detached; only the view updates
                // are skipped.
                addServiceMaterielManager.getServiceMateriel(key, orderId, bigClassId, tempServiceItemId, new AddServiceMaterielManager.ServiceMaterielAddListener() {
                    @Override
                    public void success(List<AddServicemMaterialBean> addServiceItemBeanList) {
                        if (getView() != null) {
                            getView().getServiceMaterielType(addServiceMaterielManager.getServiceTypeList());
                            getView().refueSelectServiceView();
                            // With at least one type, the first is opened at once; for example,
                            // types [A, B] show A's materials. A null or empty type list leaves
                            // the material list untouched.
                            if (addServiceMaterielManager.getServiceTypeList() != null && addServiceMaterielManager.getServiceTypeList().size() > 0) {
                                refueServiceMateriel(addServiceMaterielManager.getServiceTypeList().get(0));
                            }
                        }
                    }

                    @Override
                    public void fail(int code) {
                        if (getView() != null) {
                            getView().serchServiceMaterielFail();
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

            @Override
            public void requestFail(String url, String msg, int code, String apiId) {

                if (getView() != null) {
                    getView().closeprogress();
                }

            }

            @Override
            public void onCompleted(String apiId) {

            }
        });

    }

    /**
     * fun:按关键字获取服务物料
     *
     * @param key
     */
    public void getServiceMaterielByKey(String key, Integer orderId, Integer serviceTypeId, Integer serviceId, String keyword) {
        if (getView() != null) {
            getView().openprogress();
        }
        addServiceMaterielManager.getServiceMaterielByKeyWord(key, orderId, serviceTypeId, serviceId, keyword, new AddServiceMaterielManager.ServiceMaterielAddListener() {
            @Override
            public void success(List<AddServicemMaterialBean> addServiceItemBeanList) {
                if (getView() != null) {
                    // Progress is closed in success and fail because complete below is empty. A
                    // null or empty result is reported as a failed search, the same way a request
                    // failure is.
                    getView().closeprogress();
                    if (addServiceItemBeanList != null && addServiceItemBeanList.size() > 0) {
                        getView().serchServiceMateriel(addServiceItemBeanList);
                    } else {
                        getView().serchServiceMaterielFail();

                    }
                }
            }

            @Override
            public void fail(int code) {
                if (getView() != null) {
                    getView().closeprogress();
                    getView().serchServiceMaterielFail();
                }
            }

            @Override
            public void complete() {
            }
        });
    }

    /**
     * No request is made: the view receives the manager's material list for the given type name.
     * getServiceMateriel also calls this with the first type after a load.
     */
    public void refueServiceMateriel(String serviceMaterielType) {
        if (getView() != null) {
            getView().getServiceMaterielByKey(addServiceMaterielManager.getServiceMaterielList(serviceMaterielType));
        }
    }


    /**
     * 添加选中的项目
     *
     * @param addServiceItemBean
     * @param position
     */
    public void getSelectDataChangeView(AddServicemMaterialBean addServiceItemBean, int position) {
        // Arguments are bean then position. The callback returns the list, the position and a
        // single BigDecimal total that goes straight to the view.
        addServiceMaterielManager.changeSelectData(addServiceItemBean, position, new AddServiceMaterielManager.ChangeServiceItemListener() {
            @Override
            public void change(List<AddServicemMaterialBean> addServiceItemBeanList, int position, BigDecimal total) {
                if (getView() != null) {
                    getView().changeViewBySelectServiceMateriel(addServiceItemBeanList, position, total);

                }
            }
        });
        // Runs once changeSelectData returns, using the bean and position the caller passed in.
        getView().refueAllView(addServiceItemBean, position);
    }


    /**
     * fun:确认选择的数据
     *
     * @param key
     */
    public void sureSelectMaterial(String key, Integer orderId, Integer tempId, String tempServiceItemMaterialListString) {
        if (getView() != null) {
            getView().openprogress();
        }

        // The chosen materials arrive as one string built by the caller, and the manager returns
        // the resulting MaterialUsed list.
        addServiceMaterielManager.sureSelectMateriel(key, orderId, tempId,
                tempServiceItemMaterialListString, new AddServiceMaterielManager.SureSelectServiceMaterialListener() {
                    @Override
                    public void success(List<MaterialUsed> materialUsedList) {
                        if (getView() != null) {
                            getView().closeprogress();
                            getView().sureServiceMateriel(materialUsedList);
                        }
                    }

                    @Override
                    public void fail(String message) {

                    }

                    @Override
                    public void complete() {
                        if (getView() != null) {
                            getView().closeprogress();
                        }
                    }
                });
    }

}
