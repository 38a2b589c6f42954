/*
 * Binds ModifyPwdTwoActivity's two password fields and confirm button from its window or from a
 * given view, and nulls them on unbind.
 */
package com.pridezo.platformemp.ui.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridezo.platformemp.R;
import com.pridezo.platformemp.common.widgets.ClearEditText;

/**
 * Fills ModifyPwdTwoActivity's bound fields. btnConfirm is looked up by the id in com.pridezo.lib.R,
 * so the layout must use that id.
 */
public class ModifyPwdTwoActivity_ViewBinding implements Unbinder {
  private ModifyPwdTwoActivity target;

  @UiThread
  public ModifyPwdTwoActivity_ViewBinding(ModifyPwdTwoActivity target) {
    // Uses the activity's decor view as the root of every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPwdTwoActivity_ViewBinding(ModifyPwdTwoActivity target, View source) {
    this.target = target;

    // A missing id or a wrong view type here throws at bind time, with the field named in the
    // message.
    target.edResetPwd = Utils.findRequiredViewAsType(source, R.id.edResetPwd, "field 'edResetPwd'", ClearEditText.class);
    target.edResetPwdAgain = Utils.findRequiredViewAsType(source, R.id.edResetPwdAgain, "field 'edResetPwdAgain'", ClearEditText.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, com.pridezo.lib.R.id.btnConfirm, "field 'btnConfirm'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPwdTwoActivity target = this.target;
    // Unbinding twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the activity's references to its views.
    target.edResetPwd = null;
    target.edResetPwdAgain = null;
    target.btnConfirm = null;
  }
}
