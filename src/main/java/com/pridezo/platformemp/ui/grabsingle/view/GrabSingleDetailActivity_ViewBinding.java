/*
 * Binds the activity's view fields. The constructor looks up each view by id in a source view and
 * casts it to the field's declared type, and unbind clears every one of them again. A missing view
 * or a view of the wrong type makes the lookup throw, and the message names the field. Binding has
 * to happen after the content view is set and before the activity reads any of these fields.
 * unbind may run only once.
 */
package com.pridezo.platformemp.ui.grabsingle.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.pridezo.lib.sliding.SlidingUpPanelLayout;
import com.pridezo.platformemp.R;
import com.google.android.flexbox.FlexboxLayout;

public class GrabSingleDetailActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind and null afterwards, which is how a second unbind is detected.
     */
    private GrabSingleDetailActivity target;

    @UiThread
    public GrabSingleDetailActivity_ViewBinding(GrabSingleDetailActivity target) {
        // With no source view given, the lookup runs over the window's decor view, so the layout
        // must already be set on the activity.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GrabSingleDetailActivity_ViewBinding(GrabSingleDetailActivity target, View source) {
        this.target = target;

        // The description string names the field so that the error message points to it when the
        // id is missing or the view has another type.
        target.relatPanel = Utils.findRequiredViewAsType(source, R.id.relat_panel, "field 'relatPanel'", LinearLayout.class);
        target.dragView = Utils.findRequiredViewAsType(source, R.id.dragView, "field 'dragView'", LinearLayout.class);
        target.slidingLayout = Utils.findRequiredViewAsType(source, R.id.sliding_layout, "field 'slidingLayout'", SlidingUpPanelLayout.class);
        target.tvService = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'tvService'", TextView.class);
        target.tvServiceTime = Utils.findRequiredViewAsType(source, R.id.tv_service_time, "field 'tvServiceTime'", TextView.class);
        target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
        target.tvServerName = Utils.findRequiredViewAsType(source, R.id.tv_server_name, "field 'tvServerName'", TextView.class);
        target.tvUserAdd = Utils.findRequiredViewAsType(source, R.id.tv_user_add, "field 'tvUserAdd'", TextView.class);
        target.tvMark = Utils.findRequiredViewAsType(source, R.id.tv_mark, "field 'tvMark'", TextView.class);
        target.relatMapLocation = Utils.findRequiredViewAsType(source, R.id.relat_map_location, "field 'relatMapLocation'", RelativeLayout.class);
        target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        target.relatBottom = Utils.findRequiredViewAsType(source, R.id.relat_bottom, "field 'relatBottom'", RelativeLayout.class);
        target.linLocation = Utils.findRequiredViewAsType(source, R.id.lin_location, "field 'linLocation'", LinearLayout.class);
        target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
        target.gridImage = Utils.findRequiredViewAsType(source, R.id.grid_image, "field 'gridImage'", GridView.class);
        target.imgBack = Utils.findRequiredViewAsType(source, R.id.imgBack, "field 'imgBack'", ImageView.class);
        target.imgbtnLocation = Utils.findRequiredViewAsType(source, R.id.imgbtn_location, "field 'imgbtnLocation'", ImageButton.class);
        target.imgbtnLocation1 = Utils.findRequiredViewAsType(source, R.id.imgbtn_location1, "field 'imgbtnLocation1'", ImageButton.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.llShopName = Utils.findRequiredViewAsType(source, R.id.llShopName, "field 'llShopName'", LinearLayout.class);
        target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tvShopName, "field 'tvShopName'", TextView.class);
        target.tvGrabOrderNum = Utils.findRequiredViewAsType(source, R.id.tvGrabOrderNum, "field 'tvGrabOrderNum'", TextView.class);
        target.flexboxLayout = Utils.findRequiredViewAsType(source, R.id.flexboxLayout, "field 'flexboxLayout'", FlexboxLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GrabSingleDetailActivity target = this.target;
        // A second call throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so this object no longer keeps the activity reachable.
        this.target = null;

        // Dropping each view reference lets the views be collected with the layout even if this
        // binding object is still held somewhere.
        target.relatPanel = null;
        target.dragView = null;
        target.slidingLayout = null;
        target.tvService = null;
        target.tvServiceTime = null;
        target.tvDistance = null;
        target.tvServerName = null;
        target.tvUserAdd = null;
        target.tvMark = null;
        target.relatMapLocation = null;
        target.tvConfirm = null;
        target.relatBottom = null;
        target.linLocation = null;
        target.mapView = null;
        target.gridImage = null;
        target.imgBack = null;
        target.imgbtnLocation = null;
        target.imgbtnLocation1 = null;
        target.tvMoney = null;
        target.llShopName = null;
        target.tvShopName = null;
        target.tvGrabOrderNum = null;
        target.flexboxLayout = null;
    }
}
