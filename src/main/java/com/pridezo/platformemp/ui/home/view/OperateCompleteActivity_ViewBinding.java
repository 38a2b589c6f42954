/*
 * Binds OperateCompleteActivity's three views by ID into its fields and clears them again. The
 * one-argument constructor searches the activity's decor view, and unbind may run only once.
 */
package com.pridezo.platformemp.ui.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridezo.platformemp.R;

public class OperateCompleteActivity_ViewBinding implements Unbinder {
  private OperateCompleteActivity target;

  @UiThread
  public OperateCompleteActivity_ViewBinding(OperateCompleteActivity target) {
    // The decor view is the window's root, so every view in the activity layout can be found from
    // it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OperateCompleteActivity_ViewBinding(OperateCompleteActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is absent or the view has another type, so a layout
    // change fails here rather than later as a null field.
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
    target.imgbtnBack = Utils.findRequiredViewAsType(source, R.id.imgbtn_back, "field 'imgbtnBack'", ImageButton.class);
    target.btn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'btn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OperateCompleteActivity target = this.target;
    // A second unbind call fails fast instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRight = null;
    target.imgbtnBack = null;
    target.btn = null;
  }
}
