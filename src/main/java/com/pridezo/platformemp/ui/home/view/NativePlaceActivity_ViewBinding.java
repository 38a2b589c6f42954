/*
 * Binds NativePlaceActivity's four view fields from the layout and clears them again. The
 * one-argument constructor searches the window's decor view. Each required lookup fails when the
 * ID is absent or the view has the wrong type. unbind sets all four fields to null and throws
 * IllegalStateException if it is called again.
 */
package com.pridezo.platformemp.ui.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridezo.platformemp.R;
import com.pridezo.platformemp.common.widgets.SideBar;

public class NativePlaceActivity_ViewBinding implements Unbinder {
    private NativePlaceActivity target;

    @UiThread
    public NativePlaceActivity_ViewBinding(NativePlaceActivity target) {
        // The content view must already be set before this constructor searches the decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NativePlaceActivity_ViewBinding(NativePlaceActivity target, View source) {
        this.target = target;

        // Both the recycler and the side bar are cast to their exact types, so the layout must use
        // these classes.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.sideBar = Utils.findRequiredViewAsType(source, R.id.sideBar, "field 'sideBar'", SideBar.class);
        target.dialog = Utils.findRequiredViewAsType(source, R.id.dialog, "field 'dialog'", TextView.class);
        // The title view id comes from the com.pridezo.lib R class, so the layout must include that
        // library's title view.
        target.tvTitle = Utils.findRequiredViewAsType(source, com.pridezo.lib.R.id.tvTitle, "field 'tvTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NativePlaceActivity target = this.target;
        // The cleared target marks a finished unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.sideBar = null;
        target.dialog = null;
        target.tvTitle = null;
    }
}
