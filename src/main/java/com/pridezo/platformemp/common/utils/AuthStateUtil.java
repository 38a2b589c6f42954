package com.pridezo.platformemp.common.utils;

import android.app.Activity;

import com.pridezo.platformemp.R;
import com.pridezo.platformemp.bean.AuthStateListBean;
import com.pridezo.platformemp.common.network.rxrequest.RequestListener;

/**
 * Gate for what only a certified and assigned worker may do: asks the server for the worker's
 * approval states (authStateList) and calls success() when both approvals passed and the worker
 * belongs to a distribution station (the same test as MyDialog's certification pop-up). Otherwise
 * the caller's message is shown in a one-button dialog and fail() follows; a failed request shows
 * the server's message as a toast and also ends in fail().
 */
public class AuthStateUtil {

    public static void isCertification(final Activity activity, String requestKey, final String msg, final CallBack callBack) {
        CustomProgress.openprogress(activity);
        HttpRequestHelper.authStateList(requestKey, new RequestListener() {
            @Override
            public void requestSuccess(String url, String json, String message) {
                CustomProgress.closeprogress();
                AuthStateListBean bean = JsonUtils.object(json, AuthStateListBean.class);
                if (bean != null && bean.isApprovalStatus(bean) && bean.isDistributionStation(bean.stationId)) {
                    if (callBack != null) {
                        callBack.success();
                    }
                    return;
                }
                if (!activity.isFinishing()) {
                    MyDialog.dialog1Btn(activity, msg, activity.getString(R.string.utils_i_know), null);
                }
                if (callBack != null) {
                    callBack.fail();
                }
            }

            @Override
            public void requestFail(String url, String json, int typeCode, String message) {
                CustomProgress.closeprogress();
                ToastUtils.getInstance().showToast(message);
                if (callBack != null) {
                    callBack.fail();
                }
            }

            @Override
            public void onCompleted(String url) {
            }
        });
    }

    public interface CallBack {
        void success();

        void fail();
    }
}
