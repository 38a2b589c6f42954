/*
 * Fills HomeActivity's package-visible @BindView fields from the layout and clears them again. The
 * one-argument constructor searches the window's decor view, and each lookup through
 * Utils.findRequiredViewAsType fails when the ID is absent or the view has another type. unbind
 * sets every bound field back to null and works once; a second call throws.
 */
package com.pridezo.platformemp.ui.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridezo.platformemp.R;
import com.pridezo.platformemp.common.widgets.XViewPager;

public class HomeActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; this is how a repeated unbind is detected.
     */
    private HomeActivity target;

    @UiThread
    public HomeActivity_ViewBinding(HomeActivity target) {
        // Searching the decor view requires the activity's content view to be set already.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HomeActivity_ViewBinding(HomeActivity target, View source) {
        this.target = target;

        target.rgTabbar = Utils.findRequiredViewAsType(source, R.id.rgTabbar, "field 'rgTabbar'", RadioGroup.class);
        target.rbHome = Utils.findRequiredViewAsType(source, R.id.rbHome, "field 'rbHome'", RadioButton.class);
        target.rbGrabSingle = Utils.findRequiredViewAsType(source, R.id.rbGrabSingle, "field 'rbGrabSingle'", RadioButton.class);
        target.rbMine = Utils.findRequiredViewAsType(source, R.id.rbMine, "field 'rbMine'", RadioButton.class);
        target.llMineRedDot = Utils.findRequiredViewAsType(source, R.id.llMineRedDot, "field 'llMineRedDot'", LinearLayout.class);
        target.tvMine = Utils.findRequiredViewAsType(source, R.id.tvMine, "field 'tvMine'", TextView.class);
        target.imgRedPoint = Utils.findRequiredViewAsType(source, R.id.imgRedPoint, "field 'imgRedPoint'", ImageView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.xvpContainer, "field 'mViewPager'", XViewPager.class);
        // vBottom is bound as a plain View, so any view type with this ID is accepted.
        target.vBottom = Utils.findRequiredView(source, R.id.vBottom, "field 'vBottom'");
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rgTabbar = null;
        target.rbHome = null;
        target.rbGrabSingle = null;
        target.rbMine = null;
        target.llMineRedDot = null;
        target.tvMine = null;
        target.imgRedPoint = null;
        target.mViewPager = null;
        target.vBottom = null;
    }
}
