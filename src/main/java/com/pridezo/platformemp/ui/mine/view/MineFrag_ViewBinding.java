/*
 * Connects a MineFrag instance to the views of its inflated layout and later detaches them. The
 * constructor looks up each view by resource ID under the given root view, checks it against the
 * expected widget class and stores it in the matching field of the fragment. unbind later sets
 * every one of those fields back to null. The two calls must come in that order, and unbind can
 * run only once: the first call drops the binding's reference to the fragment and a second call is
 * rejected.
 */
package com.pridezo.platformemp.ui.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridezo.platformemp.R;
import com.pridezo.platformemp.common.widgets.RoundImageView;

/**
 * The only constructor needs an explicit root view, so the caller must pass the fragment's own
 * inflated view rather than relying on a window.
 */
public class MineFrag_ViewBinding implements Unbinder {
    /**
     * Holds the fragment whose fields are filled; it becomes null after unbind, which is how a
     * repeated unbind is detected.
     */
    private MineFrag target;

    @UiThread
    public MineFrag_ViewBinding(MineFrag target, View source) {
        this.target = target;

        // The head image must be a RoundImageView or a subclass of it for the type check to pass.
        target.imgHead = Utils.findRequiredViewAsType(source, R.id.imgHead, "field 'imgHead'", RoundImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.tvMobileNo = Utils.findRequiredViewAsType(source, R.id.tvMobileNo, "field 'tvMobileNo'", TextView.class);
        target.llMyInfo = Utils.findRequiredViewAsType(source, R.id.llMyInfo, "field 'llMyInfo'", LinearLayout.class);
        target.llNameInfo = Utils.findRequiredViewAsType(source, R.id.llNameInfo, "field 'llNameInfo'", LinearLayout.class);
        target.lly_MyPlan = Utils.findRequiredViewAsType(source, R.id.lly_MyPlan, "field 'lly_MyPlan'", LinearLayout.class);
        target.lly_imgMyInventory = Utils.findRequiredViewAsType(source, R.id.lly_imgMyInventory, "field 'lly_imgMyInventory'", LinearLayout.class);
        target.lly_imgapply = Utils.findRequiredViewAsType(source, R.id.lly_imgapply, "field 'lly_imgapply'", LinearLayout.class);
        target.lly_ServicePriceLis = Utils.findRequiredViewAsType(source, R.id.lly_ServicePriceLis, "field 'lly_ServicePriceLis'", LinearLayout.class);
        target.lly_ServicePriceLis1 = Utils.findRequiredViewAsType(source, R.id.lly_ServicePriceLis1, "field 'lly_ServicePriceLis1'", LinearLayout.class);
        target.lly_AccessoriesPriceList = Utils.findRequiredViewAsType(source, R.id.lly_AccessoriesPriceList, "field 'lly_AccessoriesPriceList'", LinearLayout.class);
        target.lly_AccessoriesPriceList1 = Utils.findRequiredViewAsType(source, R.id.lly_AccessoriesPriceList1, "field 'lly_AccessoriesPriceList1'", LinearLayout.class);
        target.lly_servenoteboo = Utils.findRequiredViewAsType(source, R.id.lly_servenoteboo, "field 'lly_servenoteboo'", LinearLayout.class);
        target.lly_servenoteboo1 = Utils.findRequiredViewAsType(source, R.id.lly_servenoteboo1, "field 'lly_servenoteboo1'", LinearLayout.class);
        target.rlSetting = Utils.findRequiredViewAsType(source, R.id.rlSetting, "field 'rlSetting'", RelativeLayout.class);
        target.rlCustomerServices = Utils.findRequiredViewAsType(source, R.id.rlCustomerServices, "field 'rlCustomerServices'", RelativeLayout.class);
        // imgCustomerServicesRight is bound as a TextView, so the layout element with this ID must
        // be a TextView or subclass whatever its name suggests.
        target.imgCustomerServicesRight = Utils.findRequiredViewAsType(source, R.id.imgCustomerServicesRight, "field 'imgCustomerServicesRight'", TextView.class);
        target.lly_Skill = Utils.findRequiredViewAsType(source, R.id.lly_Skill, "field 'lly_Skill'", LinearLayout.class);
        target.llyAccount = Utils.findRequiredViewAsType(source, R.id.llyAccount, "field 'llyAccount'", LinearLayout.class);
        target.rlinvite = Utils.findRequiredViewAsType(source, R.id.rlinvite, "field 'rlinvite'", RelativeLayout.class);
        target.iv_information = Utils.findRequiredViewAsType(source, R.id.iv_information, "field 'iv_information'", ImageView.class);
        target.rlworker = Utils.findRequiredViewAsType(source, R.id.rlworker, "field 'rlworker'", RelativeLayout.class);
        target.rlOrder = Utils.findRequiredViewAsType(source, R.id.rlOrder, "field 'rlOrder'", RelativeLayout.class);
        // Here the field name and the resource ID differ (llySupervisor from lly_supervisor, and
        // on the next line llyAutotrophy from lly_autotrophy), so renaming either side needs the
        // other kept in step.
        target.llySupervisor = Utils.findRequiredViewAsType(source, R.id.lly_supervisor, "field 'llySupervisor'", LinearLayout.class);
        target.llyAutotrophy = Utils.findRequiredViewAsType(source, R.id.lly_autotrophy, "field 'llyAutotrophy'", LinearLayout.class);
        target.rlLeave = Utils.findRequiredViewAsType(source, R.id.rlLeave, "field 'rlLeave'", RelativeLayout.class);
        target.imgHaveNewMessage = Utils.findRequiredViewAsType(source, R.id.imgHaveNewMessage, "field 'imgHaveNewMessage'", ImageView.class);
        target.tvGrowthScore = Utils.findRequiredViewAsType(source, R.id.tvGrowthScore, "field 'tvGrowthScore'", TextView.class);
        target.imgRedDotFlag = Utils.findRequiredViewAsType(source, R.id.imgRedDotFlag, "field 'imgRedDotFlag'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MineFrag target = this.target;
        // A second unbind finds target already null and throws instead of silently nulling fields
        // on nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so the binding no longer holds the fragment and any further unbind hits
        // the check above.
        this.target = null;

        // Nulling each field lets the views be released while the fragment object itself lives on;
        // after this, any use of these fields in the fragment gets null.
        target.imgHead = null;
        target.tvName = null;
        target.tvMobileNo = null;
        target.llMyInfo = null;
        target.llNameInfo = null;
        target.lly_MyPlan = null;
        target.lly_imgMyInventory = null;
        target.lly_imgapply = null;
        target.lly_ServicePriceLis = null;
        target.lly_ServicePriceLis1 = null;
        target.lly_AccessoriesPriceList = null;
        target.lly_AccessoriesPriceList1 = null;
        target.lly_servenoteboo = null;
        target.lly_servenoteboo1 = null;
        target.rlSetting = null;
        target.rlCustomerServices = null;
        target.imgCustomerServicesRight = null;
        target.lly_Skill = null;
        target.llyAccount = null;
        target.rlinvite = null;
        target.iv_information = null;
        target.rlworker = null;
        target.rlOrder = null;
        target.llySupervisor = null;
        target.llyAutotrophy = null;
        target.rlLeave = null;
        target.imgHaveNewMessage = null;
        target.tvGrowthScore = null;
        target.imgRedDotFlag = null;
    }
}
