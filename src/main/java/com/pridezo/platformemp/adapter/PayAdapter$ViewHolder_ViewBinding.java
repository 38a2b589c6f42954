/*
 * Binds the views of one PayAdapter.ViewHolder row. The constructor looks up the icon, name, check
 * box, divider and whole-row container by id in the item view and assigns them to the holder;
 * unbind clears them again. A lookup throws on a missing id or a wrong view class, naming the
 * field given in the quoted text.
 */
package com.pridezo.platformemp.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridezo.platformemp.R;

public class PayAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PayAdapter.ViewHolder target;

  @UiThread
  public PayAdapter$ViewHolder_ViewBinding(PayAdapter.ViewHolder target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
    target.vLine = Utils.findRequiredView(source, R.id.vLine, "field 'vLine'");
    target.rlAll = Utils.findRequiredViewAsType(source, R.id.rlAll, "field 'rlAll'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayAdapter.ViewHolder target = this.target;
    // target is nulled right after this check, so only the first unbind succeeds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.tvName = null;
    target.checkBox = null;
    target.vLine = null;
    target.rlAll = null;
  }
}
