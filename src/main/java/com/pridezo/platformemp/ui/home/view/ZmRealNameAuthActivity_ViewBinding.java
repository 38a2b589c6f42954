/*
 * Wires ZmRealNameAuthActivity's ButterKnife-bound view fields to its layout and clears them again
 * in unbind. The one-argument constructor binds against the window's decor view, which contains
 * the activity's whole content, and delegates to the two-argument form. Each lookup fails with an
 * error naming the field if its view is absent or has another type. After unbind the activity
 * holds no references to these views, and a second unbind throws.
 */
package com.pridezo.platformemp.ui.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridezo.platformemp.R;
import com.pridezo.platformemp.common.widgets.XViewPager;

public class ZmRealNameAuthActivity_ViewBinding implements Unbinder {
    private ZmRealNameAuthActivity target;

    @UiThread
    public ZmRealNameAuthActivity_ViewBinding(ZmRealNameAuthActivity target) {
        // The decor view is the root of the activity's window, so every ID in the content layout
        // can be found under it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ZmRealNameAuthActivity_ViewBinding(ZmRealNameAuthActivity target, View source) {
        this.target = target;

        target.llLoadingTargetView = Utils.findRequiredViewAsType(source, R.id.llLoadingTargetView, "field 'llLoadingTargetView'", LinearLayout.class);
        target.imgOne = Utils.findRequiredViewAsType(source, R.id.imgOne, "field 'imgOne'", ImageView.class);
        target.tvIdentityInfo = Utils.findRequiredViewAsType(source, R.id.tvIdentityInfo, "field 'tvIdentityInfo'", TextView.class);
        target.imgIdentityUnderline = Utils.findRequiredViewAsType(source, R.id.imgIdentityUnderline, "field 'imgIdentityUnderline'", ImageView.class);
        target.llIdentityInfo = Utils.findRequiredViewAsType(source, R.id.llIdentityInfo, "field 'llIdentityInfo'", LinearLayout.class);
        target.imgTwo = Utils.findRequiredViewAsType(source, R.id.imgTwo, "field 'imgTwo'", ImageView.class);
        target.tvOtherInfo = Utils.findRequiredViewAsType(source, R.id.tvOtherInfo, "field 'tvOtherInfo'", TextView.class);
        target.imgOtherUnderline = Utils.findRequiredViewAsType(source, R.id.imgOtherUnderline, "field 'imgOtherUnderline'", ImageView.class);
        target.llOtherInfo = Utils.findRequiredViewAsType(source, R.id.llOtherInfo, "field 'llOtherInfo'", LinearLayout.class);
        target.xvp = Utils.findRequiredViewAsType(source, R.id.xvp, "field 'xvp'", XViewPager.class);
    }

    /**
     * Clears the stored target before the fields, so a repeated call finds null and throws
     * IllegalStateException rather than running twice.
     */
    @Override
    @CallSuper
    public void unbind() {
        ZmRealNameAuthActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llLoadingTargetView = null;
        target.imgOne = null;
        target.tvIdentityInfo = null;
        target.imgIdentityUnderline = null;
        target.llIdentityInfo = null;
        target.imgTwo = null;
        target.tvOtherInfo = null;
        target.imgOtherUnderline = null;
        target.llOtherInfo = null;
        target.xvp = null;
    }
}
