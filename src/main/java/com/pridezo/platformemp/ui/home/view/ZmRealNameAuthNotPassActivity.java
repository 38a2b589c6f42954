/*
 * Shows ZmOtherFrag on its own for a rejected application, so only the other details are sent
 * again. initByBundle stores the rejection note, and initViewsAndEvents passes it on together with
 * the not-passed flag, which makes the fragment show the reason and hide the bank card row. The
 * fragment replaces whatever is in the flNotPass container.
 */
package com.pridezo.platformemp.ui.home.view;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.pridezo.platformemp.R;
import com.pridezo.platformemp.base.BaseActivity;

/**
 * 芝麻信用——实名认证未通过
 */
public class ZmRealNameAuthNotPassActivity extends BaseActivity {

    private String approvalNote;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_zm_real_name_auth_not_pass;
    }

    @Override
    protected void initByBundle(Bundle bundle) {
        approvalNote = bundle.getString("approvalNote");
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleString("实名认证");

        ZmOtherFrag zmOtherFrag = new ZmOtherFrag();
        Bundle bundle = new Bundle();
        // This flag is what switches ZmOtherFrag to the mode where the card number is not required
        // for submit.
        bundle.putBoolean("ZmOtherNotPass", true);
        bundle.putString("approvalNote", approvalNote);
        zmOtherFrag.setArguments(bundle);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.flNotPass, zmOtherFrag).commit();
    }
}
