/*
 * Wires the three view fields of an AnnualFeebeExpireAdapter.MyViewHolder to views found inside an
 * item layout, and clears them again on unbind so the holder no longer points at those views.
 */
package com.pridezo.platformemp.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridezo.platformemp.R;

public class AnnualFeebeExpireAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private AnnualFeebeExpireAdapter.MyViewHolder target;

  @UiThread
  public AnnualFeebeExpireAdapter$MyViewHolder_ViewBinding(AnnualFeebeExpireAdapter.MyViewHolder target,
      View source) {
    // Kept so unbind can reach the holder; a non-null value is what marks the bindings as live.
    this.target = target;

    // Each lookup throws if source has no view with that id or the view has another type; the
    // quoted text names the field in that error.
    target.imageview = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageview'", ImageView.class);
    target.txName = Utils.findRequiredViewAsType(source, R.id.tx_name, "field 'txName'", TextView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnnualFeebeExpireAdapter.MyViewHolder target = this.target;
    // A second unbind finds target already null and throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageview = null;
    target.txName = null;
    target.rootView = null;
  }
}
