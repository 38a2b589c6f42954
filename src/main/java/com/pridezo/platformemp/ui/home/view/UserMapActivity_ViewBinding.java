/*
 * Connects UserMapActivity's four annotated view fields to views found by id under a root view,
 * and clears them again on unbind.
 */
package com.pridezo.platformemp.ui.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.pridezo.platformemp.R;

public class UserMapActivity_ViewBinding implements Unbinder {
  private UserMapActivity target;

  /**
   * Uses the activity window's decor view as the search root for the two-argument constructor.
   */
  @UiThread
  public UserMapActivity_ViewBinding(UserMapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserMapActivity_ViewBinding(UserMapActivity target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the given type; the quoted field name identifies
    // it in the error.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.imgBack, "field 'imgBack'", ImageView.class);
    target.llNavigation = Utils.findRequiredViewAsType(source, R.id.llNavigation, "field 'llNavigation'", LinearLayout.class);
    target.tvAdress = Utils.findRequiredViewAsType(source, R.id.tvAdress, "field 'tvAdress'", TextView.class);
  }

  /**
   * Nulls the target first, so a second unbind throws instead of silently clearing again.
   */
  @Override
  @CallSuper
  public void unbind() {
    UserMapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.imgBack = null;
    target.llNavigation = null;
    target.tvAdress = null;
  }
}
