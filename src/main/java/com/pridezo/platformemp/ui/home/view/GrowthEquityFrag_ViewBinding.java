/*
 * Binds and unbinds GrowthEquityFrag's three view fields through ButterKnife. Only the
 * two-argument constructor exists, so the caller supplies the fragment's root view as the search
 * root. Each lookup throws if its id is missing or has another type. unbind throws if called
 * twice, since it clears target before nulling the fields.
 */
package com.pridezo.platformemp.ui.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridezo.platformemp.R;

public class GrowthEquityFrag_ViewBinding implements Unbinder {
  private GrowthEquityFrag target;

  @UiThread
  public GrowthEquityFrag_ViewBinding(GrowthEquityFrag target, View source) {
    this.target = target;

    target.imgRightTagUrl = Utils.findRequiredViewAsType(source, R.id.imgRightTagUrl, "field 'imgRightTagUrl'", ImageView.class);
    target.tvHoldFlag = Utils.findRequiredViewAsType(source, R.id.tvHoldFlag, "field 'tvHoldFlag'", TextView.class);
    target.tvRightName = Utils.findRequiredViewAsType(source, R.id.tvRightName, "field 'tvRightName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GrowthEquityFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgRightTagUrl = null;
    target.tvHoldFlag = null;
    target.tvRightName = null;
  }
}
