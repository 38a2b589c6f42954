/*
 * Binds DistributionMasterActivity's list and confirm button by id and nulls both on unbind.
 */
package com.pridezo.platformemp.ui.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridezo.platformemp.R;

public class DistributionMasterActivity_ViewBinding implements Unbinder {
    private DistributionMasterActivity target;

    @UiThread
    public DistributionMasterActivity_ViewBinding(DistributionMasterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DistributionMasterActivity_ViewBinding(DistributionMasterActivity target, View source) {
        this.target = target;

        target.rvMasterList = Utils.findRequiredViewAsType(source, R.id.rvMasterList, "field 'rvMasterList'", RecyclerView.class);
        // The button id is taken from the library's R, matching the @BindView in the activity; the
        // layout must contain a view with that id or binding throws.
        target.btnConfirm = Utils.findRequiredViewAsType(source, com.pridezo.lib.R.id.btnConfirm, "field 'btnConfirm'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DistributionMasterActivity target = this.target;
        // A second unbind throws because target is cleared first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvMasterList = null;
        target.btnConfirm = null;
    }
}
