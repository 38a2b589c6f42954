/*
 * Wires GrowthEquityActivity's @BindView fields to views by id through ButterKnife and clears them
 * again. The one-argument constructor binds against the window's decor view, so the content view
 * must already be set. Each lookup fails if a view with that id is missing or has the wrong type.
 * unbind nulls target first, so a second call throws, and then drops every view reference.
 */
package com.pridezo.platformemp.ui.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridezo.platformemp.R;
import com.pridezo.platformemp.common.widgets.XViewPager;

public class GrowthEquityActivity_ViewBinding implements Unbinder {
  private GrowthEquityActivity target;

  @UiThread
  public GrowthEquityActivity_ViewBinding(GrowthEquityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GrowthEquityActivity_ViewBinding(GrowthEquityActivity target, View source) {
    this.target = target;

    // Each id must exist in the layout and match the declared type, or the lookup throws; the
    // quoted text names the field in that error.
    target.tvRightConditionIns = Utils.findRequiredViewAsType(source, R.id.tvRightConditionIns, "field 'tvRightConditionIns'", TextView.class);
    target.tvRightIns = Utils.findRequiredViewAsType(source, R.id.tvRightIns, "field 'tvRightIns'", TextView.class);
    target.tvRedeemCodeDes = Utils.findRequiredViewAsType(source, R.id.tvRedeemCodeDes, "field 'tvRedeemCodeDes'", TextView.class);
    target.tvRedeemCode = Utils.findRequiredViewAsType(source, R.id.tvRedeemCode, "field 'tvRedeemCode'", TextView.class);
    target.tvCopy = Utils.findRequiredViewAsType(source, R.id.tvCopy, "field 'tvCopy'", TextView.class);
    target.imgbtnBack = Utils.findRequiredViewAsType(source, R.id.imgbtnBack, "field 'imgbtnBack'", ImageButton.class);
    target.xvp = Utils.findRequiredViewAsType(source, R.id.xvp, "field 'xvp'", XViewPager.class);
    target.llDots = Utils.findRequiredViewAsType(source, R.id.llDots, "field 'llDots'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GrowthEquityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind hits the check above instead of running
    // again.
    this.target = null;

    target.tvRightConditionIns = null;
    target.tvRightIns = null;
    target.tvRedeemCodeDes = null;
    target.tvRedeemCode = null;
    target.tvCopy = null;
    target.imgbtnBack = null;
    target.xvp = null;
    target.llDots = null;
  }
}
