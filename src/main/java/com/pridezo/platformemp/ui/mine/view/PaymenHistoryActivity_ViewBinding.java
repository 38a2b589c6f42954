/*
 * Binds the history screen's three views into the activity's fields. The constructor looks each
 * one up by id under the given root, and unbind sets them back to null.
 */
package com.pridezo.platformemp.ui.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridezo.platformemp.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.loadingview.LoadMoreListView;

public class PaymenHistoryActivity_ViewBinding implements Unbinder {
    private PaymenHistoryActivity target;

    @UiThread
    public PaymenHistoryActivity_ViewBinding(PaymenHistoryActivity target) {
        // With no root given, the window's decor view is searched, which covers the whole content
        // view.
        this(target,target.getWindow().getDecorView());
    }

    @UiThread
    public PaymenHistoryActivity_ViewBinding(PaymenHistoryActivity target, View source) {
        this.target = target;
        target.listView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'listView'", LoadMoreListView.class);
        target.ptrClassicFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptrClassicFrameLayout, "field 'ptrClassicFrameLayout'",PtrClassicFrameLayout.class);
        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'linearLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PaymenHistoryActivity target = this.target;
        // target is nulled on the first unbind, so a second call fails here instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.listView = null;
        target.ptrClassicFrameLayout = null;
        target.linearLayout = null;

    }
}
