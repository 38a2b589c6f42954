/*
 * Binds CodeActivity's seven view fields by id and clears them again on unbind; the
 * single-argument constructor uses the activity window's decor view as the search root.
 */
package com.pridezo.platformemp.ui.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridezo.platformemp.R;

public class CodeActivity_ViewBinding implements Unbinder {
    private CodeActivity target;

    @UiThread
    public CodeActivity_ViewBinding(CodeActivity target) {
        // The activity's content view must already be set, since every lookup searches under this
        // decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CodeActivity_ViewBinding(CodeActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field when the id is missing or the view has
        // another type, so a layout that drops one of these ids breaks the activity as soon as it
        // binds.
        target.imgbtnBack = Utils.findRequiredViewAsType(source, R.id.imgbtnBack, "field 'imgbtnBack'", ImageButton.class);
        target.imgQRCode = Utils.findRequiredViewAsType(source, R.id.imgQRCode, "field 'imgQRCode'", ImageView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
        target.tvCredentialInfo = Utils.findRequiredViewAsType(source, R.id.tvCredentialInfo, "field 'tvCredentialInfo'", TextView.class);
        target.tvBackHome = Utils.findRequiredViewAsType(source, R.id.tvBackHome, "field 'tvBackHome'", TextView.class);
        target.tvCheckOrder = Utils.findRequiredViewAsType(source, R.id.tvCheckOrder, "field 'tvCheckOrder'", TextView.class);
        target.llEvaluationCodeView = Utils.findRequiredViewAsType(source, R.id.llEvaluationCodeView, "field 'llEvaluationCodeView'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CodeActivity target = this.target;
        // target is nulled first, so a second unbind throws; after this the activity's bound
        // fields are null and must not be used.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgbtnBack = null;
        target.imgQRCode = null;
        target.tvMoney = null;
        target.tvCredentialInfo = null;
        target.tvBackHome = null;
        target.tvCheckOrder = null;
        target.llEvaluationCodeView = null;
    }
}
