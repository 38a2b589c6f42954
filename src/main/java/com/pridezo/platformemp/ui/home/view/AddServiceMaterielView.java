/*
 * Callbacks that AddServiceMaterielPresenter uses to hand category, material, search and selection
 * results back to the screen. In refueAllView, the int 0 syncs one material's used count and any
 * other value resets all counts.
 */
package com.pridezo.platformemp.ui.home.view;

import com.pridezo.platformemp.base.BaseView;
import com.pridezo.platformemp.bean.AddServicemMaterialBean;
import com.pridezo.platformemp.bean.MaterialUsed;

import java.math.BigDecimal;
import java.util.List;

public interface AddServiceMaterielView extends BaseView {

    void sureServiceMateriel(List<MaterialUsed> materialListBeans);

    void serchServiceMateriel(List<AddServicemMaterialBean> processByRole);

    void serchServiceMaterielFail();

    void setSupplyModel(boolean supplyModel);

    void getServiceMaterielType(List<String> processByRole);

    void getServiceMaterielByKey(List<AddServicemMaterialBean> processByKey);

    void refueSelectServiceView();

    void changeViewBySelectServiceMateriel(List<AddServicemMaterialBean> beans, int totalServiceCount, BigDecimal totalServiceAmount);

    void refueAllView(AddServicemMaterialBean serviceMateriel, int i);
}
