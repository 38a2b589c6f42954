package com.pridezo.platformemp.ui.home.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pridezo.platformemp.R;
import com.pridezo.platformemp.base.BaseActivity;
import com.pridezo.platformemp.bean.OrderRescheduledParamVO;
import com.pridezo.platformemp.common.constants.IntentKey;
import com.pridezo.platformemp.common.network.rxrequest.RequestListener;
import com.pridezo.platformemp.common.utils.HttpRequestHelper;
import com.pridezo.platformemp.common.utils.OrderDetailUtil;


/**
 * 改约: reschedules an order. The new time is chosen on DoorTimeActivity in its reschedule mode
 * (createOrder false), which reads the time table and locks the worker's time through lockEmpTime;
 * the locked time is then sent through rescheduled. RESULT_OK tells the caller to reload.
 */
public class ChangeOrderActivity extends BaseActivity {

    private static final int CODE_DOOR_TIME = 100;

    int workOrderId;
    String workOrderNo;
    String userLongitude;
    String userLatitude;
    String guid;
    /**
     * The time locked on DoorTimeActivity; null until one is chosen.
     */
    OrderRescheduledParamVO orderRescheduledParamVO;

    TextView tvChangeTime;
    Button btnSubmit;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_change_order;
    }

    @Override
    protected void initByBundle(Bundle extras) {
        workOrderId = extras.getInt(IntentKey.WORKORDERID);
        workOrderNo = extras.getString(IntentKey.WORK_ORDER_NO);
        userLongitude = extras.getString(IntentKey.USER_LONGITUDE);
        userLatitude = extras.getString(IntentKey.USER_LATITUDE);
        guid = extras.getString(IntentKey.GUID);
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleString("改约");
        ((TextView) findViewById(R.id.tvWorkOrderNo)).setText(workOrderNo);
        tvChangeTime = findViewById(R.id.tvChangeTime);
        btnSubmit = findViewById(R.id.btnSubmit);
        findViewById(R.id.rlChangeTime).setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rlChangeTime:
                selectTime();
                break;
            case R.id.btnSubmit:
                rescheduled();
                break;
            default:
                break;
        }
    }

    /**
     * Opens the time table of this order; the guid issued before this screen opened travels with
     * every request, so the lock and the reschedule belong together.
     */
    private void selectTime() {
        Bundle bundle = new Bundle();
        bundle.putInt(IntentKey.WORKORDERID, workOrderId);
        bundle.putString(IntentKey.WORK_ORDER_NO, workOrderNo);
        bundle.putString(IntentKey.GUID, guid);
        bundle.putString(IntentKey.USER_LONGITUDE, userLongitude);
        bundle.putString(IntentKey.USER_LATITUDE, userLatitude);
        bundle.putBoolean(IntentKey.CREATE_ORDER, false);
        if (orderRescheduledParamVO != null) {
            bundle.putSerializable(IntentKey.APPOINTMENT_TIME, orderRescheduledParamVO.getAppointmentTime());
        }
        readyGoForResult(DoorTimeActivity.class, CODE_DOOR_TIME, bundle);
    }

    private void rescheduled() {
        if (orderRescheduledParamVO == null) {
            showToast("请选择改约时间");
            return;
        }
        openprogress();
        HttpRequestHelper.rescheduled(REQUEST_KEY, JSON.toJSONString(orderRescheduledParamVO), new RequestListener() {
            @Override
            public void requestSuccess(String url, String json, String msg) {
                closeprogress();
                showToast(msg);
                OrderDetailUtil.INSTANCE.refreshHomepageOrderData();
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void requestFail(String url, String json, int typeCode, String msg) {
                closeprogress();
                showToast(msg);
            }

            @Override
            public void onCompleted(String url) {
                closeprogress();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CODE_DOOR_TIME && resultCode == Activity.RESULT_OK && data != null) {
            orderRescheduledParamVO = (OrderRescheduledParamVO) data.getSerializableExtra("orderTimeTableParamVO");
            if (orderRescheduledParamVO != null) {
                tvChangeTime.setText(orderRescheduledParamVO.getDate() + " " + orderRescheduledParamVO.getRescheduleTime());
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
