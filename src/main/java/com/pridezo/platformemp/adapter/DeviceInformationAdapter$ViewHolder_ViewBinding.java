/*
 * Wires the DeviceInformationAdapter row holder to its layout. The constructor looks up each child
 * of the row view by id and stores it in the holder's fields. unbind clears those fields and the
 * target reference. Every lookup is required, so a layout lacking one of these ids fails at bind
 * time with an error naming the field.
 */
package com.pridezo.platformemp.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridezo.platformemp.R;

public class DeviceInformationAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DeviceInformationAdapter.ViewHolder target;

  @UiThread
  public DeviceInformationAdapter$ViewHolder_ViewBinding(DeviceInformationAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted string names the field in the error raised when the view is missing or has
    // another type.
    target.tvItemName = Utils.findRequiredViewAsType(source, R.id.tvItemName, "field 'tvItemName'", TextView.class);
    target.tvScan = Utils.findRequiredViewAsType(source, R.id.tvScan, "field 'tvScan'", TextView.class);
    target.llDeviceInfo = Utils.findRequiredViewAsType(source, R.id.llDeviceInfo, "field 'llDeviceInfo'", LinearLayout.class);
    target.tvDeviceModel = Utils.findRequiredViewAsType(source, R.id.tvDeviceModel, "field 'tvDeviceModel'", TextView.class);
    target.tvDeviceNo = Utils.findRequiredViewAsType(source, R.id.tvDeviceNo, "field 'tvDeviceNo'", TextView.class);
    target.tvDeviceExpiry = Utils.findRequiredViewAsType(source, R.id.tvDeviceExpiry, "field 'tvDeviceExpiry'", TextView.class);
    target.vLineBottom = Utils.findRequiredView(source, R.id.vLineBottom, "field 'vLineBottom'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceInformationAdapter.ViewHolder target = this.target;
    // unbind may run only once; a second call throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvItemName = null;
    target.tvScan = null;
    target.llDeviceInfo = null;
    target.tvDeviceModel = null;
    target.tvDeviceNo = null;
    target.tvDeviceExpiry = null;
    target.vLineBottom = null;
  }
}
