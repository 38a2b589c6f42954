/*
 * Binds ten views of a ServicePriceActivity to its fields, and clears them again. The one-argument
 * constructor looks the views up under the activity window's decor view. The two-argument
 * constructor takes any root view and does the lookups there. Each lookup uses
 * findRequiredViewAsType, which fails straight away if the id is missing or the view has another
 * type, so the layout must hold all ten ids. unbind nulls the stored target and every field it
 * set, so the activity stops referring to the views.
 */
package com.pridezo.platformemp.ui.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridezo.platformemp.R;
import com.pridezo.platformemp.common.widgets.ClearEditText;

public class ServicePriceActivity_ViewBinding implements Unbinder {
  private ServicePriceActivity target;

  @UiThread
  public ServicePriceActivity_ViewBinding(ServicePriceActivity target) {
    // Uses the decor view as the root, so the lookups only succeed once the activity's content
    // view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServicePriceActivity_ViewBinding(ServicePriceActivity target, View source) {
    this.target = target;

    target.imgbtnBack = Utils.findRequiredViewAsType(source, R.id.imgbtn_back, "field 'imgbtnBack'", ImageButton.class);
    // Several field names differ from their layout ids: listAccessoriesType reads
    // list_service_type, and accessoriesLin reads serviceLin. The quoted text names the field, for
    // use in the error message.
    target.listAccessoriesType = Utils.findRequiredViewAsType(source, R.id.list_service_type, "field 'listAccessoriesType'", ListView.class);
    target.listAccessoriesInfo = Utils.findRequiredViewAsType(source, R.id.list_service_info, "field 'listAccessoriesInfo'", ListView.class);
    target.et_searchNameCode = Utils.findRequiredViewAsType(source, R.id.et_searchNameCode, "field 'et_searchNameCode'", ClearEditText.class);
    target.tv_rightSearch = Utils.findRequiredViewAsType(source, R.id.tv_rightSearch, "field 'tv_rightSearch'", TextView.class);
    target.rootLin = Utils.findRequiredViewAsType(source, R.id.rootLin, "field 'rootLin'", LinearLayout.class);
    target.accessoriesLin = Utils.findRequiredViewAsType(source, R.id.serviceLin, "field 'accessoriesLin'", LinearLayout.class);
    target.list_accessories_search = Utils.findRequiredViewAsType(source, R.id.list_service_price_search, "field 'list_accessories_search'", ListView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.relatServicePriceSearch = Utils.findRequiredViewAsType(source, R.id.relat_service_price_search, "field 'relatServicePriceSearch'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServicePriceActivity target = this.target;
    // Clearing this.target first makes a second unbind throw here instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgbtnBack = null;
    target.listAccessoriesType = null;
    target.listAccessoriesInfo = null;
    target.et_searchNameCode = null;
    target.tv_rightSearch = null;
    target.rootLin = null;
    target.accessoriesLin = null;
    target.list_accessories_search = null;
    target.tvNoData = null;
    target.relatServicePriceSearch = null;
  }
}
