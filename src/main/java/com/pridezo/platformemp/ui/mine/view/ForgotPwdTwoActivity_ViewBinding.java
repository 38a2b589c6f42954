/*
 * A ButterKnife view binder for ForgotPwdTwoActivity. It finds the two password fields and the
 * confirm button under a root view and assigns them to the activity. unbind nulls those fields and
 * refuses to run a second time.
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

public class ForgotPwdTwoActivity_ViewBinding implements Unbinder {
    private ForgotPwdTwoActivity target;

    @UiThread
    public ForgotPwdTwoActivity_ViewBinding(ForgotPwdTwoActivity target) {
        // Defaults the lookup root to the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ForgotPwdTwoActivity_ViewBinding(ForgotPwdTwoActivity target, View source) {
        this.target = target;

        // The lookup throws if the id is missing from the layout or the view is not a
        // ClearEditText.
        target.edResetPwd = Utils.findRequiredViewAsType(source, R.id.edResetPwd, "field 'edResetPwd'", ClearEditText.class);
        target.edResetPwdAgain = Utils.findRequiredViewAsType(source, R.id.edResetPwdAgain, "field 'edResetPwdAgain'", ClearEditText.class);
        // The id comes from com.pridezo.lib.R, matching the annotation on btnConfirm.
        target.btnConfirm = Utils.findRequiredViewAsType(source, com.pridezo.lib.R.id.btnConfirm, "field 'btnConfirm'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ForgotPwdTwoActivity target = this.target;
        // Calling unbind after the bindings are cleared throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edResetPwd = null;
        target.edResetPwdAgain = null;
        target.btnConfirm = null;
    }
}
