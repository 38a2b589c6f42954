/*
 * Looks up each view the fragment needs by id in the given root view and assigns it to the
 * matching field. A missing view, or one of the wrong type, fails with a message naming the field.
 * unbind clears the target and every bound field so the fragment no longer holds the views.
 */
package com.pridezo.platformemp.ui.grabsingle.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridezo.platformemp.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.loadingview.LoadMoreListView;

public class GrabSingleFrag_ViewBinding implements Unbinder {
  private GrabSingleFrag target;

  @UiThread
  public GrabSingleFrag_ViewBinding(GrabSingleFrag target, View source) {
    this.target = target;

    target.lvGrab = Utils.findRequiredViewAsType(source, R.id.lv_grab, "field 'lvGrab'", LoadMoreListView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, com.pridezo.lib.R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.imgbtnBack = Utils.findRequiredViewAsType(source, R.id.imgbtnBack, "field 'imgbtnBack'", ImageButton.class);
    target.ptrClassicFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptrClassicFrameLayout, "field 'ptrClassicFrameLayout'", PtrClassicFrameLayout.class);
    target.tvNoTask = Utils.findRequiredViewAsType(source, R.id.tvNoTask, "field 'tvNoTask'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
    target.floatingBtnTop = Utils.findRequiredViewAsType(source, R.id.floatingBtnTop, "field 'floatingBtnTop'", ImageView.class);
    target.tvGrabNotice = Utils.findRequiredViewAsType(source, R.id.tvGrabNotice, "field 'tvGrabNotice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GrabSingleFrag target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvGrab = null;
    target.tvTitle = null;
    target.imgbtnBack = null;
    target.ptrClassicFrameLayout = null;
    target.tvNoTask = null;
    target.tvRight = null;
    target.floatingBtnTop = null;
    target.tvGrabNotice = null;
  }
}
