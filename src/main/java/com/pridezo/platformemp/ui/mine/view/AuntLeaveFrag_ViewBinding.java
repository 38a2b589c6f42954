/*
 * ButterKnife binding for AuntLeaveFrag: the constructor finds the grid and the container inside
 * the given root view and assigns them to the fragment's fields, failing if an id is missing or
 * has the wrong type; unbind clears both fields.
 */
package com.pridezo.platformemp.ui.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridezo.platformemp.R;

public class AuntLeaveFrag_ViewBinding implements Unbinder {
  private AuntLeaveFrag target;

  @UiThread
  public AuntLeaveFrag_ViewBinding(AuntLeaveFrag target, View source) {
    this.target = target;

    target.gv = Utils.findRequiredViewAsType(source, R.id.gv, "field 'gv'", GridView.class);
    target.lly = Utils.findRequiredViewAsType(source, R.id.lly, "field 'lly'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuntLeaveFrag target = this.target;
    // target is nulled on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gv = null;
    target.lly = null;
  }
}
