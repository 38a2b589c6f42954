/*
 * Binds ModifyPwdOneActivity's four annotated view fields from its window or from a given view,
 * and clears them again on unbind.
 */
package com.pridezo.platformemp.ui.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridezo.platformemp.R;
import com.pridezo.platformemp.common.widgets.ClearEditText;

public class ModifyPwdOneActivity_ViewBinding implements Unbinder {
  private ModifyPwdOneActivity target;

  @UiThread
  public ModifyPwdOneActivity_ViewBinding(ModifyPwdOneActivity target) {
    // The one-argument form searches the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPwdOneActivity_ViewBinding(ModifyPwdOneActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has another type, so
    // layout changes must keep these ids and types.
    target.edPassword = Utils.findRequiredViewAsType(source, R.id.edPassword, "field 'edPassword'", ClearEditText.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btnNext, "field 'btnNext'", Button.class);
    target.tvForgotPsd = Utils.findRequiredViewAsType(source, R.id.tvForgotPsd, "field 'tvForgotPsd'", TextView.class);
    target.imgbtnBack = Utils.findRequiredViewAsType(source, R.id.imgbtnBack, "field 'imgbtnBack'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPwdOneActivity target = this.target;
    // A second unbind throws, because the first call already dropped the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes the binding single-use; the fields are then nulled so the
    // activity no longer holds its views.
    this.target = null;

    target.edPassword = null;
    target.btnNext = null;
    target.tvForgotPsd = null;
    target.imgbtnBack = null;
  }
}
