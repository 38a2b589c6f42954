/*
 * Wires ZmOtherFrag's ButterKnife-bound view fields to the inflated layout and clears them again.
 * The constructor looks up each ID in source and casts it to the field's type. It fails if a view
 * is missing or has another type, and the description string names the field in that error. unbind
 * may run only once, and afterwards the fragment holds no references to these views.
 */
package com.pridezo.platformemp.ui.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridezo.platformemp.R;

public class ZmOtherFrag_ViewBinding implements Unbinder {
    private ZmOtherFrag target;

    @UiThread
    public ZmOtherFrag_ViewBinding(ZmOtherFrag target, View source) {
        this.target = target;

        target.tvNotByReason = Utils.findRequiredViewAsType(source, R.id.tvNotByReason, "field 'tvNotByReason'", TextView.class);
        target.edBankCardNumber = Utils.findRequiredViewAsType(source, R.id.edBankCardNumber, "field 'edBankCardNumber'", EditText.class);
        target.reBankCard = Utils.findRequiredViewAsType(source, R.id.reBankCard, "field 'reBankCard'", RelativeLayout.class);
        target.imgHeadPortrait = Utils.findRequiredViewAsType(source, R.id.imgHeadPortrait, "field 'imgHeadPortrait'", ImageView.class);
        target.llHeadPortrait = Utils.findRequiredViewAsType(source, R.id.llHeadPortrait, "field 'llHeadPortrait'", LinearLayout.class);
        target.imgBusinessLicense = Utils.findRequiredViewAsType(source, R.id.imgBusinessLicense, "field 'imgBusinessLicense'", ImageView.class);
        target.llBusinessLicense = Utils.findRequiredViewAsType(source, R.id.llBusinessLicense, "field 'llBusinessLicense'", LinearLayout.class);
        target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
        target.cbAgreed = Utils.findRequiredViewAsType(source, R.id.cbAgreed, "field 'cbAgreed'", CheckBox.class);
        target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tvAgreement, "field 'tvAgreement'", TextView.class);
    }

    /**
     * Clears the stored target before the fields, so a second call finds null and throws
     * IllegalStateException instead of clearing twice.
     */
    @Override
    @CallSuper
    public void unbind() {
        ZmOtherFrag target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvNotByReason = null;
        target.edBankCardNumber = null;
        target.reBankCard = null;
        target.imgHeadPortrait = null;
        target.llHeadPortrait = null;
        target.imgBusinessLicense = null;
        target.llBusinessLicense = null;
        target.btnSubmit = null;
        target.cbAgreed = null;
        target.tvAgreement = null;
    }
}
