/*
 * Attaches the views of the withdrawing screen's layout to MineWithdrawingActivity's annotated
 * fields and clears them again. The one-argument constructor uses the window's decor view as root,
 * so lookups cover the whole activity content, and passes control to the two-argument constructor.
 * That constructor looks up, type-checks and assigns each of the nine views. unbind nulls the same
 * fields and may run only once.
 */
package com.pridezo.platformemp.ui.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridezo.platformemp.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.loadingview.LoadMoreListView;

public class MineWithdrawingActivity_ViewBinding implements Unbinder {
    private MineWithdrawingActivity target;

    @UiThread
    public MineWithdrawingActivity_ViewBinding(MineWithdrawingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MineWithdrawingActivity_ViewBinding(MineWithdrawingActivity target, View source) {
        this.target = target;

        target.imgbtnBack = Utils.findRequiredViewAsType(source, R.id.imgbtnBack, "field 'imgbtnBack'", ImageButton.class);
        target.tvTotalIncome = Utils.findRequiredViewAsType(source, R.id.tv_total_income, "field 'tvTotalIncome'", TextView.class);
        target.tvMonthIncome = Utils.findRequiredViewAsType(source, R.id.tv_month_income, "field 'tvMonthIncome'", TextView.class);
        target.loadmoreList = Utils.findRequiredViewAsType(source, R.id.loadmoreList, "field 'loadmoreList'", LoadMoreListView.class);
        target.ptrClassicFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptrClassicFrameLayout, "field 'ptrClassicFrameLayout'", PtrClassicFrameLayout.class);
        target.lly_month = Utils.findRequiredViewAsType(source, R.id.lly_month, "field 'lly_month'", LinearLayout.class);
        target.tv_month = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tv_month'", TextView.class);
        target.lly_all = Utils.findRequiredViewAsType(source, R.id.lly_all, "field 'lly_all'", LinearLayout.class);
        target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MineWithdrawingActivity target = this.target;
        // A second call throws, because target was cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's bound fields are null, so nothing in the activity may use them
        // once unbind has run.
        target.imgbtnBack = null;
        target.tvTotalIncome = null;
        target.tvMonthIncome = null;
        target.loadmoreList = null;
        target.ptrClassicFrameLayout = null;
        target.lly_month = null;
        target.tv_month = null;
        target.lly_all = null;
        target.tvAll = null;
    }
}
