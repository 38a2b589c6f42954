/*
 * Shows the user's workers fetched from the server, lets the user delete one after confirming, and
 * lets the user start creating one. getWorkerList parses the response into DistributionMasterBean
 * items and builds a fresh MyWorkerAdapter. It then calls setBtnVisible to switch between the list
 * with its bottom bar and the empty-state prompt. Both create buttons first ask the server through
 * enabledCreateWorker whether creation is allowed, then open RealNameAuthActivity for a result,
 * and a RESULT_OK return reloads the list. Deletion goes from the adapter's delete callback to a
 * two-button dialog and then to deleteWorker, which removes the row locally only after the server
 * succeeds.
 */
package com.pridezo.platformemp.ui.mine.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pridezo.platformemp.R;
import com.pridezo.platformemp.adapter.MyWorkerAdapter;
import com.pridezo.platformemp.base.BaseActivity;
import com.pridezo.platformemp.bean.DistributionMasterBean;
import com.pridezo.platformemp.common.network.rxrequest.RequestListener;
import com.pridezo.platformemp.common.utils.CustomProgress;
import com.pridezo.platformemp.common.utils.HttpRequestHelper;
import com.pridezo.platformemp.common.utils.JsonUtils;
import com.pridezo.platformemp.common.utils.MyDialog;
import com.pridezo.platformemp.ui.home.view.RealNameAuthActivity;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的工人列表
 */
public class MyWorkerActivity extends BaseActivity {
    /**
     * The annotated views below are injected by MyWorkerActivity_ViewBinding and set back to null
     * by its unbind.
     */
    @BindView(R.id.tvNoWorker)
    TextView tvNoWorker;
    @BindView(R.id.tvCreateWorker)
    TextView tvCreateWorker;
    @BindView(R.id.rvMyWork)
    RecyclerView rvMyWork;
    @BindView(R.id.tvGoOnCreateWorker)
    TextView tvGoOnCreateWorker;
    /**
     * reMyWorker is also handed to the base class as the loading target view.
     */
    @BindView(R.id.reMyWorker)
    RelativeLayout reMyWorker;
    /**
     * reBottom is shown together with the list and hidden in the empty state, the opposite of
     * tvNoWorker and tvCreateWorker.
     */
    @BindView(R.id.reBottom)
    RelativeLayout reBottom;
    /**
     * Holds the last parsed server list and is replaced on each successful fetch.
     */
    List<DistributionMasterBean> myWorkerList;
    /**
     * Recreated on each successful fetch and null until the first one succeeds, so setBtnVisible
     * and deleteWorker expect a fetch to have completed.
     */
    MyWorkerAdapter myWorkerAdapter;
    /**
     * Request code for RealNameAuthActivity; nothing in this class assigns it, so it keeps Java's
     * default for a static int.
     */
    public static int CREATE_WORKER_CODE;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_my_worker;
    }

    @Override
    protected View getLoadingTargetView() {
        return reMyWorker;
    }

    @Override
    protected void initByBundle(Bundle bundle) {
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleString("我的工人");
        // The list is requested as soon as the screen is set up; click listeners are attached
        // right after.
        getWorkerList();
        initListener();
    }

    private void initListener() {
        // Both buttons lead through onClick to the same server check in enabledCreateWorker.
        tvGoOnCreateWorker.setOnClickListener(this);
        tvCreateWorker.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tvGoOnCreateWorker://继续创建工人
                enabledCreateWorker();
                break;
            case R.id.tvCreateWorker://创建工人
                enabledCreateWorker();
                break;
        }
    }

    private void readyGoRealNameAuth() {
        Bundle bundle = new Bundle();
        bundle.putInt("isHasPhoneCode", 2);
        bundle.putString("approvalNote", "");
        // Started for a result so that onActivityResult can reload the list when the auth screen
        // returns RESULT_OK.
        readyGoForResult(RealNameAuthActivity.class, CREATE_WORKER_CODE, bundle);
    }

    /**
     * 判断是否可以创建工人
     */
    private void enabledCreateWorker() {
        // The progress dialog opened here is closed in each of the three callbacks, so it comes
        // down whichever one arrives.
        CustomProgress.openprogress(mActivity);
        HttpRequestHelper.enabledCreateWorker(REQUEST_KEY, new RequestListener() {
            @Override
            public void requestSuccess(String key, String result, String message) {
                CustomProgress.closeprogress();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // optBoolean gives false when "enabled" is missing, and optString gives an
                    // empty string, so an absent flag shows a toast instead of opening the auth
                    // screen; for example {"enabled":false,"description":"X"} toasts X.
                    boolean enabled = jsonObject.optBoolean("enabled");
                    String description = jsonObject.optString("description");

                    if (enabled) {
                        readyGoRealNameAuth();
                    } else {
                        showToast(description);
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only printed, so the user sees neither a toast nor the
                    // auth screen.
                    e.printStackTrace();
                }
            }

            @Override
            public void requestFail(String key, String result, int errorCode, String message) {
                CustomProgress.closeprogress();
                showToast(message);
            }

            @Override
            public void onCompleted(String key) {
                CustomProgress.closeprogress();
            }
        });
    }

    /**
     * 设置按钮的展示
     */
    private void setBtnVisible() {
        // Any row count above zero shows the list and bottom bar; zero rows, for example after the
        // last worker is deleted, switches to the empty-state text and create button.
        if (myWorkerAdapter.getItemCount() > 0 && myWorkerAdapter != null) {
            reBottom.setVisibility(View.VISIBLE);
            rvMyWork.setVisibility(View.VISIBLE);
            tvNoWorker.setVisibility(View.GONE);
            tvCreateWorker.setVisibility(View.GONE);
        } else {
            rvMyWork.setVisibility(View.GONE);
            tvNoWorker.setVisibility(View.VISIBLE);
            tvCreateWorker.setVisibility(View.VISIBLE);
            reBottom.setVisibility(View.GONE);
        }
    }


    /**
     * 获取我的工人列表
     */
    private void getWorkerList() {
        CustomProgress.openprogress(mActivity);
        HttpRequestHelper.getWorkerList(REQUEST_KEY, new RequestListener() {
            @Override
            public void requestSuccess(String key, String result, String message) {
                CustomProgress.closeprogress();
                // The TypeToken makes JsonUtils produce a typed List; a null result leaves the
                // screen as it was.
                myWorkerList = (List<DistributionMasterBean>) JsonUtils.object(result, new TypeToken<List<DistributionMasterBean>>() {
                }.getType());

                if (myWorkerList != null) {
                    // A new adapter replaces the earlier one on every reload, so addListBottom
                    // starts from an empty adapter and rows from a previous fetch are not kept.
                    myWorkerAdapter = new MyWorkerAdapter(mActivity, R.layout.item_my_worker);
                    myWorkerAdapter.addListBottom(myWorkerList);
                    rvMyWork.setAdapter(myWorkerAdapter);
                    rvMyWork.setNestedScrollingEnabled(false);
                    rvMyWork.setLayoutManager(new LinearLayoutManager(mActivity));
                    // The delete listener is attached to each new adapter so that its rows still
                    // open the confirm dialog.
                    myWorkerAdapter.setOnDeleteClickListener(onDeleteClickListener);
                    setBtnVisible();
                }

            }

            @Override
            public void requestFail(String key, String result, int errorCode, String message) {
                CustomProgress.closeprogress();
                showToast(message);
            }

            @Override
            public void onCompleted(String key) {
                CustomProgress.closeprogress();
            }
        });
    }

    /**
     * 删除工人
     */
    public void deleteWorker(int position, DistributionMasterBean bean) {
        CustomProgress.openprogress(mActivity);
        HttpRequestHelper.deleteWorker(REQUEST_KEY, bean, new RequestListener() {
            @Override
            public void requestSuccess(String key, String result, String message) {
                CustomProgress.closeprogress();
                // The row is removed only after the server succeeds; on failure the list stays as
                // it is and the message is toasted. setBtnVisible then switches to the empty state
                // if this was the last row.
                myWorkerAdapter.removeItem(bean);
                myWorkerAdapter.notifyItemRemoved(position);
                myWorkerAdapter.notifyDataSetChanged();
                setBtnVisible();
            }

            @Override
            public void requestFail(String key, String result, int errorCode, String message) {
                CustomProgress.closeprogress();
                showToast(message);
            }

            @Override
            public void onCompleted(String key) {
                CustomProgress.closeprogress();
            }
        });
    }


    /**
     * Only the right button deletes; leftOnclick and dismiss do nothing.
     */
    MyWorkerAdapter.OnDeleteClickListener onDeleteClickListener = new MyWorkerAdapter.OnDeleteClickListener() {
        @Override
        public void onItemClick(int pos, DistributionMasterBean bean) {
            MyDialog.dialog2Btn(mActivity, "请确认是否删除此工人？\n提示：删除后将不能再给他分配订单", new MyDialog.Dialog2Listener() {
                @Override
                public void dismiss() {
                }

                @Override
                public void leftOnclick() {
                }

                @Override
                public void rightOnclick() {
                    deleteWorker(pos, bean);
                    // This runs before the delete request returns, so it sees the count before
                    // removal; the call in deleteWorker's success path updates the view
                    // afterwards.
                    setBtnVisible();
                }
            });
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK reloads the list, whatever the requestCode.
        if (resultCode == RESULT_OK) {
            getWorkerList();
        }
    }
}
