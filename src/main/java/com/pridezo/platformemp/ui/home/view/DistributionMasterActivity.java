/*
 * Lets the user pick a master from a list supplied by the server and assign the work order to that
 * master. initViewsAndEvents loads the list for the order number from the bundle into a two-column
 * grid, while setBean records the current choice and restyles the confirm button. Confirming sends
 * the chosen entry and the order number to the server; on success it posts event code 2, returns
 * RESULT_OK to the caller and finishes.
 */
package com.pridezo.platformemp.ui.home.view;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.pridezo.lib.R;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.platformemp.adapter.DistributionMasterAdapter;
import com.pridezo.platformemp.base.BaseActivity;
import com.pridezo.platformemp.bean.DistributionMasterBean;
import com.pridezo.platformemp.common.network.rxrequest.RequestListener;
import com.pridezo.platformemp.common.utils.CustomProgress;
import com.pridezo.platformemp.common.utils.HttpRequestHelper;
import com.pridezo.platformemp.common.utils.JsonUtils;
import com.pridezo.platformemp.common.utils.ViewDataUtils;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import java.util.List;

/** 分配工单
 */
public class DistributionMasterActivity extends BaseActivity{
    DistributionMasterAdapter adapter;
    /**
     * rvMasterList is looked up in the app's R while btnConfirm comes from the library R imported
     * above; the binding class uses the same ids.
     */
    @BindView(com.pridezo.platformemp.R.id.rvMasterList)
    RecyclerView rvMasterList;
    @BindView(R.id.btnConfirm)
    Button btnConfirm;

    /**
     * Replaced by the bundle value in initByBundle, which is null if the caller omitted
     * workOrderNo.
     */
    String orderNo = "";

    List<DistributionMasterBean> distributionMasterList;
    /**
     * The currently chosen master; it stays null until setBean is called, and confirming does
     * nothing while it is null.
     */
    DistributionMasterBean bean;

    public DistributionMasterBean getBean() {
        return bean;
    }

    /**
     * Only the button's style changes here; onClick still checks bean itself before sending, so a
     * null bean never reaches confirmMaster.
     */
    public void setBean(DistributionMasterBean bean) {
        this.bean = bean;
        if(bean !=null) {
            ViewDataUtils.setButtonClickableStyle(btnConfirm, true);
        }
        else {
            ViewDataUtils.setButtonClickableStyle(btnConfirm, false);
        }
    }

    @Override
    protected void initByBundle(Bundle bundle) {
        orderNo=bundle.getString("workOrderNo");
    }

    @Override
    protected int getContentViewLayoutID() {
        return com.pridezo.platformemp.R.layout.activity_distribution_master;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleString("分配");
        getMasterList();
        initListener();
    }

    private void initListener() {
        btnConfirm.setOnClickListener(this);
    }

    /**
     * btnConfirm is the only view given this listener, so any click here is a confirm request.
     */
    @Override
    public void onClick(View v){
        super.onClick(v);
        if(bean !=null){
            confirmMaster(bean);
        }
    }

    /**
     * 点击分配
     */
    private void confirmMaster(DistributionMasterBean bean) {
        CustomProgress.openprogress(mActivity);
        HttpRequestHelper.confirmMaster(REQUEST_KEY,bean,orderNo,new RequestListener() {
            @Override
            public void requestSuccess(String key, String data, String message) {
                // Posting event code 2 asks for the list to refresh, and RESULT_OK tells the
                // caller the assignment went through before this screen closes.
                CustomProgress.closeprogress();
                //分配师傅成功 更新列表
                EventBus.getDefault().post(new EventCenter<>(2));
                //返回工单详情
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void requestFail(String key, String data, int code, String message) {
                // A failed assignment keeps the screen and the current selection, so the user can
                // confirm again.
                CustomProgress.closeprogress();
                showToast(message);
            }

            @Override
            public void onCompleted(String key) {
                CustomProgress.closeprogress();
            }
        });
    }

    private void getMasterList() {
        CustomProgress.openprogress(mActivity);
        HttpRequestHelper.getMasterList(REQUEST_KEY, orderNo, new RequestListener() {
            @Override
            public void requestSuccess(String key, String data, String message) {
                CustomProgress.closeprogress();
                // The data is parsed with a TypeToken so Gson builds a typed list; a null result
                // leaves the grid without an adapter.
                distributionMasterList = (List<DistributionMasterBean>) JsonUtils.object(data, new TypeToken<List<DistributionMasterBean>>() {
                }.getType());

                if (distributionMasterList != null) {
                    // The adapter is given the activity and the RecyclerView itself as well as the
                    // parsed list.
                    rvMasterList.setAdapter(new DistributionMasterAdapter(mActivity, distributionMasterList,rvMasterList));
                    rvMasterList.setNestedScrollingEnabled(false);
                    rvMasterList.setLayoutManager(new GridLayoutManager(mActivity, 2));
                }
            }

            @Override
            public void requestFail(String key, String data, int code, String message) {
                CustomProgress.closeprogress();
                showToast(message);
            }

            @Override
            public void onCompleted(String key) {
                CustomProgress.closeprogress();
            }
        });
    }
}
