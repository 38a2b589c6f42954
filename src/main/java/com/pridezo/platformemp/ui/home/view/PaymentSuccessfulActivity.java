/*
 * Success screen shown after a payment on a work order, with the system back image button hidden.
 * Its first link posts EventCenter codes 2 and then 1 on the default EventBus and closes the
 * screen. The other link opens OrderDetailsActivity with the work order number from the launch
 * bundle and also closes this screen, so going back from the details does not return here.
 */
package com.pridezo.platformemp.ui.home.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.platformemp.R;
import com.pridezo.platformemp.base.BaseActivity;

import de.greenrobot.event.EventBus;

public class PaymentSuccessfulActivity extends BaseActivity {

    @BindView(R.id.imgbtn_back)
    ImageButton imgbtnBack;
    @BindView(R.id.tvBackHome)
    TextView tvBackHome;
    @BindView(R.id.tvCheckOrder)
    TextView tvCheckOrder;

    private String workOrderNo;

    @Override
    protected void initByBundle(Bundle bundle) {
        // Kept only to pass on to OrderDetailsActivity; it is null if the bundle has no such key.
        workOrderNo = bundle.getString("workOrderNo");
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleString("收款成功");
        // With the image button gone, the two text links are the on-screen ways out.
        imgbtnBack.setVisibility(View.GONE);
        tvBackHome.setOnClickListener(this);
        tvCheckOrder.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tvBackHome:
                // The two events are posted in this fixed order before finishing; listeners
                // receive code 2 before code 1.
                EventBus.getDefault().post(new EventCenter<>(2));
                EventBus.getDefault().post(new EventCenter<>(1));
                finish();
                break;
            case R.id.tvCheckOrder:
                Bundle bundle = new Bundle();
                bundle.putString("workOrderNo", workOrderNo);
                readyGo(OrderDetailsActivity.class,bundle);
                finish();
                break;
            default:
                break;
        }
    }
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_payment_successful;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        // Overrides a hook in BaseActivity; its effect lies in that base class.
        return false;
    }
}
