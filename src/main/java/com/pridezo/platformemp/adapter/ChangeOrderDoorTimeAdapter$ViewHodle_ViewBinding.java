/*
 * Wires the four view fields of a ChangeOrderDoorTimeAdapter.ViewHodle (time text, tvMan text,
 * whole-item layout and iv_time image) to views inside a row, and clears them again on unbind.
 */
package com.pridezo.platformemp.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridezo.platformemp.R;

public class ChangeOrderDoorTimeAdapter$ViewHodle_ViewBinding implements Unbinder {
  private ChangeOrderDoorTimeAdapter.ViewHodle target;

  @UiThread
  public ChangeOrderDoorTimeAdapter$ViewHodle_ViewBinding(ChangeOrderDoorTimeAdapter.ViewHodle target,
      View source) {
    // Kept so unbind can reach the holder; a non-null value marks the bindings as live.
    this.target = target;

    // Each lookup throws if source lacks that id or the view has another type, naming the field in
    // the message.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvMan = Utils.findRequiredViewAsType(source, R.id.tvMan, "field 'tvMan'", TextView.class);
    target.itemAll = Utils.findRequiredViewAsType(source, R.id.itemAll, "field 'itemAll'", RelativeLayout.class);
    target.iv_time = Utils.findRequiredViewAsType(source, R.id.iv_time, "field 'iv_time'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeOrderDoorTimeAdapter.ViewHodle target = this.target;
    // Calling unbind twice throws here, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.tvMan = null;
    target.itemAll = null;
    target.iv_time = null;
  }
}
