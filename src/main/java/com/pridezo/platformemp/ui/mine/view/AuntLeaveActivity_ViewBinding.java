/*
 * Butter Knife binding for AuntLeaveActivity. The constructors look up the rule text, the month
 * label, the rest-day image and the pager by id inside the given view and assign them to the
 * activity's fields. unbind clears those fields and the stored target.
 */
package com.pridezo.platformemp.ui.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridezo.platformemp.R;
import com.pridezo.platformemp.common.widgets.WrapContentHeightViewPager;

public class AuntLeaveActivity_ViewBinding implements Unbinder {
  private AuntLeaveActivity target;

  @UiThread
  public AuntLeaveActivity_ViewBinding(AuntLeaveActivity target) {
    // Without an explicit source view, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuntLeaveActivity_ViewBinding(AuntLeaveActivity target, View source) {
    this.target = target;

    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
    target.tvYearMonth = Utils.findRequiredViewAsType(source, R.id.tvYearMonth, "field 'tvYearMonth'", TextView.class);
    target.llyFR = Utils.findRequiredViewAsType(source, R.id.llyFR, "field 'llyFR'", ImageView.class);
    // The pager must be a WrapContentHeightViewPager, because the activity calls setScrollble on
    // it; a view of another type makes this lookup throw.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.xvpContainer, "field 'mViewPager'", WrapContentHeightViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuntLeaveActivity target = this.target;
    // unbind works only once; a second call fails here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRight = null;
    target.tvYearMonth = null;
    target.llyFR = null;
    target.mViewPager = null;
  }
}
