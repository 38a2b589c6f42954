/*
 * Loads the user's growth detail from the server and shows the total score, the ratio beaten, the
 * update date, a row of right icons and a list of model elements. initViewsAndEvents shows the
 * loading state and sends the request, and requestSuccess and requestFail tell responses apart by
 * request method. A successful detail load also sends the red-dot cancel request, whose result is
 * only logged. Tapping a right icon opens GrowthEquityActivity at that right. The explain button
 * becomes visible only after a parsed response and shows the score description held in bean.
 */
package com.pridezo.platformemp.ui.home.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.pridezo.platformemp.R;
import com.pridezo.platformemp.adapter.ModelElementAdapter;
import com.pridezo.platformemp.base.BaseActivity;
import com.pridezo.platformemp.bean.GrowthDetailInfoBean;
import com.pridezo.platformemp.common.network.rxrequest.RequestListener;
import com.pridezo.platformemp.common.utils.DateUtils;
import com.pridezo.platformemp.common.utils.DensityUtils;
import com.pridezo.platformemp.common.utils.HttpRequestHelper;
import com.pridezo.platformemp.common.utils.JsonUtils;
import com.pridezo.platformemp.common.utils.MyDialog;
import com.pridezo.platformemp.common.utils.TLog;
import com.google.android.flexbox.FlexboxLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class GrowthPointsActivity extends BaseActivity implements RequestListener {

    @BindView(R.id.imgbtnBack)
    ImageButton imgbtnBack;
    @BindView(R.id.imgbtnExplain)
    ImageButton imgbtnExplain;                          //说明
    @BindView(R.id.loadingTargetView)
    LinearLayout loadingTargetView;
    @BindView(R.id.lvModelElement)
    ListView lvModelElement;
    @BindView(R.id.tvTotalScore)
    TextView tvTotalScore;                              //成长分
    @BindView(R.id.flRightList)
    FlexboxLayout flRightList;                          //权益等级图片
    @BindView(R.id.tvScoreUpdateTime)
    TextView tvScoreUpdateTime;                         //更新时间
    @BindView(R.id.tvBeyondScoreRatio)
    TextView tvBeyondScoreRatio;                       //超越价值分百分比

    private ModelElementAdapter adapter;
    /**
     * Last parsed response; it is set on each successful detail load and read by the explain
     * click.
     */
    GrowthDetailInfoBean bean;

    @Override
    protected View getLoadingTargetView() {
        return loadingTargetView;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_growth_points;
    }

    @Override
    protected void initByBundle(Bundle bundle) {

    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected void initViewsAndEvents() {
        // Hidden until a response parses, so the explain dialog can't be reached before bean is
        // set.
        imgbtnExplain.setVisibility(View.GONE);
        imgbtnExplain.setOnClickListener(this);
        setSystemBarTintDrawable(R.color.color_2288e4);
        adapter = new ModelElementAdapter(mActivity);
        lvModelElement.setAdapter(adapter);
        showLoading();
        empGrowthDetailInfo();
    }

    private void empGrowthDetailInfo() {
        HttpRequestHelper.empGrowthDetailInfo(REQUEST_KEY, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtnBack:                                                                            //返回
                finish();
                break;
            case R.id.imgbtnExplain:
                MyDialog.dialog1Btn(mActivity, bean.totalScoreDesc, "确定", null);
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void requestSuccess(String requestMethod, String s, String requestKey) {
        // Each response carries the URL it came from; any other method matches neither branch and
        // is ignored.
        if ("https://wechat.platform.example/platformworker/certified/cancelRedDot".equals(requestMethod)) {
            TLog.e("成长分去掉红点标识,requestSuccess：" + s);
        } else if ("https://wechat.platform.example/platformworker/certified/empGrowthDetailInfo".equals(requestMethod)) {
            HttpRequestHelper.redDotOper(REQUEST_KEY, this);
            refreshView();
            // If parsing yields null, the screen keeps its previous content and the explain button
            // is not made visible.
            bean = JsonUtils.object(s, GrowthDetailInfoBean.class);
            if (bean != null) {
                imgbtnExplain.setVisibility(View.VISIBLE);
                tvTotalScore.setText(bean.totalScore);
                tvBeyondScoreRatio.setText(bean.beyondScoreRatio);
                // scoreUpdateTime is turned into a Date, formatted with DateUtils.FMT_YMD_WORD,
                // and the update suffix is appended.
                tvScoreUpdateTime.setText(DateUtils.format(new Date(bean.scoreUpdateTime), DateUtils.FMT_YMD_WORD) + "更新");
                setFlRightList(bean.rightList);
                // Clearing before adding keeps a reload from appending a second copy of the
                // elements.
                adapter.clearList();
                adapter.addListBottom(bean.modelElementList);
            }
        }
    }

    @Override
    public void onCompleted(String requestMethod) {

    }

    @Override
    public void requestFail(String requestMethod, String s, int erroCoder, String requestKey) {
        if ("https://wechat.platform.example/platformworker/certified/cancelRedDot".equals(requestMethod)) {
            TLog.e("成长分去掉红点标识,requestFail：" + s);
        } else if ("https://wechat.platform.example/platformworker/certified/empGrowthDetailInfo".equals(requestMethod)) {
            refreshView();
            // The retry handler repeats the same steps as the first load: loading view first, then
            // a new request.
            showError(requestKey, v -> {
                showLoading();
                empGrowthDetailInfo();
            });
        }
    }

    /**
     * 权益按钮
     */
    private void setFlRightList(final List<GrowthDetailInfoBean.Right> rightList) {
        // Old icons are removed first so repeated loads don't stack rows; a null or empty list
        // hides the row.
        flRightList.removeAllViews();
        if (rightList == null || rightList.size() == 0) {
            flRightList.setVisibility(View.GONE);
            return;
        }
        flRightList.setVisibility(View.VISIBLE);
        for (int i = 0; i < rightList.size(); i++) {
            // Copied to a final local so each click handler keeps its own position; e.g. the third
            // icon opens with currentIndex 2.
            final int index = i;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Icons sit 4dp below the row top with a 12dp right margin, and dip2px converts both
            // to pixels.
            layoutParams.setMargins(0, DensityUtils.dip2px(4.0F), DensityUtils.dip2px(12.0F), 0);
            layoutParams.gravity = Gravity.CENTER;

            ImageView imageView = new ImageView(mActivity);
            ImageLoader.getInstance().displayImage(rightList.get(i).rightTagUrl, imageView);
            imageView.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putInt("currentIndex", index);
                // The cast throws ClassCastException unless the list object implements
                // Serializable; GrowthEquityActivity reads it back under the same key.
                bundle.putSerializable("rightList", (Serializable) rightList);
                readyGo(GrowthEquityActivity.class, bundle);
            });
            imageView.setLayoutParams(layoutParams);
            flRightList.addView(imageView);
        }
    }
}
