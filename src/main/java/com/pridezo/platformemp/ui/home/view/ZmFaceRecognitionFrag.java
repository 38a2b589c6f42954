/*
 * Runs real-name face verification. The entered name and ID number go to an init request, and the
 * returned bizNo and merchantId then start the ZMCertification SDK flow. The SDK reports back
 * through onFinish. On success the fragment posts an event, locks the form and asks the server for
 * the verification status. If a result object is passed in the arguments, the form is filled and
 * locked straight away as already verified.
 */
package com.pridezo.platformemp.ui.home.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.platformemp.R;
import com.pridezo.platformemp.base.BaseFragment;
import com.pridezo.platformemp.bean.SesameCertifiedInitVO;
import com.pridezo.platformemp.bean.SesameRealNameCertifiedResultVO;
import com.pridezo.platformemp.common.network.rxrequest.RequestListener;
import com.pridezo.platformemp.common.utils.HttpRequestHelper;
import com.pridezo.platformemp.common.utils.ViewDataUtils;
import com.zmxy.ZMCertification;
import com.zmxy.ZMCertificationListener;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/*************** 芝麻信用实名认证 ***************/
public class ZmFaceRecognitionFrag extends BaseFragment implements View.OnClickListener, ZMCertificationListener, RequestListener {
    @BindView(R.id.edName)
    EditText edName;
    @BindView(R.id.edIdNumber)
    EditText edIdNumber;
    @BindView(R.id.btnFaceRecognition)
    Button btnFaceRecognition;

    /**
     * A singleton SDK instance. This fragment registers as its listener in initViewsAndEvents and
     * before each certification, and removes itself in onFinish and onDestroyView.
     */
    private ZMCertification zmCertification;
    /**
     * Set from the init response and reused in the status query after a successful verification;
     * it stays null until an init request succeeds.
     */
    private String bizNo;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.frag_face_recognition;
    }


    /**
     * 不可编辑
     */
    private void passed() {
        edName.setFocusable(false);
        edName.setClickable(false);
        edName.setFocusableInTouchMode(false);

        edIdNumber.setFocusable(false);
        edIdNumber.setClickable(false);
        edIdNumber.setFocusableInTouchMode(false);
        ViewDataUtils.setButtonClickableStyle(btnFaceRecognition, false);
        btnFaceRecognition.setText("人脸识别（已通过）");
    }

    @Override
    protected void initViewsAndEvents() {
        //人脸识别
        btnFaceRecognition.setOnClickListener(this);
        //芝麻信用实名认证
        zmCertification = ZMCertification.getInstance();
        zmCertification.setZMCertificationListener(this);

        if (getArguments() != null) {
            // A non-null result under this key means verification is already done, so the form is
            // shown read-only.
            SesameRealNameCertifiedResultVO serializable = (SesameRealNameCertifiedResultVO) getArguments().getSerializable("SesameRealNameCertifiedResultVO");
            if (serializable != null) {
                edName.setText(serializable.realName);
                edIdNumber.setText(serializable.idCardNo);
                passed();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnFaceRecognition://验证人脸识别
                // Both fields are trimmed, and an empty value stops the request with a toast; no
                // further format check happens here.
                String name = edName.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    showToast("请输入真实姓名");
                    return;
                }
                String cardNumber = edIdNumber.getText().toString().trim();
                if (TextUtils.isEmpty(cardNumber)) {
                    showToast("请输入身份证号");
                    return;
                }

                SesameCertifiedInitVO initVO = new SesameCertifiedInitVO();
                initVO.name = name;
                initVO.cardNumber = cardNumber;
                // The progress indicator shown here is closed in requestSuccess or requestFail
                // when the init URL answers.
                openprogress();
                HttpRequestHelper.sesameActionInit(REQUEST_KEY, initVO, this);
                break;
            default:
                break;
        }
    }

    /**
     * 接口成功回调
     */
    @Override
    public void requestSuccess(String url, String decode, String msg) {
        if (url.equals("https://wechat.platform.example/platformworker/certified/sesame/action/init")) {//芝麻实名认证-初始化
            closeprogress();
            try {
                // A JSON parse failure is only printed: no toast appears and certification does
                // not start. Missing keys give empty strings through optString.
                JSONObject object = new JSONObject(decode);
                bizNo = object.optString("bizNo");
                String merchantId = object.optString("merchantId");
                // Registers again because onFinish and onDestroyView clear the listener, and the
                // SDK needs this fragment registered to report back.
                zmCertification.setZMCertificationListener(this);
                zmCertification.startCertification(mActivity, bizNo, merchantId, null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 接口失败回调
     */
    @Override
    public void requestFail(String url, String decode, int errorcode, String errormsg) {
        // Only the init request's failure is surfaced; failures of other URLs are ignored here.
        if (url.equals("https://wechat.platform.example/platformworker/certified/sesame/action/init")) {//芝麻实名认证-初始化
            closeprogress();
            showToast(errormsg);
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters so the SDK cannot call back into a fragment whose views are gone.
        if (zmCertification != null) {
            zmCertification.setZMCertificationListener(null);
        }
        super.onDestroyView();
    }

    /**
     * 芝麻信用实名认证回调
     */
    @Override
    public void onCompleted(String s) {

    }

    /**
     * 芝麻信用实名认证回调
     */
    @Override
    public void onFinish(boolean isCanceled, boolean succeeded, int code) {
        // Clears the listener before acting on the outcome, so each certification attempt delivers
        // at most one result here.
        zmCertification.setZMCertificationListener(null);
        if (isCanceled) {
            toastError(code);
        } else if (succeeded) {
            // Posts an EventCenter with code 9 to the default EventBus, locks the form and then
            // queries the status with the saved bizNo.
            EventBus.getDefault().post(new EventCenter(9));
            passed();
            HttpRequestHelper.sesameActionQuery(REQUEST_KEY, bizNo, this);//查询认证状态
        } else {
            toastError(code);
        }
    }

    /**
     * Maps each SDK error code to a message; codes without a case, including 19 and 21, show the
     * network-error text.
     */
    private void toastError(int errorCode) {
        String msg;
        switch (errorCode) {
            case 0:
                msg = "无";
                break;
            case 1:
                msg = "用户人脸与数据库中的人脸比对分数较低";
                break;
            case 2:
                msg = "手机在不支持列表里";
                break;
            case 3:
                msg = "缺少手机权限";
                break;
            case 4:
                msg = "没有联网权限";
                break;
            case 5:
                msg = "没有打开相机的权限";
                break;
            case 6:
                msg = "无法读取运动数据的权限";
                break;
            case 7:
                msg = "人脸采集算法初始化失败";
                break;
            case 8:
                msg = "发生网络错误";
                break;
            case 9:
                msg = "传入的bizNO有误";
                break;
            case 10:
                msg = "此APP的bundle_id在系统的黑名单库里";
                break;
            case 11:
                msg = "数据源错误";
                break;
            case 12:
                msg = "服务发生内部错误";
                break;
            case 13:
                msg = "bizNO和merchantID不匹配";
                break;
            case 14:
                msg = "SDK版本过旧";
                break;
            case 15:
                msg = "身份证号和姓名的格式不正确";
                break;
            case 16:
                msg = "身份证号和姓名在一天内使用次数过多";
                break;
            case 17:
                msg = "用户当前的设备时间与授权时间不符";
                break;
            case 18:
                msg = "没有写存储空间的权限";
                break;
            case 20:
                msg = "商户上传的底库图像出现问题";
                break;
            case 22:
                msg = "用户在公安部门的证件照片不够清晰";
                break;
            default:
                msg = "网络异常";
                break;
        }
        showToast(msg);
    }
}
