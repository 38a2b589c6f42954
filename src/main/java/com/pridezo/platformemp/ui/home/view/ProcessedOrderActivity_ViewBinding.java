/*
 * Binds ProcessedOrderActivity's list and pull-to-refresh frame from the layout into its fields
 * and nulls them on unbind. The short constructor uses the window's decor view as the search root.
 */
package com.pridezo.platformemp.ui.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridezo.platformemp.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.loadingview.LoadMoreListView;

public class ProcessedOrderActivity_ViewBinding implements Unbinder {
  private ProcessedOrderActivity target;

  @UiThread
  public ProcessedOrderActivity_ViewBinding(ProcessedOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProcessedOrderActivity_ViewBinding(ProcessedOrderActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType checks both that the view exists and that it is a LoadMoreListView,
    // throwing an exception that names the field otherwise.
    target.lvProcessedOrder = Utils.findRequiredViewAsType(source, R.id.lvProcessedOrder, "field 'lvProcessedOrder'", LoadMoreListView.class);
    target.ptrClassicFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptrClassicFrameLayout, "field 'ptrClassicFrameLayout'", PtrClassicFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProcessedOrderActivity target = this.target;
    // Only one unbind is allowed; a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to these views once binding is released.
    target.lvProcessedOrder = null;
    target.ptrClassicFrameLayout = null;
  }
}
