/*
 * Connects a LeaveRuleAdapter.MyViewHolder to a row's date and description text views. Each lookup
 * by id throws if the view is missing or of another type. unbind clears both fields. It throws
 * IllegalStateException if an earlier call already cleared them.
 */
package com.pridezo.platformemp.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridezo.platformemp.R;

public class LeaveRuleAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private LeaveRuleAdapter.MyViewHolder target;

  @UiThread
  public LeaveRuleAdapter$MyViewHolder_ViewBinding(LeaveRuleAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.tvCannotRestDate = Utils.findRequiredViewAsType(source, R.id.tvCannotRestDate, "field 'tvCannotRestDate'", TextView.class);
    target.tvCannotRestDesc = Utils.findRequiredViewAsType(source, R.id.tvCannotRestDesc, "field 'tvCannotRestDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeaveRuleAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCannotRestDate = null;
    target.tvCannotRestDesc = null;
  }
}
