/*
 * Binds the five view fields of an AnnualFeeSetmealAdapter.MyViewHolder to the views with matching
 * ids inside a row view, and clears them again on unbind. Utils.findRequiredViewAsType fails if a
 * view is absent or of another type, naming the field in its message.
 */
package com.pridezo.platformemp.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridezo.platformemp.R;

public class AnnualFeeSetmealAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are bound; null once unbind has run.
   */
  private AnnualFeeSetmealAdapter.MyViewHolder target;

  @UiThread
  public AnnualFeeSetmealAdapter$MyViewHolder_ViewBinding(AnnualFeeSetmealAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'rootView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnnualFeeSetmealAdapter.MyViewHolder target = this.target;
    // The target is nulled before the fields are cleared, so a second unbind call throws instead
    // of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkBox = null;
    target.tvTitle = null;
    target.tvPrice = null;
    target.tvDes = null;
    target.rootView = null;
  }
}
