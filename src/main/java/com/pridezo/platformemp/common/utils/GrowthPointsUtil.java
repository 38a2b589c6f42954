package com.pridezo.platformemp.common.utils;

import android.app.Activity;

import com.pridezo.platformemp.bean.GrowthInfoBean;
import com.pridezo.platformemp.common.network.rxrequest.RequestListener;

/**
 * The worker's growth information (EMP_GROWTH_INFO): fetched for Home and Mine, and shown as the
 * worker's card (MyDialog.dialogHonestOrSkillScore) before a service starts.
 */
public class GrowthPointsUtil {

    /**
     * Fetches the growth information; the bean is null when the answer carries none.
     */
    public static void empGrowthInfo(String requestKey, final EmpGrowthInfoListener listener) {
        HttpRequestHelper.empGrowthInfo(requestKey, new RequestListener() {
            @Override
            public void requestSuccess(String url, String json, String msg) {
                if (listener != null) {
                    listener.getGrowthInfoBean(JsonUtils.object(json, GrowthInfoBean.class));
                }
            }

            @Override
            public void requestFail(String url, String json, int typeCode, String msg) {
                if (listener != null) {
                    listener.requestFail(msg);
                }
            }

            @Override
            public void onCompleted(String url) {
            }
        });
    }

    /**
     * Before a service starts: shows the worker's card and calls dialogClose() once it is closed.
     * Without growth information (none, or the request failed) dialogClose() follows at once, so
     * the start never hangs on this step.
     */
    public static void startServiceDialogLogic(final Activity activity, String requestKey, final EmployeeDataListener listener) {
        CustomProgress.openprogress(activity);
        empGrowthInfo(requestKey, new EmpGrowthInfoListener() {
            @Override
            public void getGrowthInfoBean(GrowthInfoBean bean) {
                CustomProgress.closeprogress();
                if (bean == null || activity.isFinishing()) {
                    close(listener);
                    return;
                }
                MyDialog.dialogHonestOrSkillScore(activity, bean, () -> close(listener));
            }

            @Override
            public void requestFail(String msg) {
                CustomProgress.closeprogress();
                TLog.e("growth info failed: " + msg);
                close(listener);
            }
        });
    }

    private static void close(EmployeeDataListener listener) {
        if (listener != null) {
            listener.dialogClose();
        }
    }

    public interface EmpGrowthInfoListener {
        void getGrowthInfoBean(GrowthInfoBean bean);

        void requestFail(String msg);
    }

    public interface EmployeeDataListener {
        /**
         * The worker's card was closed (or there was none to show).
         */
        void dialogClose();
    }
}
