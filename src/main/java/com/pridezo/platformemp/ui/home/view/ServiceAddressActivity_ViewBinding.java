/*
 * Binds the activity's view fields in the ButterKnife manner. The one-argument constructor
 * searches the window's decor view. The two-argument one looks up each required view by id, casts
 * it to the field's type and assigns it. unbind nulls every field again. A missing or wrongly
 * typed view fails inside Utils.findRequiredViewAsType with a message naming the field.
 */
package com.pridezo.platformemp.ui.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.pridezo.lib.R;

public class ServiceAddressActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null means the bindings were already cleared.
   */
  private ServiceAddressActivity target;

  @UiThread
  public ServiceAddressActivity_ViewBinding(ServiceAddressActivity target) {
    // Uses the window's decor view as the search root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceAddressActivity_ViewBinding(ServiceAddressActivity target, View source) {
    this.target = target;

    target.imgbtnBack = Utils.findRequiredViewAsType(source, com.pridezo.platformemp.R.id.imgbtn_back, "field 'imgbtnBack'", ImageButton.class);
    // tvTitle resolves through the imported com.pridezo.lib.R; the other ids use the app's own R.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, com.pridezo.platformemp.R.id.title, "field 'title'", RelativeLayout.class);
    target.tvAddressSearch = Utils.findRequiredViewAsType(source, com.pridezo.platformemp.R.id.tvAddressSearch, "field 'tvAddressSearch'", TextView.class);
    target.llCitySearch = Utils.findRequiredViewAsType(source, com.pridezo.platformemp.R.id.llCitySearch, "field 'llCitySearch'", LinearLayout.class);
    target.reTop = Utils.findRequiredViewAsType(source, com.pridezo.platformemp.R.id.reTop, "field 'reTop'", RelativeLayout.class);
    target.lvAddress = Utils.findRequiredViewAsType(source, com.pridezo.platformemp.R.id.lvAddress, "field 'lvAddress'", ListView.class);
    target.bMapView = Utils.findRequiredViewAsType(source, com.pridezo.platformemp.R.id.bMapView, "field 'bMapView'", MapView.class);
    target.ivLocal = Utils.findRequiredViewAsType(source, com.pridezo.platformemp.R.id.ivLocal, "field 'ivLocal'", ImageView.class);
    target.ivPosition = Utils.findRequiredViewAsType(source, com.pridezo.platformemp.R.id.ivPosition, "field 'ivPosition'", ImageView.class);
    target.reMap = Utils.findRequiredViewAsType(source, com.pridezo.platformemp.R.id.reMap, "field 'reMap'", RelativeLayout.class);
    target.header = Utils.findRequiredViewAsType(source, com.pridezo.platformemp.R.id.header, "field 'header'", FrameLayout.class);
    target.layoutContainer = Utils.findRequiredViewAsType(source, com.pridezo.platformemp.R.id.layout_container, "field 'layoutContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceAddressActivity target = this.target;
    // A second unbind call throws here, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binder drops its reference before clearing fields, so even a partly failed unbind counts
    // as done.
    this.target = null;

    target.imgbtnBack = null;
    target.tvTitle = null;
    target.title = null;
    target.tvAddressSearch = null;
    target.llCitySearch = null;
    target.reTop = null;
    target.lvAddress = null;
    target.bMapView = null;
    target.ivLocal = null;
    target.ivPosition = null;
    target.reMap = null;
    target.header = null;
    target.layoutContainer = null;
  }
}
