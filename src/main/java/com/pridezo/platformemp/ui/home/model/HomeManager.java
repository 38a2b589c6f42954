/*
 * Static helpers for home-screen start-up requests. One fetches the startup page configuration and
 * caches it in shared preferences. The other queries the worker's skill state and, when the
 * response flag is false, shows a dialog leading to the skills screen. Both ignore failures and
 * completion and return nothing to the caller.
 */
package com.pridezo.platformemp.ui.home.model;

import android.app.Activity;

import com.pridezo.platformemp.bean.StartupPageConfig;
import com.pridezo.platformemp.common.constants.SpConstants;
import com.pridezo.platformemp.common.network.rxrequest.RequestListener;
import com.pridezo.platformemp.common.network.rxrequest.RequestManager;
import com.pridezo.platformemp.common.network.rxrequest.RequestParams;
import com.pridezo.platformemp.common.utils.ActivityIntentUtil;
import com.pridezo.platformemp.common.utils.HttpRequestHelper;
import com.pridezo.platformemp.common.utils.JsonUtils;
import com.pridezo.platformemp.common.utils.MyDialog;
import com.pridezo.platformemp.common.utils.SpUtil;
import com.pridezo.platformemp.ui.mine.view.MySkillActivity;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeManager {

    /**
     * 开机和开机启动页配置
     */
    public static void startupConfig(String requestTag) {
        HttpRequestHelper.startupConfig(requestTag, new RequestListener() {
            @Override
            public void requestSuccess(String url, String result, String callbackTag) {
                // The parsed bean is serialized again and stored under START_IMG_BEAN. A null
                // parse result writes nothing, so the previously cached value stays in place.
                StartupPageConfig bean = JsonUtils.object(result, StartupPageConfig.class);
                if (bean != null) {
                    SpUtil.setSpValue(SpConstants.START_IMG_BEAN, JsonUtils.toJson(bean));
                }
            }

            @Override
            public void requestFail(String url, String callbackTag, int errorCode, String errorMessage) {
            }

            @Override
            public void onCompleted(String result) {

            }
        });
    }
	
	/**
     * 查询工人技能列表
     */
    public static void skillListPlatform(Activity context, String requestTag) {
        RequestParams mRequestParams = new RequestParams();
        Observable<String> mObservable = RequestManager.getInstance().getApiManagerService().skillListPlatform
                (mRequestParams.create());
        // The activity passed in is captured by the listener and used both to show the dialog and
        // to start the next screen.
        RequestManager.getInstance().getOrPost(mObservable, requestTag,
                "https://wechat.platform.example/platformworker/authStateList/skillListPlatform",
                mRequestParams, new RequestListener() {
                    @Override
                    public void requestSuccess(String url, String result, String callbackTag) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // optBoolean returns false for a missing key, so a response without
                            // this flag also shows the dialog.
                            boolean isNeedPayJumpPage = jsonObject.optBoolean("isNeedPayJumpPage");
                            if (!isNeedPayJumpPage) {
                                // optString gives an empty string when the message key is absent,
                                // and the dialog then shows no text.
                                String isNeedPayJumpPageMessage = jsonObject.optString("isNeedPayJumpPageMessage");
                                // The single button opens MySkillActivity from the same activity,
                                // and dismissing the dialog does nothing.
                                MyDialog.dialog1Btn(context, isNeedPayJumpPageMessage, "去查看", new MyDialog
                                        .Dialog1Listener() {

                                    @Override
                                    public void centerOnclick() {
                                        ActivityIntentUtil.readyGo(context, MySkillActivity.class);
                                    }

                                    @Override
                                    public void dismiss() {

                                    }
                                });
                            }
                        } catch (JSONException e) {
                            // A body that is not a JSON object is only logged, and no dialog
                            // appears.
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void requestFail(String url, String callbackTag, int errorCode, String errorMessage) {
                    }

                    @Override
                    public void onCompleted(String result) {

                    }
                });
    }
}
