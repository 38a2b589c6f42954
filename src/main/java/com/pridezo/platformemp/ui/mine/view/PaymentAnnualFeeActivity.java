/*
 * Lets the user choose an annual-fee package and go on to payment. Each onResume reloads the data
 * through the presenter. The result fills three lists shared with their adapters: unpaid labels
 * and soon-expiring labels, both in horizontal lists, and packages in a vertical list. Picking a
 * package stores its index and shows its price, and the commit button opens PayActivity with that
 * package's scacId, or shows a toast if nothing is picked.
 */
package com.pridezo.platformemp.ui.mine.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pridezo.platformemp.R;
import com.pridezo.platformemp.adapter.AnnualFeeSetmealAdapter;
import com.pridezo.platformemp.adapter.AnnualFeeUnPayAdapter;
import com.pridezo.platformemp.adapter.AnnualFeebeExpireAdapter;
import com.pridezo.platformemp.base.BaseActivity;
import com.pridezo.platformemp.bean.PaymentAnnualBean;
import com.pridezo.platformemp.common.utils.ToastUtils;
import com.pridezo.platformemp.ui.mine.presenter.PaymentAnnualFeeContract;
import com.pridezo.platformemp.ui.mine.presenter.PaymentAnnualFeeParesenter;

import java.util.ArrayList;
import java.util.List;

public class PaymentAnnualFeeActivity extends BaseActivity<PaymentAnnualFeeContract.View, PaymentAnnualFeeParesenter> implements PaymentAnnualFeeContract.View, AnnualFeeUnPayAdapter.OnUnPayClickListener
        , AnnualFeebeExpireAdapter.OnbeExpireClickListener, View.OnClickListener, AnnualFeeSetmealAdapter.OnCheckedListener {

    @BindView(R.id.re_unPay)
    RecyclerView recycUnPay;//待缴费
    @BindView(R.id.re_beExpire)
    RecyclerView recycBeExpire;//即将过期
    @BindView(R.id.re_SetMeal)
    RecyclerView recycSetMeal;//套餐
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.ll_root)
    RelativeLayout linearLayout;
    @BindView(R.id.tv_unPay)
    TextView tvUnPay;
    @BindView(R.id.tv_beExpire)
    TextView tvBeExpire;
    @BindView(R.id.ll_root_top)
    LinearLayout llRootTop;

    private AnnualFeeUnPayAdapter annualFeeUnPayAdapter;
    private AnnualFeebeExpireAdapter annualFeebeExpireAdapter;
    private AnnualFeeSetmealAdapter annualFeeSetmealAdapter;
    /**
     * -1 means no package is chosen; otherwise it is an index into setmeals. The reload in
     * onResume does not reset it, so at commit time it indexes whatever setmeals then holds.
     */
    private int cheked = -1;//选中的套餐的位置

    /**
     * These three lists are handed to the adapters as they are, so setAnnualFeeData refills them
     * in place.
     */
    private List<PaymentAnnualBean.SkillLabelVO> unpays = new ArrayList<>();
    private List<PaymentAnnualBean.SkillLabelVO> beExpires = new ArrayList<>();
    private List<PaymentAnnualBean.AnnualFeePackageVO> setmeals = new ArrayList<>();


    @Override
    protected View getLoadingTargetView() {
        return linearLayout;
    }

    //presenter实例化
    @Override
    protected PaymentAnnualFeeParesenter initPresenter() {
        return new PaymentAnnualFeeParesenter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because this runs every time the screen returns to the foreground, coming back from
        // PayActivity fetches fresh fee data.
        showLoading();
        mPresenter.getAnnualFeeData(REQUEST_KEY);
    }

    //初始化view和时间相应
    @Override
    protected void initViewsAndEvents() {
        setTitleString("支付年费");
        tvCommit.setOnClickListener(this);
        annualFeeUnPayAdapter = new AnnualFeeUnPayAdapter(unpays, this);
        annualFeeUnPayAdapter.setOnUnPayClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // The unpaid and soon-expiring rows scroll sideways, each with its own layout manager,
        // since a manager can serve only one RecyclerView.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycUnPay.setLayoutManager(linearLayoutManager);
        recycUnPay.setAdapter(annualFeeUnPayAdapter);

        annualFeebeExpireAdapter = new AnnualFeebeExpireAdapter(beExpires, this);
        annualFeebeExpireAdapter.setOnUnPayClickListener(this);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycBeExpire.setLayoutManager(linearLayoutManager1);
        recycBeExpire.setAdapter(annualFeebeExpireAdapter);

        annualFeeSetmealAdapter = new AnnualFeeSetmealAdapter(setmeals);
        annualFeeSetmealAdapter.setOnCheckedListener(this);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        recycSetMeal.setLayoutManager(linearLayoutManager2);
        recycSetMeal.setAdapter(annualFeeSetmealAdapter);//待购买年费项目集合
    }

    @Override
    protected void initByBundle(Bundle bundle) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_paymentannualfee;
    }

    @Override
    public void setAnnualFeeData(List<PaymentAnnualBean.SkillLabelVO> data1, List<PaymentAnnualBean.SkillLabelVO> data2, List<PaymentAnnualBean.AnnualFeePackageVO> data3) {
        refreshView();
        // flag becomes true if either top section has rows. When both are empty, the whole top
        // block llRootTop is hidden.
        boolean flag = false;
        if (data1 != null && data1.size() > 0) {
            flag = true;
            tvUnPay.setVisibility(View.VISIBLE);
            recycUnPay.setVisibility(View.VISIBLE);
            // The list is cleared only when new rows arrive. An empty or null section keeps its
            // old rows but is hidden.
            unpays.clear();
            unpays.addAll(data1);
            annualFeeUnPayAdapter.notifyDataSetChanged();
        } else {
            tvUnPay.setVisibility(View.GONE);
            recycUnPay.setVisibility(View.GONE);
        }
        if (data2 != null && data2.size() > 0) {
            flag = true;
            tvBeExpire.setVisibility(View.VISIBLE);
            recycBeExpire.setVisibility(View.VISIBLE);
            beExpires.clear();
            beExpires.addAll(data2);
            annualFeebeExpireAdapter.notifyDataSetChanged();
        } else {
            tvBeExpire.setVisibility(View.GONE);
            recycBeExpire.setVisibility(View.GONE);
        }
        if (!flag) {
            llRootTop.setVisibility(View.GONE);
        } else {
            llRootTop.setVisibility(View.VISIBLE);
        }
        // The packages are replaced only when the response has some. A null or empty data3 leaves
        // the previously shown packages, and cheked, as they were.
        if (data3 != null && data3.size() > 0) {
            setmeals.clear();
            setmeals.addAll(data3);
            annualFeeSetmealAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setPaymentRequestFail(int code, String msg) {
        refreshView();
        // The error view's retry shows the loading state and repeats the same fetch that onResume
        // makes.
        showError(msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                mPresenter.getAnnualFeeData(REQUEST_KEY);
            }
        });
    }

    @Override
    public void onChecked(int cheked) {
        this.cheked = cheked;
        // For example, if the adapter reports position 1, the price shows
        // setmeals.get(1).getAnnuityAmount() after the "应付  ¥" prefix.
        tvPrice.setText("应付  ¥" + setmeals.get(cheked).getAnnuityAmount());
    }

    @Override
    public void onUnPayclick(int position, View v) {
        //点击事件
    }

    @Override
    public void onbeExpireclick(int position, View v) {
        //点击事件
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_commit://提交
                // The -1 check stops setmeals.get from being called with no package picked.
                if (cheked == -1) {
                    ToastUtils.getInstance().showToast("未选择缴费项目");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("scacId", setmeals.get(cheked).getScacId());
                    readyGo(PayActivity.class, bundle);
                }
                break;
        }
    }
}
