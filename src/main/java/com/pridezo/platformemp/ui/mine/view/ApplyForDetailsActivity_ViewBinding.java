/*
 * Looks up ApplyForDetailsActivity's item list, confirm button and bottom bar by id, stores them
 * in the activity's fields, and sets them back to null on unbind.
 */
package com.pridezo.platformemp.ui.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridezo.platformemp.R;

public class ApplyForDetailsActivity_ViewBinding implements Unbinder {
  private ApplyForDetailsActivity target;

  @UiThread
  public ApplyForDetailsActivity_ViewBinding(ApplyForDetailsActivity target) {
    // Views are searched under the window's decor view, so the content view must be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyForDetailsActivity_ViewBinding(ApplyForDetailsActivity target, View source) {
    this.target = target;

    target.listAppltDetails = Utils.findRequiredViewAsType(source, R.id.list_apply_details, "field 'listAppltDetails'", ListView.class);
    target.btnSure = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'btnSure'", Button.class);
    target.linBottom = Utils.findRequiredViewAsType(source, R.id.lin_bottom, "field 'linBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyForDetailsActivity target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listAppltDetails = null;
    target.btnSure = null;
    target.linBottom = null;
  }
}
