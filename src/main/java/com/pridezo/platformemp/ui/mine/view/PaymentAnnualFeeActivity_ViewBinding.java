/*
 * Binds the annual-fee screen's nine views, three lists, texts and containers, into the activity's
 * fields. The constructor looks each one up by id under a root view, and unbind sets each field
 * back to null.
 */
package com.pridezo.platformemp.ui.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridezo.platformemp.R;

public class PaymentAnnualFeeActivity_ViewBinding implements Unbinder {
    private PaymentAnnualFeeActivity target;

    @UiThread
    public PaymentAnnualFeeActivity_ViewBinding(PaymentAnnualFeeActivity target) {
        // With no root given, the lookups search the window's decor view.
        this(target,target.getWindow().getDecorView());
    }

    @UiThread
    public PaymentAnnualFeeActivity_ViewBinding(PaymentAnnualFeeActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType fails at bind time if an id is missing from the layout or the
        // view has a different type. The field name in quotes goes into that error message.
        target.recycUnPay = Utils.findRequiredViewAsType(source, R.id.re_unPay, "field 'recycUnPay'", RecyclerView.class);
        target.recycBeExpire = Utils.findRequiredViewAsType(source, R.id.re_beExpire, "field 'recycBeExpire'", RecyclerView.class);
        target.recycSetMeal = Utils.findRequiredViewAsType(source, R.id.re_SetMeal, "field 'recycSetMeal'", RecyclerView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvCommit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'tvCommit'", TextView.class);
        // The field is named linearLayout but is bound as a RelativeLayout, matching its declared
        // type in the activity.
        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'linearLayout'", RelativeLayout.class);
        target.tvUnPay = Utils.findRequiredViewAsType(source, R.id.tv_unPay, "field 'tvUnPay'", TextView.class);
        target.tvBeExpire = Utils.findRequiredViewAsType(source, R.id.tv_beExpire, "field 'tvBeExpire'", TextView.class);
        target.llRootTop = Utils.findRequiredViewAsType(source, R.id.ll_root_top, "field 'llRootTop'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PaymentAnnualFeeActivity target = this.target;
        // unbind may run only once; a second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.recycUnPay = null;
        target.recycBeExpire = null;
        target.recycSetMeal = null;
        target.tvPrice = null;
        target.tvCommit = null;
        target.linearLayout = null;
        target.tvUnPay = null;
        target.tvBeExpire = null;
        target.llRootTop = null;
    }
}
