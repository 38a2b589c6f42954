/*
 * Shows the items of one material application, identified by applySecondmentId from the launching
 * bundle, and lets the user confirm receipt. initViewsAndEvents shows the loading view and
 * requests the item list. A successful response is parsed into EmpMaterialApplyDTO rows; the first
 * row fills a header added to the list and decides whether the confirm bar appears. The confirm
 * button opens a two-button dialog that reports back to this activity. Its right button posts the
 * confirmation, and on success the screen sets result code 10001 and finishes.
 */
package com.pridezo.platformemp.ui.mine.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.pridezo.platformemp.R;
import com.pridezo.platformemp.adapter.ApplyForDetailsAdapter;
import com.pridezo.platformemp.base.BaseActivity;
import com.pridezo.platformemp.bean.EmpMaterialApplyDTO;
import com.pridezo.platformemp.common.constants.Constants;
import com.pridezo.platformemp.common.network.rxrequest.RequestListener;
import com.pridezo.platformemp.common.utils.CustomProgress;
import com.pridezo.platformemp.common.utils.DateUtils;
import com.pridezo.platformemp.common.utils.HttpRequestHelper;
import com.pridezo.platformemp.common.utils.MyDialog;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class ApplyForDetailsActivity extends BaseActivity implements MyDialog.Dialog2Listener {

    @BindView(R.id.list_apply_details)
    ListView listAppltDetails;
    @BindView(R.id.btn_sure)
    Button btnSure;
    @BindView(R.id.lin_bottom)
    LinearLayout linBottom;


    /**
     * 0 when the bundle lacks the key; used for the detail request, the header's number and the
     * confirm call.
     */
    private int applySecondmentId = 0;
    /**
     * These header views exist only after addHeadLayout runs, which happens only after a non-empty
     * response.
     */
    TextView tvSingleNumber;
    TextView tvAppicationDate;
    TextView tvAppicationName;
    TextView tvAppicationState;
    private ApplyForDetailsAdapter applicationDetailsAdapter;
    List<EmpMaterialApplyDTO> list = null;

    @Override
    protected void initByBundle(Bundle bundle) {
        applySecondmentId = bundle.getInt("applySecondmentId");
    }

    @Override
    protected void initViewsAndEvents() {
        initView();
        showLoading();
        requestDateFromNet();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_applyfor_details;
    }

    @Override
    protected View getLoadingTargetView() {
        return listAppltDetails;
    }

    private void initView() {
        setTitleString("申领详情");
        // The activity is the click listener; onClick below dispatches by view id.
        btnSure.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Base-class click handling runs first for every click.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_sure:
                // The activity itself receives the dialog callbacks; rightOnclick sends the
                // confirmation.
                MyDialog.dialog2Btn(this, "确定要确认收货吗？", "取消", "确定", this);
                break;
        }

    }


    private void addHeadLayout() {
        // A new header is added on each call; refreshView(String) is the only caller, and it runs
        // once per successful request.
        View headerview = LayoutInflater.from(this).inflate(R.layout.applyfor_details_head, null);
        tvSingleNumber = (TextView) headerview.findViewById(R.id.tvSingleNumber);
        tvAppicationDate = (TextView) headerview.findViewById(R.id.tv_appication_date);
        tvAppicationName = (TextView) headerview.findViewById(R.id.tv_appication_name);
        tvAppicationState = (TextView) headerview.findViewById(R.id.tv_appication_state);
        listAppltDetails.addHeaderView(headerview);

    }


    private void requestDateFromNet() {
        HttpRequestHelper.getMyApplyInfoData(REQUEST_KEY, applySecondmentId, new RequestListener() {
            @Override
            public void requestSuccess(String code, String data, String msg) {
                // The no-argument refreshView runs on both success and failure, pairing with the
                // showLoading call in initViewsAndEvents.
                refreshView();
                refreshView(data);

            }

            @Override
            public void requestFail(String code, String data, int status, String msg) {
                refreshView();

            }

            @Override
            public void onCompleted(String code) {

            }
        });
    }


    @SuppressLint("SetTextI18n")
    private void refreshView(String data) {
        // Gson's TypeToken only supplies the generic List<EmpMaterialApplyDTO> type; fastjson does
        // the parsing.
        Type type = new TypeToken<List<EmpMaterialApplyDTO>>() {
        }.getType();
        list = JSON.parseObject(data, type);
        // A null or empty result leaves the list with no header or adapter, and the bottom bar
        // stays as the layout set it.
        if (list != null && list.size() > 0) {
            addHeadLayout();
            // Every header field and the bottom-bar choice come from the first row; the adapter
            // gets that one status for all rows.
            int status = list.get(0).getStatus();
            applicationDetailsAdapter = new ApplyForDetailsAdapter(this, status);
            listAppltDetails.setAdapter(applicationDetailsAdapter);

            // The application id itself is shown as the application number.
            tvSingleNumber.setText("申领单号：" + applySecondmentId
            );
            tvAppicationDate.setText(DateUtils.getFormatDate(list.get(0).getApplyTime(), DateUtils.fullPattern2));
            tvAppicationName.setText(list.get(0).getStationName());
            tvAppicationState.setText(list.get(0).getStatusValue());

            applicationDetailsAdapter.addListBottom(list);

            // The confirm bar appears only when the first row's status equals Constants.ON_RODE.
            if (status == Constants.ON_RODE) {
                linBottom.setVisibility(View.VISIBLE);

            } else {
                linBottom.setVisibility(View.GONE);
            }
        }
    }


    private void confirm(int applyId) {
        CustomProgress.openprogress(mActivity);
        HttpRequestHelper.getMyApplyConfirmData(REQUEST_KEY, applyId, new RequestListener() {
            @Override
            public void requestSuccess(String code, String data, String msg) {

                showToast(msg);
                CustomProgress.closeprogress();
                // Result code 10001 tells the caller that receipt was confirmed, before this
                // screen closes.
                setResult(10001);
                finish();
            }

            @Override
            public void requestFail(String code, String data, int status, String msg) {
                // On failure only the progress dialog is closed; no message is shown, and the
                // screen stays open.
                CustomProgress.closeprogress();

            }

            @Override
            public void onCompleted(String code) {

            }
        });
    }

    @Override
    public void dismiss() {

    }

    @Override
    public void rightOnclick() {
        // Any exception thrown while starting the request is printed and then dropped.
        try {
            confirm(applySecondmentId);//确认收货
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void leftOnclick() {

    }
}
