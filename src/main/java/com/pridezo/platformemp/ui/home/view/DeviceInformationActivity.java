/*
 * Displays the model, number and optional expiry of a device passed in the bundle and lets the
 * user either save it to the work order or reject it. Saving sends the device and the scanned
 * device number to the server, posts event code 13 with the returned device list and closes the
 * screen. Rejecting asks for confirmation, then reopens CaptureActivity with the scan parameters
 * and work order id so the device can be scanned again.
 */
package com.pridezo.platformemp.ui.home.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.platformemp.R;
import com.pridezo.platformemp.base.BaseActivity;
import com.pridezo.platformemp.bean.AlarmInfoBean;
import com.pridezo.platformemp.common.network.rxrequest.RequestListener;
import com.pridezo.platformemp.common.utils.HttpRequestHelper;
import com.pridezo.platformemp.common.utils.JsonUtils;
import com.pridezo.platformemp.common.utils.MyDialog;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 设备信息
 */

public class DeviceInformationActivity extends BaseActivity {

    @BindView(R.id.tvOk)
    TextView tvOk;
    @BindView(R.id.tvDeviceModel)
    TextView tvDeviceModel;
    @BindView(R.id.tvDeviceNo)
    TextView tvDeviceNo;
    @BindView(R.id.tvDeviceExpiry)
    TextView tvDeviceExpiry;
    @BindView(R.id.rlDeviceExpiry)
    RelativeLayout rlDeviceExpiry;
    @BindView(R.id.tvInfoError)
    TextView tvInfoError;


    /**
     * The device shown on screen and sent on save; it must be in the bundle, because
     * initViewsAndEvents reads it without a null check.
     */
    private AlarmInfoBean alarmInfoBean;

    private int workOrderId;

    private int inputType;

    /**
     * Scan parameters forwarded back to CaptureActivity on rejection; their device number is sent
     * alongside alarmInfoBean when saving.
     */
    private AlarmInfoBean scanAlarmInfoParameter;

    @Override
    protected void initByBundle(Bundle bundle) {
        scanAlarmInfoParameter = (AlarmInfoBean) bundle.getSerializable("scanAlarmInfoParameter");
        alarmInfoBean = (AlarmInfoBean) bundle.getSerializable("AlarmInfoBean");
        // Missing keys give 0 for both workOrderId and inputType; inputType is passed unchanged to
        // the save request.
        workOrderId = bundle.getInt("workOrderId");
        inputType = bundle.getInt("inputType");

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_device_information;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleString("设备信息");
        tvInfoError.setOnClickListener(this);
        tvOk.setOnClickListener(this);
        tvDeviceModel.setText(alarmInfoBean.getDeviceModel());
        tvDeviceNo.setText(alarmInfoBean.getDeviceNo());
        // A null or empty expiry hides the whole expiry row instead of showing a blank value.
        if (!TextUtils.isEmpty(alarmInfoBean.getDeviceExpiry())) {
            rlDeviceExpiry.setVisibility(View.VISIBLE);
            tvDeviceExpiry.setText(alarmInfoBean.getDeviceExpiry());
        } else {
            rlDeviceExpiry.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            //设备保存
            case R.id.tvOk:
                saveDeviceInfo();
                break;
            //信息有误
            case R.id.tvInfoError:
                //确认设备信息与真实设备不相符吗
                MyDialog.dialog2BtnNew(mActivity, "确定信息与真实设备不相符吗?", "若不相符请更换设备后再次扫码", () -> {
                    //跳转到扫码页面
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("scanAlarmInfoParameter", scanAlarmInfoParameter);
                    bundle.putInt("workOrderId", workOrderId);
                    readyGo(CaptureActivity.class, bundle);
                    finish();
                });
                break;
        }

    }


    /**
     * 保存设备信息
     */
    private void saveDeviceInfo() {
        openprogress();
        // workOrderId is concatenated with an empty string to send it as text.
        HttpRequestHelper.saveDeviceInfo(REQUEST_KEY, workOrderId + "", alarmInfoBean, scanAlarmInfoParameter.getDeviceNo(), inputType, new RequestListener() {
            @Override
            public void requestSuccess(String key, String data, String message) {
                closeprogress();
                // The response data is parsed as a list of devices and posted with event code 13
                // so the device list can be refreshed before this screen finishes.
                List<AlarmInfoBean> alarmInfoBeanList = JsonUtils.json2List(data, AlarmInfoBean.class);
                //保存设备信息成功后  更新外层设备信息列表
                EventBus.getDefault().post(new EventCenter<>(13, alarmInfoBeanList));
                finish();
            }

            @Override
            public void requestFail(String key, String data, int code, String message) {
                // On failure the screen stays open with the server's message shown, so the user
                // can try saving again.
                closeprogress();
                showToast(message);
            }

            @Override
            public void onCompleted(String key) {

            }
        });
    }
}
