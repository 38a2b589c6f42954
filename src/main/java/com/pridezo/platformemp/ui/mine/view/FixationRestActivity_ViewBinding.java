/*
 * ButterKnife binding for FixationRestActivity: it finds seven views by id inside a root view and
 * writes them into the activity's fields, failing on a missing id or a wrong type. unbind nulls
 * all seven fields and refuses to run twice.
 */
package com.pridezo.platformemp.ui.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridezo.platformemp.R;

public class FixationRestActivity_ViewBinding implements Unbinder {
  private FixationRestActivity target;

  @UiThread
  public FixationRestActivity_ViewBinding(FixationRestActivity target) {
    // Uses the window's decor view as the root, so each id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FixationRestActivity_ViewBinding(FixationRestActivity target, View source) {
    this.target = target;

    target.yesRest = Utils.findRequiredViewAsType(source, R.id.yesRest, "field 'yesRest'", LinearLayout.class);
    target.week = Utils.findRequiredViewAsType(source, R.id.week, "field 'week'", TextView.class);
    target.noRest = Utils.findRequiredViewAsType(source, R.id.noRest, "field 'noRest'", LinearLayout.class);
    target.gv = Utils.findRequiredViewAsType(source, R.id.gv, "field 'gv'", GridView.class);
    target.btn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'btn'", Button.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    // vLineTitle is declared as a plain View, so it is looked up without a type check.
    target.vLineTitle = Utils.findRequiredView(source, R.id.vLineTitle, "field 'vLineTitle'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FixationRestActivity target = this.target;
    // target is cleared on the first unbind, so a second call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.yesRest = null;
    target.week = null;
    target.noRest = null;
    target.gv = null;
    target.btn = null;
    target.tv = null;
    target.vLineTitle = null;
  }
}
