/*
 * Shows a swipeable pager of right cards, one GrowthEquityFrag per entry of the list passed in the
 * launch bundle, with a row of dots and a detail panel below it. initByBundle must run before
 * initViewsAndEvents, because the pager, the dots and the first detail fill all read rightList and
 * currentIndex. Page changes go to onPageSelected, which moves the selected dot and calls
 * setViewData for that right. setViewData also stores the shown redeem code in redeemCode, so the
 * copy button can put it on the clipboard.
 */
package com.pridezo.platformemp.ui.home.view;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pridezo.platformemp.R;
import com.pridezo.platformemp.adapter.VPFragmentAdapter;
import com.pridezo.platformemp.base.BaseActivity;
import com.pridezo.platformemp.base.BaseFragment;
import com.pridezo.platformemp.bean.GrowthDetailInfoBean;
import com.pridezo.platformemp.common.utils.ViewDataUtils;
import com.pridezo.platformemp.common.widgets.XViewPager;

import java.util.ArrayList;
import java.util.List;

public class GrowthEquityActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.tvRightConditionIns)
    TextView tvRightConditionIns;       // 权益等级标题
    @BindView(R.id.tvRightIns)
    TextView tvRightIns;                // 权益等级内容
    @BindView(R.id.tvRedeemCodeDes)
    TextView tvRedeemCodeDes;           // 兑换码描述
    @BindView(R.id.tvRedeemCode)
    TextView tvRedeemCode;              // 兑换码
    @BindView(R.id.tvCopy)
    TextView tvCopy;                    // 复制按钮
    @BindView(R.id.imgbtnBack)
    ImageButton imgbtnBack;

    @BindView(R.id.xvp)
    XViewPager xvp;

    @BindView(R.id.llDots)
    LinearLayout llDots;

    /**
     * Rights to show, in pager order; index i matches page i and dot i.
     */
    private List<GrowthDetailInfoBean.Right> rightList;
    /**
     * Page to open first, and also the dot selected when the dots are built.
     */
    private int currentIndex;

    /**
     * Last non-empty redeem code shown by setViewData; a tvCopy click copies this value.
     */
    public String redeemCode;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_growth_equity;
    }

    @Override
    protected void initByBundle(Bundle bundle) {
        // The keys must match those put by the launching screen; getInt yields 0 when the key is
        // absent, which opens the first page.
        currentIndex = bundle.getInt("currentIndex");
        // The cast is unchecked, and the list arrives as a Serializable.
        rightList = (List<GrowthDetailInfoBean.Right>) bundle.getSerializable("rightList");
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected void initViewsAndEvents() {
        setSystemBarTintDrawable(R.color.color_2288e4);

        // 权益Frag、ViewPager
        List<BaseFragment> baseFragmentList = new ArrayList<>();
        // One fragment per right, each getting its own Right under the "Right" key, which
        // GrowthEquityFrag reads back.
        for (int i = 0; i < rightList.size(); i++) {
            GrowthEquityFrag growthEquityFrag = new GrowthEquityFrag();
            Bundle bundle = new Bundle();
            bundle.putSerializable("Right", rightList.get(i));
            growthEquityFrag.setArguments(bundle);
            baseFragmentList.add(growthEquityFrag);
        }
        // Keeping every page alive offscreen means no fragment is destroyed and recreated while
        // swiping.
        xvp.setOffscreenPageLimit(baseFragmentList.size());
        xvp.setWrapContent(true);
        xvp.setAdapter(new VPFragmentAdapter(getSupportFragmentManager(), baseFragmentList));
        // Dots are built before the listener is added and before the jump to currentIndex, so
        // onPageSelected finds one dot per page.
        llDots(rightList.size());
        xvp.addOnPageChangeListener(this);

        // Selecting the page already shown does not fire onPageSelected, so for index 0 the panel
        // is filled directly. For another index, e.g. 2, setCurrentItem(2) fires
        // onPageSelected(2), which selects dot 2 and fills the panel.
        if (currentIndex == 0) {
            setViewData(rightList.get(0));
        } else {
            xvp.setCurrentItem(currentIndex, true);
        }
    }

    // 创建轮播点
    private void llDots(int count) {
        // Adds count dot views, then marks the one at currentIndex; e.g. count 4 and currentIndex
        // 2 give four dots with the third selected.
        for (int i = 0; i < count; i++) {
            llDots.addView(initDot());
        }
        llDots.getChildAt(currentIndex).setSelected(true);
    }

    /**
     * Inflating with a null parent drops the layout's root layout params, so addView gives each
     * dot the LinearLayout defaults.
     */
    private View initDot() {
        return LayoutInflater.from(this).inflate(R.layout.layout_growth_equity_dot, null);
    }


    /**
     * The copy branch is reached through the listener that setViewData attaches to tvCopy, which
     * happens only for a held right that has a code.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgbtnBack:
                finish();
                break;
            case R.id.tvCopy:
                ViewDataUtils.copyToClipboard(mActivity, redeemCode);
                showToast("复制成功");
                break;
            default:
                break;
        }
    }


    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Runs on each page change, both from swipes and from the initial jump in initViewsAndEvents;
     * afterwards only the dot at position is selected.
     */
    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < llDots.getChildCount(); i++) {
            if (i == position) {
                llDots.getChildAt(i).setSelected(true);
            } else {
                llDots.getChildAt(i).setSelected(false);
            }
        }

        GrowthDetailInfoBean.Right right = rightList.get(position);
        setViewData(right);
    }

    /**
     * Fills the detail panel for one right. holdFlag 0 hides the redeem-code views, and 1 shows
     * the code and copy button only when the code is non-empty. 2 shows a waiting message without
     * the copy button, and other values leave those views as they were.
     */
    private void setViewData(GrowthDetailInfoBean.Right right) {
        tvRightConditionIns.setText(right.rightConditionIns);
        tvRightIns.setText(right.rightIns);
        switch (right.holdFlag) {
            case 0:     //0未获得
                tvRedeemCodeDes.setVisibility(View.GONE);
                tvRedeemCode.setVisibility(View.GONE);
                tvCopy.setVisibility(View.GONE);
                break;
            case 1:     //1已获得
                if (!TextUtils.isEmpty(right.redeemCode)) {
                    // Saved so that a later copy click uses the code of the page now on screen.
                    redeemCode = right.redeemCode;
                    tvRedeemCodeDes.setVisibility(View.VISIBLE);
                    tvRedeemCode.setVisibility(View.VISIBLE);
                    tvRedeemCode.setText(right.redeemCode);
                    tvCopy.setVisibility(View.VISIBLE);
                    tvCopy.setOnClickListener(this);
                } else {
                    tvRedeemCodeDes.setVisibility(View.GONE);
                    tvRedeemCode.setVisibility(View.GONE);
                    tvCopy.setVisibility(View.GONE);
                }
                break;
            case 2:     //2已获得未发放
                tvRedeemCodeDes.setVisibility(View.VISIBLE);
                tvRedeemCode.setVisibility(View.VISIBLE);
                tvRedeemCode.setText("兑换码还在路上，稍后查看");
                tvCopy.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
