package com.pridezo.platformemp.ui.home.view;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.pridezo.platformemp.R;
import com.pridezo.platformemp.adapter.ChangeReasonAdapter;
import com.pridezo.platformemp.base.BaseActivity;
import com.pridezo.platformemp.bean.SvcOrderChangeReasonPo;
import com.pridezo.platformemp.common.constants.IntentKey;
import com.pridezo.platformemp.common.network.rxrequest.RequestListener;
import com.pridezo.platformemp.common.utils.HttpRequestHelper;
import com.pridezo.platformemp.common.utils.JsonUtils;
import com.pridezo.platformemp.common.utils.OrderDetailUtil;
import com.pridezo.platformemp.enums.OrderReason;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 拒单 / 关闭订单: the worker picks one reason of the list that getChangeReason answers for the
 * reason type (changeReason 8 refuse, 9 close), may add a remark, and the order is refused through
 * refuseOrder or closed through closeOrder. RESULT_OK tells the caller to reload.
 */
public class CloseRefuseActivity extends BaseActivity {

    String workOrderNo;
    /**
     * OrderReason code: REFUSE (8) or CLOSE (9); it is also the reasonType of the reason list.
     */
    int changeReason;

    ListView lvReason;
    EditText edRemark;
    Button btnSubmit;
    ChangeReasonAdapter changeReasonAdapter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_close_refuse;
    }

    @Override
    protected void initByBundle(Bundle extras) {
        workOrderNo = extras.getString(IntentKey.WORK_ORDER_NO);
        changeReason = extras.getInt(IntentKey.CHANGE_REASON);
    }

    @Override
    protected View getLoadingTargetView() {
        return findViewById(R.id.lvReason);
    }

    private boolean isRefuse() {
        return OrderReason.REFUSE.code() == changeReason;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleString(isRefuse() ? "拒单" : "关闭订单");
        lvReason = findViewById(R.id.lvReason);
        edRemark = findViewById(R.id.edRemark);
        btnSubmit = findViewById(R.id.btnSubmit);
        changeReasonAdapter = new ChangeReasonAdapter(mActivity);
        lvReason.setAdapter(changeReasonAdapter);
        // One reason at a time: the tapped row is selected and every other row cleared.
        lvReason.setOnItemClickListener((parent, view, position, id) -> {
            List<SvcOrderChangeReasonPo> list = changeReasonAdapter.getList();
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setSelect(i == position);
            }
            changeReasonAdapter.notifyDataSetChanged();
        });
        btnSubmit.setOnClickListener(this);
        getChangeReason();
    }

    private void getChangeReason() {
        showLoading();
        HttpRequestHelper.getChangeReason(REQUEST_KEY, String.valueOf(changeReason), workOrderNo, new RequestListener() {
            @Override
            public void requestSuccess(String url, String json, String msg) {
                refreshView();
                List<SvcOrderChangeReasonPo> list = JsonUtils.json2List(json, SvcOrderChangeReasonPo.class);
                changeReasonAdapter.clearList();
                if (list != null && list.size() > 0) {
                    changeReasonAdapter.addListBottom(list);
                } else {
                    showEmpty("暂无原因");
                }
            }

            @Override
            public void requestFail(String url, String json, int typeCode, String msg) {
                refreshView();
                showError(msg, v -> getChangeReason());
            }

            @Override
            public void onCompleted(String url) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btnSubmit) {
            submit();
        }
    }

    private SvcOrderChangeReasonPo selectedReason() {
        List<SvcOrderChangeReasonPo> list = changeReasonAdapter.getList();
        if (list != null) {
            for (SvcOrderChangeReasonPo po : list) {
                if (po.isSelect()) {
                    return po;
                }
            }
        }
        return null;
    }

    /**
     * Sends the order number, the reason type, the chosen reason and the remark. Nothing is sent
     * until a reason is chosen.
     */
    private void submit() {
        SvcOrderChangeReasonPo reason = selectedReason();
        if (reason == null) {
            showToast(isRefuse() ? "请选择拒单原因" : "请选择关闭原因");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("workOrderNo", workOrderNo);
        params.put("reasonType", changeReason);
        params.put("reasonName", reason.getReasonName());
        params.put("reason", reason);
        String remark = edRemark.getText().toString().trim();
        if (!TextUtils.isEmpty(remark)) {
            params.put("remark", remark);
        }
        String json = JsonUtils.toJson(params);
        RequestListener listener = new RequestListener() {
            @Override
            public void requestSuccess(String url, String data, String msg) {
                closeprogress();
                showToast(msg);
                OrderDetailUtil.INSTANCE.refreshHomepageOrderData();
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void requestFail(String url, String data, int typeCode, String msg) {
                closeprogress();
                showToast(msg);
            }

            @Override
            public void onCompleted(String url) {
                closeprogress();
            }
        };
        openprogress();
        if (isRefuse()) {
            HttpRequestHelper.refuseOrder(REQUEST_KEY, json, listener);
        } else {
            HttpRequestHelper.closeOrder(REQUEST_KEY, json, listener);
        }
    }
}
