/*
 * Binds DeviceInformationActivity's six view fields by id from the window's decor view and nulls
 * them again on unbind.
 */
package com.pridezo.platformemp.ui.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridezo.platformemp.R;

public class DeviceInformationActivity_ViewBinding implements Unbinder {
    private DeviceInformationActivity target;

    @UiThread
    public DeviceInformationActivity_ViewBinding(DeviceInformationActivity target) {
        // The activity's content view must already be set, because views are searched under this
        // decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DeviceInformationActivity_ViewBinding(DeviceInformationActivity target, View source) {
        this.target = target;

        // Each required lookup throws an exception naming the field if the id is absent from the
        // layout or the view is not the expected type, so the activity cannot bind with a missing
        // view.
        target.tvOk = Utils.findRequiredViewAsType(source, R.id.tvOk, "field 'tvOk'", TextView.class);
        target.tvDeviceModel = Utils.findRequiredViewAsType(source, R.id.tvDeviceModel, "field 'tvDeviceModel'", TextView.class);
        target.tvDeviceNo = Utils.findRequiredViewAsType(source, R.id.tvDeviceNo, "field 'tvDeviceNo'", TextView.class);
        target.tvDeviceExpiry = Utils.findRequiredViewAsType(source, R.id.tvDeviceExpiry, "field 'tvDeviceExpiry'", TextView.class);
        target.rlDeviceExpiry = Utils.findRequiredViewAsType(source, R.id.rlDeviceExpiry, "field 'rlDeviceExpiry'", RelativeLayout.class);
        target.tvInfoError = Utils.findRequiredViewAsType(source, R.id.tvInfoError, "field 'tvInfoError'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DeviceInformationActivity target = this.target;
        // Clearing target before the fields makes a repeated unbind throw; afterwards every bound
        // field on the activity is null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvOk = null;
        target.tvDeviceModel = null;
        target.tvDeviceNo = null;
        target.tvDeviceExpiry = null;
        target.rlDeviceExpiry = null;
        target.tvInfoError = null;
    }
}
