/*
 * ButterKnife binder for LoginActivity. Constructing it looks up six views by id, in the window's
 * decor view or in a given root view, and writes them into the activity's fields; unbind sets
 * those fields back to null.
 */
package com.pridezo.platformemp.ui.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridezo.platformemp.R;
import com.pridezo.platformemp.common.widgets.ClearEditText;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches the whole window, so the activity's content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and names
    // the field in its message.
    target.edUserName = Utils.findRequiredViewAsType(source, R.id.edUserName, "field 'edUserName'", ClearEditText.class);
    target.edPassword = Utils.findRequiredViewAsType(source, R.id.edPassword, "field 'edPassword'", ClearEditText.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btnLogin, "field 'btnLogin'", Button.class);
    target.tvForgotPsd = Utils.findRequiredViewAsType(source, R.id.tvForgotPsd, "field 'tvForgotPsd'", TextView.class);
    target.iv_recruit = Utils.findRequiredViewAsType(source, R.id.iv_recruit, "field 'iv_recruit'", ImageView.class);
    target.cbTip = Utils.findRequiredViewAsType(source, R.id.cbTip, "field 'cbTip'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // target is cleared on the first call, so a second unbind fails here instead of silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edUserName = null;
    target.edPassword = null;
    target.btnLogin = null;
    target.tvForgotPsd = null;
    target.iv_recruit = null;
    target.cbTip = null;
  }
}
