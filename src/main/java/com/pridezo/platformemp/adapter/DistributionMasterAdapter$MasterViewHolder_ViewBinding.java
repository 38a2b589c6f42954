/*
 * Binds DistributionMasterAdapter.MasterViewHolder fields to the children of a row by id.
 * Construction throws if any required view is missing or has another type. unbind nulls those
 * fields once.
 */
package com.pridezo.platformemp.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridezo.platformemp.R;
import com.pridezo.platformemp.common.widgets.RoundImageView;

public class DistributionMasterAdapter$MasterViewHolder_ViewBinding implements Unbinder {
  private DistributionMasterAdapter.MasterViewHolder target;

  @UiThread
  public DistributionMasterAdapter$MasterViewHolder_ViewBinding(
      DistributionMasterAdapter.MasterViewHolder target, View source) {
    this.target = target;

    // The head view must be a RoundImageView; a plain ImageView with this id fails the type check.
    target.imgMasterHead = Utils.findRequiredViewAsType(source, R.id.imgMasterHead, "field 'imgMasterHead'", RoundImageView.class);
    target.isChooseMaster = Utils.findRequiredViewAsType(source, R.id.isChooseMaster, "field 'isChooseMaster'", ImageView.class);
    target.tvMasterName = Utils.findRequiredViewAsType(source, R.id.tvMasterName, "field 'tvMasterName'", TextView.class);
    target.imgMasterPhone = Utils.findRequiredViewAsType(source, R.id.imgMasterPhone, "field 'imgMasterPhone'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DistributionMasterAdapter.MasterViewHolder target = this.target;
    // A second unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgMasterHead = null;
    target.isChooseMaster = null;
    target.tvMasterName = null;
    target.imgMasterPhone = null;
  }
}
