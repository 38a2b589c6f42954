/*
 * Binds PaymentSuccessfulActivity's back button and two text links by ID and clears them on
 * unbind. Lookup starts from the activity's decor view unless a root view is passed in.
 */
package com.pridezo.platformemp.ui.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridezo.platformemp.R;

public class PaymentSuccessfulActivity_ViewBinding implements Unbinder {
  private PaymentSuccessfulActivity target;

  @UiThread
  public PaymentSuccessfulActivity_ViewBinding(PaymentSuccessfulActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentSuccessfulActivity_ViewBinding(PaymentSuccessfulActivity target, View source) {
    this.target = target;

    // Each lookup throws when the ID is missing or the view is not of the stated class, naming the
    // field in the message.
    target.imgbtnBack = Utils.findRequiredViewAsType(source, R.id.imgbtn_back, "field 'imgbtnBack'", ImageButton.class);
    target.tvBackHome = Utils.findRequiredViewAsType(source, R.id.tvBackHome, "field 'tvBackHome'", TextView.class);
    target.tvCheckOrder = Utils.findRequiredViewAsType(source, R.id.tvCheckOrder, "field 'tvCheckOrder'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentSuccessfulActivity target = this.target;
    // The target is cleared before the fields, and a repeated unbind throws instead of passing
    // quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgbtnBack = null;
    target.tvBackHome = null;
    target.tvCheckOrder = null;
  }
}
