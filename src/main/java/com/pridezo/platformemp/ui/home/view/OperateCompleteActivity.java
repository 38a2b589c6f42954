/*
 * Confirmation screen shown after an operation on a work order, holding the order number taken
 * from the launch bundle. The right-hand title text, the back image button and the system back key
 * each post an EventCenter with code 2 on the default EventBus and close the screen. The main
 * button opens DistributionMasterActivity for a result, passing the same order number, and this
 * screen closes itself only when that result comes back as RESULT_OK.
 */
package com.pridezo.platformemp.ui.home.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.platformemp.R;
import com.pridezo.platformemp.base.BaseActivity;

import de.greenrobot.event.EventBus;

public class OperateCompleteActivity extends BaseActivity {
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.imgbtn_back)
    ImageButton imgbtnBack;
    @BindView(R.id.btn)
    Button btn;
    String workOrderNo;
    String guid;
    /**
     * Request code for the DistributionMasterActivity launch; onActivityResult never compares
     * against it, so only the result code decides what happens.
     */
    int ALLOCATION = 4004;
    @Override
    protected void initByBundle(Bundle bundle) {
         workOrderNo = bundle.getString("workOrderNo");
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleString("操作完成");
        tvRight.setText("返回首页");
        tvRight.setOnClickListener(this);
        imgbtnBack.setOnClickListener(this);
        btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tvRight:
                EventBus.getDefault().post(new EventCenter<>(2));
                finish();
                break;
            case R.id.imgbtn_back:

                EventBus.getDefault().post(new EventCenter<>(2));
                finish();
                break;
            case R.id.btn:
                Bundle bundleCallOut = new Bundle();
                bundleCallOut.putString("workOrderNo",workOrderNo);
                readyGoForResult(DistributionMasterActivity.class,ALLOCATION,bundleCallOut);

                break;
            default:
                break;
        }
    }
    @Override
    public void onBackPressed() {
        // The event is posted after super has begun finishing the activity, so the system back key
        // notifies the same way as the two on-screen exits.
        super.onBackPressed();
        EventBus.getDefault().post(new EventCenter<>(2));

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; a cancelled or any other result leaves this screen open.
        if(resultCode == -1){
            finish();
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_operate_complete;
    }
}
