/*
 * Connects a HlistMySkillAdapter.ViewHolder to a row's skill image and two text views, and later
 * releases them. The constructor looks up each view in source by id and throws if a view is
 * missing or of another type. unbind nulls the holder's fields. A second call to unbind throws
 * IllegalStateException, because target is already null.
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

public class HlistMySkillAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HlistMySkillAdapter.ViewHolder target;

  @UiThread
  public HlistMySkillAdapter$ViewHolder_ViewBinding(HlistMySkillAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.imgSkill = Utils.findRequiredViewAsType(source, R.id.imgSkill, "field 'imgSkill'", ImageView.class);
    target.tvSkillName = Utils.findRequiredViewAsType(source, R.id.tvSkillName, "field 'tvSkillName'", TextView.class);
    target.tvSkillInfo = Utils.findRequiredViewAsType(source, R.id.tvSkillInfo, "field 'tvSkillInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HlistMySkillAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgSkill = null;
    target.tvSkillName = null;
    target.tvSkillInfo = null;
  }
}
