/*
 * Two payment calls for the deposit and annual fee. cashPledgeAnnualFee posts an employee
 * identifier and returns a Pay4CashPledgeAndAnnualFeeResultVO. cashPledgeAnnualFeeSubmit posts a
 * charge identifier with the device IP and a fixed pay type, and returns an ArouseSDKParam. Both
 * send a JSON body built from a string map, while an empty RequestParams still goes to getOrPost
 * with the URL.
 */
package com.pridezo.platformemp.ui.mine.model;

import android.content.Context;
import android.text.TextUtils;

import com.pridezo.platformemp.bean.ArouseSDKParam;
import com.pridezo.platformemp.bean.Pay4CashPledgeAndAnnualFeeResultVO;
import com.pridezo.platformemp.common.network.rxrequest.RequestListener;
import com.pridezo.platformemp.common.network.rxrequest.RequestManager;
import com.pridezo.platformemp.common.network.rxrequest.RequestParams;
import com.pridezo.platformemp.common.utils.IPUtils;
import com.pridezo.platformemp.common.utils.JsonUtils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * @description:  支付
 */


public class PayManager {

    public static void cashPledgeAnnualFee(String showProgress, String employeeId,
                                           final CashPledgeAnnualFeeListener listener) {
        RequestParams params = new RequestParams();
        // Only string values go into this map, and JsonUtils.toJson serializes it into the request
        // body.
        Map<String, String> map = new HashMap();
        // The employeeId argument is sent under the JSON key "scacId".
        map.put("scacId", employeeId);
        // The ID travels in this JSON body, sent with an explicit UTF-8 JSON media type. The
        // params object passed below stays empty.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JsonUtils.toJson(map));
        Observable<String> observable = RequestManager.getInstance().getApiManagerService().cashPledgeAnnualFee(body);
        // This URL must match the cashPledgeAnnualFee service method used to build the observable
        // above.
        RequestManager.getInstance().getOrPost(observable, showProgress, "https://api.worker.example/platformworker/pay/cashPledge-annualFee", params,
                new RequestListener() {
                    @Override
                    public void requestSuccess(String tag, String data, String message) {
                        // The parsed result may be null and is forwarded without a check, and the
                        // listener must be non-null.
                        Pay4CashPledgeAndAnnualFeeResultVO pay4CashPledgeAndAnnualFeeResultVO = JsonUtils.object(data, Pay4CashPledgeAndAnnualFeeResultVO.class);
                        listener.onSuccess(pay4CashPledgeAndAnnualFeeResultVO);
                    }

                    @Override
                    public void requestFail(String tag, String code, int failStatus, String message) {
                        listener.onFailed(message);
                    }

                    @Override
                    public void onCompleted(String tag) {

                    }
                });
    }

    public interface CashPledgeAnnualFeeListener {
        void onSuccess(Pay4CashPledgeAndAnnualFeeResultVO pay4CashPledgeAndAnnualFeeResultVO);

        void onFailed(String message);
    }


    public static void cashPledgeAnnualFeeSubmit(Context context, String showProgress, String chrgId,
                                                 final SubmitListener listener) {
        RequestParams params = new RequestParams();
        Map<String, String> map = new HashMap();
        // The chrgId argument is sent under the JSON key "seaprId".
        map.put("seaprId", chrgId);
        String ip = IPUtils.getIpAddress(context);
        map.put("reqIp", TextUtils.isEmpty(ip) ? "127.0.0.1" : ip);
        // payType is fixed to the string "1" for every submit.
        map.put("payType", "1");
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JsonUtils.toJson(map));

        Observable<String> observable = RequestManager.getInstance().getApiManagerService().cashPledgeAnnualFeeSubmit(body);
        // This URL must match the cashPledgeAnnualFeeSubmit service method used to build the
        // observable above.
        RequestManager.getInstance().getOrPost(observable, showProgress, "https://api.worker.example/platformworker/pay/cashPledge-annualFee/submit", params,
                new RequestListener() {
                    @Override
                    public void requestSuccess(String tag, String data, String message) {
                        ArouseSDKParam arouseSDKParam = JsonUtils.object(data, ArouseSDKParam.class);
                        listener.onSuccess(arouseSDKParam);
                    }

                    @Override
                    public void requestFail(String tag, String code, int failStatus, String message) {
                        // Only this failure callback also passes on failStatus, so the caller can
                        // branch on the numeric status as well as the message.
                        listener.onFailed(message, failStatus);
                    }

                    @Override
                    public void onCompleted(String tag) {

                    }
                });
    }

    /**
     * Receives the parsed ArouseSDKParam on success, or the message and numeric status on failure.
     */
    public interface SubmitListener {
        void onSuccess(ArouseSDKParam arouseSDKParam);

        void onFailed(String message, int status);

    }


}
