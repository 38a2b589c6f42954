/*
 * Three static queries about the employee's qualifications: the list of certified skills, whether
 * a deposit is due, and whether an annual fee is due. Each method builds its request directly from
 * an empty RequestParams, an observable from the shared RequestManager's API service, and the
 * endpoint URL, which is passed again to getOrPost alongside the observable. Each response is
 * parsed into its own bean and forwarded, failures pass only the message, and completion is
 * ignored.
 */
package com.pridezo.platformemp.ui.mine.model;

import com.pridezo.platformemp.bean.DepositBean;
import com.pridezo.platformemp.bean.MySkillInfoVO;
import com.pridezo.platformemp.bean.YearMoneyBean;
import com.pridezo.platformemp.common.network.rxrequest.RequestListener;
import com.pridezo.platformemp.common.network.rxrequest.RequestManager;
import com.pridezo.platformemp.common.network.rxrequest.RequestParams;
import com.pridezo.platformemp.common.utils.JsonUtils;

import io.reactivex.Observable;

public class MySkillManager {
    /**
     * 员工已认证技能信息
     */
    public static void skillList(String showProgress, final SkillListListener listener) {
        // The params object carries no entries. It is turned into the call arguments here and also
        // passed to getOrPost together with the URL.
        RequestParams params = new RequestParams();
        String url = "https://api.worker.example/platformworker/empSkill/skillList";
        // The service method that builds the observable and the URL string given to getOrPost must
        // refer to the same endpoint, so changing one means changing the other.
        Observable<String> observable = RequestManager.getInstance().
                getApiManagerService().skillList(params.create());
        RequestManager.getInstance().getOrPost(observable, showProgress, url, params, new RequestListener() {
            @Override
            public void requestSuccess(String tag, String data, String message) {
                // The parsed bean may be null and is passed on unchecked. None of the methods in
                // this class null-checks its listener, so callers must supply one.
                MySkillInfoVO mySkillInfoVO = JsonUtils.object(data, MySkillInfoVO.class);
                listener.onSuccess(mySkillInfoVO);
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

    /**
     * 判断当前员工是否需要缴纳保证金
     */
    public static void isNeedPayDisposal(String showProgress, final DisposalListener listener) {
        RequestParams params = new RequestParams();
        // Follows the same pattern as skillList: the URL must match the isNeedPayDisposal service
        // method used just below.
        String url = "https://api.worker.example/platformworker/empSkill/isNeedPayDisposal";
        Observable<String> observable = RequestManager.getInstance().
                getApiManagerService().isNeedPayDisposal(params.create());
        RequestManager.getInstance().getOrPost(observable, showProgress, url, params, new RequestListener() {
            @Override
            public void requestSuccess(String tag, String data, String message) {
                // The response is parsed into a DepositBean and forwarded even if it is null.
                DepositBean depositBean = JsonUtils.object(data, DepositBean.class);
                listener.onSuccess(depositBean);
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

    /**
     * 判断当前员工是否需要缴纳年费
     */
    public static void isNeedPayYearMoney(String showProgress, final YearMoneyListener listener) {
        RequestParams params = new RequestParams();
        // Follows the same pattern as skillList: the URL must match the isNeedPayYearMoney service
        // method used just below.
        String url = "https://api.worker.example/platformworker/empSkill/isNeedPayYearMoney";
        Observable<String> observable = RequestManager.getInstance().
                getApiManagerService().isNeedPayYearMoney(params.create());
        RequestManager.getInstance().getOrPost(observable, showProgress, url, params, new RequestListener() {
            @Override
            public void requestSuccess(String tag, String data, String message) {
                // The response is parsed into a YearMoneyBean and forwarded even if it is null.
                YearMoneyBean yearMoneyBean = JsonUtils.object(data, YearMoneyBean.class);
                listener.onSuccess(yearMoneyBean);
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


    /**
     * Each of the three listeners pairs one result bean with a failure message, and none receives
     * a completion callback.
     */
    public interface SkillListListener {
        void onSuccess(MySkillInfoVO mySkillInfoVO);

        void onFailed(String message);
    }

    public interface DisposalListener {
        void onSuccess(DepositBean depositBean);

        void onFailed(String message);
    }

    public interface YearMoneyListener {
        void onSuccess(YearMoneyBean yearMoneyBean);

        void onFailed(String message);
    }
}
