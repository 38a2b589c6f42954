/*
 * Hosts the two-step real-name flow in a pager that cannot be swiped: page 0 holds face
 * recognition and page 1 the other details. On start it shows the loading view and sends the
 * pre-action request. A successful response builds both pages, and if the result says recognition
 * already passed, it records that and jumps to page 1. faceRecognitionPassed is the shared gate:
 * tab clicks towards page 1 are refused until it is true, and an event-bus event with code 9 sets
 * it and switches pages. A failed request shows an error view whose retry sends the request again.
 */
package com.pridezo.platformemp.ui.home.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.platformemp.R;
import com.pridezo.platformemp.adapter.VPFragmentAdapter;
import com.pridezo.platformemp.base.BaseActivity;
import com.pridezo.platformemp.base.BaseFragment;
import com.pridezo.platformemp.bean.SesameRealNameCertifiedResultVO;
import com.pridezo.platformemp.common.network.rxrequest.RequestListener;
import com.pridezo.platformemp.common.utils.HttpRequestHelper;
import com.pridezo.platformemp.common.utils.JsonUtils;
import com.pridezo.platformemp.common.widgets.XViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 芝麻信用——实名认证
 */
public class ZmRealNameAuthActivity extends BaseActivity implements RequestListener {

    @BindView(R.id.llLoadingTargetView)
    LinearLayout llLoadingTargetView;
    @BindView(R.id.imgOne)
    ImageView imgOne;
    @BindView(R.id.tvIdentityInfo)
    TextView tvIdentityInfo;
    @BindView(R.id.imgIdentityUnderline)
    ImageView imgIdentityUnderline;
    @BindView(R.id.llIdentityInfo)
    LinearLayout llIdentityInfo;
    @BindView(R.id.imgTwo)
    ImageView imgTwo;
    @BindView(R.id.tvOtherInfo)
    TextView tvOtherInfo;
    @BindView(R.id.imgOtherUnderline)
    ImageView imgOtherUnderline;
    @BindView(R.id.llOtherInfo)
    LinearLayout llOtherInfo;
    @BindView(R.id.xvp)
    XViewPager xvp;

    /**
     * Set by a passing pre-action result or by the code 9 event, and cleared only when a later
     * pre-action result does not pass.
     */
    private boolean faceRecognitionPassed;

    @Override
    protected boolean needBindEventBus() {
        return true;
    }

    @Override
    protected View getLoadingTargetView() {
        return llLoadingTargetView;
    }

    @Override
    protected void hasEventComing(EventCenter eventCenter) {
        super.hasEventComing(eventCenter);

        //人脸识别结果回调 9：认证成功
        if (eventCenter.getEventCode() == 9) {
            faceRecognitionPassed = true;
            imgOne.setImageResource(R.mipmap.ic_real_name_ok);
            intentZmOtherFrag();
        }
    }


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_zm_real_name_auth;
    }

    @Override
    protected void initByBundle(Bundle bundle) {

    }

    @Override
    protected void initViewsAndEvents() {

        setTitleString("实名认证");

        llIdentityInfo.setOnClickListener(this);
        llOtherInfo.setOnClickListener(this);
        imgOne.setOnClickListener(this);
        imgTwo.setOnClickListener(this);

        showLoading();

        // Page setup waits for this request; requestSuccess creates the adapter and both pages.
        actionPre();

    }

    private void actionPre() {
        //platformworker自定义芝麻认证前置请求
        HttpRequestHelper.actionPre(REQUEST_KEY, this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.imgOne:
            case R.id.llIdentityInfo:
                //填写身份证前先进行人脸识别。人脸识别是通过的情况下，才能填写身份证
                tvIdentityInfo.setTextColor(getResources().getColor(R.color.color_222222));
                tvOtherInfo.setTextColor(getResources().getColor(R.color.color_acacac));
                imgIdentityUnderline.setVisibility(View.VISIBLE);
                imgOtherUnderline.setVisibility(View.INVISIBLE);

                // The first tab icon shows the check mark variant once recognition has passed, and
                // the numbered variant otherwise.
                if (faceRecognitionPassed) {
                    imgOne.setImageResource(R.mipmap.ic_real_name_ok_select);
                } else {
                    imgOne.setImageResource(R.mipmap.ic_real_name_one_select);
                }
                imgTwo.setImageResource(R.mipmap.ic_real_name_two);

                selectPager(0);
                break;
            case R.id.imgTwo:
            case R.id.llOtherInfo:
                //填写其它信息时，人脸识别是通过的情况下，才能填写其它信息
                if (faceRecognitionPassed) {
                    intentZmOtherFrag();
                } else {
                    showToast("请先输入身份信息");
                }
                break;
        }
    }

    /**
     * Highlights the second tab, marks step one as done and moves to page 1; each caller checks or
     * sets faceRecognitionPassed before calling.
     */
    private void intentZmOtherFrag() {
        //填写身份证前先进行人脸识别。人脸识别是通过的情况下，才能填写其它信息
        tvOtherInfo.setTextColor(getResources().getColor(R.color.color_222222));
        tvIdentityInfo.setTextColor(getResources().getColor(R.color.color_acacac));
        imgIdentityUnderline.setVisibility(View.INVISIBLE);
        imgOtherUnderline.setVisibility(View.VISIBLE);

        imgOne.setImageResource(R.mipmap.ic_real_name_ok);
        imgTwo.setImageResource(R.mipmap.ic_real_name_two_select);

        selectPager(1);
    }

    /**
     * 切换Fragment显示
     */
    private void selectPager(int index) {
        // Out-of-range indexes are ignored; the two callers only pass 0 or 1.
        if (index < 0 || index > xvp.getAdapter().getCount()) {
            return;
        }
        xvp.setCurrentItem(index, true);
    }

    /**
     * Only the pre-action response is handled; responses for any other URL on this listener are
     * ignored.
     */
    @Override
    public void requestSuccess(String requestUrl, String data, String msg) {
        //platformworker自定义芝麻认证前置请求
        if (requestUrl.equals("https://wechat.platform.example/platformworker/certified/sesame/action/pre")) {
            refreshView();

            //实名认证结果
            SesameRealNameCertifiedResultVO sesameRealNameCertifiedResultVO = JsonUtils.object(data,
                    SesameRealNameCertifiedResultVO.class);

            //人脸识别 Fragment
            List<BaseFragment> list = new ArrayList<>();

            ZmFaceRecognitionFrag zmFaceRecognitionFrag = new ZmFaceRecognitionFrag();
            // A null result leaves faceRecognitionPassed unchanged and the face page without
            // arguments.
            if (null != sesameRealNameCertifiedResultVO) {
                // Passing requires both hasCertifiedInfo and passed; only then does the face page
                // receive the result so it can show the certified data.
                if (isFaceRecognitionPass(sesameRealNameCertifiedResultVO)) {
                    //人脸识别认证成功，回显数据，不能再次进行人脸识别了，只能继续填写其它信息
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("SesameRealNameCertifiedResultVO", sesameRealNameCertifiedResultVO);
                    zmFaceRecognitionFrag.setArguments(bundle);
                    faceRecognitionPassed = true;
                    imgOne.setImageResource(R.mipmap.ic_real_name_ok_select);
                } else {
                    faceRecognitionPassed = false;
                    imgOne.setImageResource(R.mipmap.ic_real_name_one_select);
                }
            }
            list.add(zmFaceRecognitionFrag);
            list.add(new ZmOtherFrag());

            // With the limit equal to the page count, both pages stay alive, so ZmOtherFrag's
            // inputs survive a switch back to page 0. Scrolling is off, so the tabs are the only
            // way to move between pages.
            xvp.setOffscreenPageLimit(list.size());
            xvp.setEnableScroll(false);

            VPFragmentAdapter mVPFragmentAdapter =
                    new VPFragmentAdapter(getSupportFragmentManager(), list);
            xvp.setAdapter(mVPFragmentAdapter);

            // Jumps straight to the details page when recognition has already passed, after the
            // adapter exists.
            if (null != sesameRealNameCertifiedResultVO && isFaceRecognitionPass(sesameRealNameCertifiedResultVO)) {
                intentZmOtherFrag();
            }
        }
    }

    private boolean isFaceRecognitionPass(SesameRealNameCertifiedResultVO sesameRealNameCertifiedResultVO) {
        return sesameRealNameCertifiedResultVO.hasCertifiedInfo && sesameRealNameCertifiedResultVO.passed;
    }

    @Override
    public void requestFail(String requestUrl, String data, int httpCode, String msg) {
        //platformworker自定义芝麻认证前置请求
        if (requestUrl.equals("https://wechat.platform.example/platformworker/certified/sesame/action/pre")) {
            refreshView();

            // Retry shows the loading view again and resends the same pre-action request.
            showError(msg, view -> {
                showLoading();
                actionPre();
            });
        }
    }

    @Override
    public void onCompleted(String requestUrl) {

    }
}
