/*
 * Butter Knife binding for ApplyForRecordActivity. The constructors look up the scroll view, the
 * pull-to-refresh frame and the load-more list by id inside the given view and assign them to the
 * activity's fields. unbind clears those fields and the stored target.
 */
package com.pridezo.platformemp.ui.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridezo.platformemp.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.loadingview.LoadMoreListView;

public class ApplyForRecordActivity_ViewBinding implements Unbinder {
  private ApplyForRecordActivity target;

  @UiThread
  public ApplyForRecordActivity_ViewBinding(ApplyForRecordActivity target) {
    // Without an explicit source view, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyForRecordActivity_ViewBinding(ApplyForRecordActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view with this id is missing or has another type, so the
    // layout must contain all three views.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.mPtrClassicFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptrClassicFrameLayout, "field 'mPtrClassicFrameLayout'", PtrClassicFrameLayout.class);
    target.mLoadMoreListView = Utils.findRequiredViewAsType(source, R.id.loadmoreList, "field 'mLoadMoreListView'", LoadMoreListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyForRecordActivity target = this.target;
    // unbind works only once; a second call fails here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.mPtrClassicFrameLayout = null;
    target.mLoadMoreListView = null;
  }
}
