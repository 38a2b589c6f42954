/*
 * Binds the three views used by DoorTimeActivity by id from a root view, and clears them again in
 * unbind().
 */
package com.pridezo.platformemp.ui.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridezo.platformemp.R;

public class DoorTimeActivity_ViewBinding implements Unbinder {
  private DoorTimeActivity target;

  @UiThread
  public DoorTimeActivity_ViewBinding(DoorTimeActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoorTimeActivity_ViewBinding(DoorTimeActivity target, View source) {
    this.target = target;

    // Fails at once if the id is missing or its view has another type.
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.gvGridView = Utils.findRequiredViewAsType(source, R.id.gvGridView, "field 'gvGridView'", GridView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoorTimeActivity target = this.target;
    // Unbinding a second time throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRight = null;
    target.gvGridView = null;
    target.tvDate = null;
  }
}
