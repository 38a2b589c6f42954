/*
 * A ButterKnife view binder for ForgotPwdOneActivity. The constructor looks up each annotated view
 * by its id under a root view and stores it in the activity's fields. unbind clears those fields
 * again and can run only once.
 */
package com.pridezo.platformemp.ui.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridezo.platformemp.R;
import com.pridezo.platformemp.common.widgets.ClearEditText;

public class ForgotPwdOneActivity_ViewBinding implements Unbinder {
    private ForgotPwdOneActivity target;

    @UiThread
    public ForgotPwdOneActivity_ViewBinding(ForgotPwdOneActivity target) {
        // With no root given, lookups start from the window's decor view, which holds the whole
        // content layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ForgotPwdOneActivity_ViewBinding(ForgotPwdOneActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is absent from the layout or the view is not of
        // the given class; the quoted field name is used in that error.
        target.edIdCards = Utils.findRequiredViewAsType(source, R.id.edIdCards, "field 'edIdCards'", ClearEditText.class);
        target.edPhoneNumber = Utils.findRequiredViewAsType(source, R.id.edPhoneNumber, "field 'edPhoneNumber'", ClearEditText.class);
        target.tvGetCode = Utils.findRequiredViewAsType(source, R.id.tvGetCode, "field 'tvGetCode'", TextView.class);
        target.edVerificationCode = Utils.findRequiredViewAsType(source, R.id.edVerificationCode, "field 'edVerificationCode'", ClearEditText.class);
        target.btnNext = Utils.findRequiredViewAsType(source, R.id.btnNext, "field 'btnNext'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ForgotPwdOneActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped before the fields are cleared, so unbind cannot run twice on this
        // binder.
        this.target = null;

        target.edIdCards = null;
        target.edPhoneNumber = null;
        target.tvGetCode = null;
        target.edVerificationCode = null;
        target.btnNext = null;
    }
}
