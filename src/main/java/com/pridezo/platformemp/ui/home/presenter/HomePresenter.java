/*
 * Handles home-screen start-up work. Config and skill-list loads are delegated to HomeManager, and
 * a version check hands its result to VersionUpdateUtil. Employee details are merged into the
 * cached user and saved. The device's push registration ID is reported to the server, and the
 * alias and tags it returns are applied through TagAliasOperatorHelper. If the report fails, an
 * alias built from the employee ID is used instead. Other failures are ignored.
 */
package com.pridezo.platformemp.ui.home.presenter;

import android.app.Activity;

import com.pridezo.platformemp.BaseApplication;
import com.pridezo.platformemp.base.BasePresenter;
import com.pridezo.platformemp.bean.AppVersionBean;
import com.pridezo.platformemp.bean.JpushReqBean;
import com.pridezo.platformemp.bean.UserBean;
import com.pridezo.platformemp.common.network.rxrequest.RequestListener;
import com.pridezo.platformemp.common.utils.HttpRequestHelper;
import com.pridezo.platformemp.common.utils.JsonUtils;
import com.pridezo.platformemp.common.utils.SpUtil;
import com.pridezo.platformemp.common.utils.TLog;
import com.pridezo.platformemp.common.utils.ThreadUtil;
import com.pridezo.platformemp.common.utils.VersionUpdateUtil;
import com.pridezo.platformemp.jpushmsg.TagAliasOperatorHelper;
import com.pridezo.platformemp.ui.home.model.HomeManager;
import com.pridezo.platformemp.ui.home.view.HomeAcView;
import com.pridezo.platformemp.ui.mine.model.LoginManager;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 功能：首页
 */
public class HomePresenter extends BasePresenter<HomeAcView> {

    public void startupConfig(String key) {
        // Fire-and-forget: with no listener, the presenter learns nothing of the outcome.
        HomeManager.startupConfig(key);
    }

    public void skillListPlatform(Activity activity, String key) {
        HomeManager.skillListPlatform(activity, key);
    }

    public void selectVersion(Activity activity, String key) {
        // The update prompt runs only while a view is attached. VersionUpdateUtil receives the
        // activity passed in, not the view.
        LoginManager.selectVersion(key, new LoginManager.SelectVersionListener() {
            @Override
            public void onSuccess(AppVersionBean appVersionBean) {
                if (getView() != null) {
                    VersionUpdateUtil.getInstance().setVersionUpdateLogic(activity, appVersionBean);
                }
            }

            @Override
            public void onFailed(String msg) {

            }
        });
    }


    public void getEmpInfo(String empNo) {
        HttpRequestHelper.getEmpInfo(empNo, new RequestListener() {
            @Override
            public void requestSuccess(String url, String data, String apiId) {
                // Only these eight fields are copied into the application's cached user, so its
                // other fields, such as empId, keep their values. If either bean is null, nothing
                // is changed or saved.
                UserBean userBean = JsonUtils.object(data, UserBean.class);
                UserBean ub = BaseApplication.getInstance().getUserBean();
                if (ub != null && userBean != null) {
                    ub.hotline = userBean.hotline;
                    ub.empCat = userBean.empCat;
                    ub.source = userBean.source;
                    ub.workerType = userBean.workerType;
                    ub.longitude = userBean.longitude;
                    ub.latitude = userBean.latitude;
                    ub.orderMaxPaidMoney = userBean.orderMaxPaidMoney;
                    ub.promotionCodeUrl = userBean.promotionCodeUrl;
                    // The whole merged bean is saved as JSON under the key "UserBean", so the
                    // stored copy matches the one in memory.
                    SpUtil.setSpValue("UserBean", JsonUtils.toJson(ub));
                }
            }

            @Override
            public void requestFail(String url, String msg, int code, String apiId) {

            }

            @Override
            public void onCompleted(String apiId) {

            }
        });

    }

    /**
     * fun:上报极光推送ID
     *
     * @param activity 调用
     * @param sign     签名
     * @param id       极光推送生成的id
     */
    public void reportRegistration(Activity activity, String sign, String id) {

        HttpRequestHelper.reportRegistration(sign, id, new RequestListener() {
            @Override
            public void requestSuccess(String url, String data, String apiId) {

                // If the response does not parse to a bean, no alias or tags are set, but success
                // is still logged.
                JpushReqBean jpushReqBean = JsonUtils.object(data, JpushReqBean.class);

                if (jpushReqBean != null) {

                    // Both helper calls run on the activity's UI thread, one after the other.
                    ThreadUtil.runOnUiThread(activity, () -> {

                        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
                        // The first action sets the alias at the current sequence number.
                        tagAliasBean.action = 2;
                        tagAliasBean.alias = jpushReqBean.alias;
                        tagAliasBean.isAliasAction = true;
                        TagAliasOperatorHelper.getInstance().handleAction(activity, TagAliasOperatorHelper.sequence, tagAliasBean);

                        Set<String> tagSet = new LinkedHashSet<>();

                        if (jpushReqBean.tags != null) {
                            tagSet.addAll(jpushReqBean.tags);
                        }

                        // The same bean is reused for the tag action: tags are filled in and
                        // isAliasAction becomes false, while alias keeps its value. Null tags
                        // become an empty set.
                        tagAliasBean.tags = tagSet;
                        tagAliasBean.isAliasAction = false;

                        // The sequence is advanced so the tag action gets a different number from
                        // the alias action; for example, 5 for the alias, then 6 for the tags.
                        TagAliasOperatorHelper.sequence++;
                        TagAliasOperatorHelper.getInstance().handleAction(activity, TagAliasOperatorHelper.sequence, tagAliasBean);
                    });
                }

                TLog.e("传给后台极光推送设备id成功");

            }

            @Override
            public void requestFail(String url, String msg, int code, String apiId) {
                TLog.e("传给后台极光推送设备id失败：" + msg);

                UserBean ub = BaseApplication.getInstance().getUserBean();
                // Without a cached user, empId is 0, and any value not above zero skips the
                // fallback.
                int empId = ub != null ? ub.empId : 0;

                if (empId > 0) {
                    ThreadUtil.runOnUiThread(activity, () -> {
                        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
                        tagAliasBean.action = 2;
                        // The fallback alias is "EMP" followed by the ID; for example, empId 42
                        // gives "EMP42". No tags are set, and the sequence is not advanced here.
                        tagAliasBean.alias = "EMP" + empId;
                        tagAliasBean.isAliasAction = true;
                        TagAliasOperatorHelper.getInstance().handleAction(activity, TagAliasOperatorHelper.sequence, tagAliasBean);
                    });
                }
            }

            @Override
            public void onCompleted(String apiId) {

            }
        });

    }
}
