/*
 * Looks up AllocatedOrderActivity's list and pull-to-refresh container by id, stores them in the
 * activity's fields, and sets those fields back to null on unbind.
 */
package com.pridezo.platformemp.ui.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridezo.platformemp.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.loadingview.LoadMoreListView;

public class AllocatedOrderActivity_ViewBinding implements Unbinder {
  private AllocatedOrderActivity target;

  @UiThread
  public AllocatedOrderActivity_ViewBinding(AllocatedOrderActivity target) {
    // With no explicit root, views are searched under the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllocatedOrderActivity_ViewBinding(AllocatedOrderActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type raises an error that names the quoted field.
    target.loadmoreList = Utils.findRequiredViewAsType(source, R.id.loadmoreList, "field 'loadmoreList'", LoadMoreListView.class);
    target.ptrClassicFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptrClassicFrameLayout, "field 'ptrClassicFrameLayout'", PtrClassicFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllocatedOrderActivity target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadmoreList = null;
    target.ptrClassicFrameLayout = null;
  }
}
