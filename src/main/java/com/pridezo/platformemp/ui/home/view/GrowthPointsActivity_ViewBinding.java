/*
 * Binds GrowthPointsActivity's eight view fields by id through ButterKnife, including the
 * FlexboxLayout row of right icons, and clears them on unbind. The one-argument constructor
 * searches the window's decor view, so the content view must already be set. Any missing id or
 * mismatched type makes the lookup throw with the quoted field name. unbind nulls target before
 * the fields, so a second call throws IllegalStateException.
 */
package com.pridezo.platformemp.ui.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridezo.platformemp.R;
import com.google.android.flexbox.FlexboxLayout;

public class GrowthPointsActivity_ViewBinding implements Unbinder {
  private GrowthPointsActivity target;

  @UiThread
  public GrowthPointsActivity_ViewBinding(GrowthPointsActivity target) {
    // Delegates to the two-argument form with the decor view as root, so views anywhere in the
    // window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GrowthPointsActivity_ViewBinding(GrowthPointsActivity target, View source) {
    this.target = target;

    target.imgbtnBack = Utils.findRequiredViewAsType(source, R.id.imgbtnBack, "field 'imgbtnBack'", ImageButton.class);
    target.imgbtnExplain = Utils.findRequiredViewAsType(source, R.id.imgbtnExplain, "field 'imgbtnExplain'", ImageButton.class);
    target.loadingTargetView = Utils.findRequiredViewAsType(source, R.id.loadingTargetView, "field 'loadingTargetView'", LinearLayout.class);
    target.lvModelElement = Utils.findRequiredViewAsType(source, R.id.lvModelElement, "field 'lvModelElement'", ListView.class);
    target.tvTotalScore = Utils.findRequiredViewAsType(source, R.id.tvTotalScore, "field 'tvTotalScore'", TextView.class);
    target.flRightList = Utils.findRequiredViewAsType(source, R.id.flRightList, "field 'flRightList'", FlexboxLayout.class);
    target.tvScoreUpdateTime = Utils.findRequiredViewAsType(source, R.id.tvScoreUpdateTime, "field 'tvScoreUpdateTime'", TextView.class);
    target.tvBeyondScoreRatio = Utils.findRequiredViewAsType(source, R.id.tvBeyondScoreRatio, "field 'tvBeyondScoreRatio'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GrowthPointsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a repeated unbind hits the check above rather than touching the
    // fields again.
    this.target = null;

    target.imgbtnBack = null;
    target.imgbtnExplain = null;
    target.loadingTargetView = null;
    target.lvModelElement = null;
    target.tvTotalScore = null;
    target.flRightList = null;
    target.tvScoreUpdateTime = null;
    target.tvBeyondScoreRatio = null;
  }
}
