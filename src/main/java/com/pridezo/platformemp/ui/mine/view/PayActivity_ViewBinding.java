/*
 * Binds PayActivity's four view fields to the views with matching ids and clears them in unbind.
 * findRequiredViewAsType fails, quoting the field name, when a view is missing or has another
 * type. unbind nulls target before the fields, so a second call throws IllegalStateException.
 */
package com.pridezo.platformemp.ui.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridezo.platformemp.R;
import com.pridezo.platformemp.common.widgets.ListViewForScrollView;

public class PayActivity_ViewBinding implements Unbinder {
  private PayActivity target;

  @UiThread
  public PayActivity_ViewBinding(PayActivity target) {
    // The one-argument form searches the activity window's decor view for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayActivity_ViewBinding(PayActivity target, View source) {
    this.target = target;

    target.loadingTargetView = Utils.findRequiredViewAsType(source, R.id.loadingTargetView, "field 'loadingTargetView'", LinearLayout.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
    target.lvPaymentMethods = Utils.findRequiredViewAsType(source, R.id.lvPaymentMethods, "field 'lvPaymentMethods'", ListViewForScrollView.class);
    // Looked up through com.pridezo.lib.R to match the id used in PayActivity.onClick.
    target.btnConfirm = Utils.findRequiredViewAsType(source, com.pridezo.lib.R.id.btnConfirm, "field 'btnConfirm'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target here is what makes any later unbind call fail the null check above.
    this.target = null;

    target.loadingTargetView = null;
    target.tvMoney = null;
    target.lvPaymentMethods = null;
    target.btnConfirm = null;
  }
}
