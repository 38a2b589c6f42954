/*
 * Leave screen that shows one month at a time in a four-page ViewPager whose pages are all
 * AuntLeaveFrag instances sharing the same month. onPageScrolled records the swipe direction.
 * onPageSelected uses that direction to move cScrollCurrentMonth one step and pushes the month to
 * every fragment through setArguments. It then jumps from the end pages 0 and 3 back to the inner
 * pages 2 and 1, so swiping can go on. The first launch shows a leave guidance dialog, and the
 * header controls open the rest-day and leave-rule screens.
 */
package com.pridezo.platformemp.ui.mine.view;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.pridezo.platformemp.R;
import com.pridezo.platformemp.adapter.VPFragmentAdapter;
import com.pridezo.platformemp.base.BaseActivity;
import com.pridezo.platformemp.base.BaseFragment;
import com.pridezo.platformemp.common.constants.SpConstants;
import com.pridezo.platformemp.common.utils.DateUtils;
import com.pridezo.platformemp.common.utils.MyDialog;
import com.pridezo.platformemp.common.utils.SpUtil;
import com.pridezo.platformemp.common.widgets.WrapContentHeightViewPager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AuntLeaveActivity extends BaseActivity {

    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.tvYearMonth)
    TextView tvYearMonth;
    @BindView(R.id.llyFR)
    ImageView llyFR;
    @BindView(R.id.xvpContainer)
    WrapContentHeightViewPager mViewPager;

    List<BaseFragment> fragments;
    VPFragmentAdapter leaveFragmentAdapter;

    private int lastValue = -1;    //前一次滑动的位置
    private boolean isLeft = true;    //判断滑动方法

    /**
     * currentMonth is fixed at today's year-month; cScrollCurrentMonth is the month on screen and
     * starts equal to it.
     */
    String currentMonth;
    String cScrollCurrentMonth;

    AuntLeaveFrag auntLeaveFrag1;
    AuntLeaveFrag auntLeaveFrag2;
    AuntLeaveFrag auntLeaveFrag3;
    AuntLeaveFrag auntLeaveFrag4;

    /**
     * False while the pager jumps between pages in code, so that jump does not shift the month a
     * second time.
     */
    boolean bPosition = true;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_leave;
    }


    @Override
    protected void initViewsAndEvents() {
        currentMonth = DateUtils.format(new Date(), DateUtils.FMT_YM);
        cScrollCurrentMonth = currentMonth;

        setTitleString("请假");
        tvRight.setText("请假规则");

        // Only confirm stores a value under SpConstants.LEAVE, so the guidance dialog comes back
        // on each launch until it is confirmed.
        if (TextUtils.isEmpty((String) SpUtil.getSpValue(SpConstants.LEAVE))) {
            MyDialog.dialogLeaveGuidance(mActivity, new MyDialog.LeaveListener() {
                @Override
                public void confirm(String string) {
                    SpUtil.setSpValue(SpConstants.LEAVE, "first");
                }
            });
        }

        llyFR.setOnClickListener(this);
        tvRight.setOnClickListener(this);

        fragments = new ArrayList<>();

        auntLeaveFrag1 = new AuntLeaveFrag();
        auntLeaveFrag2 = new AuntLeaveFrag();
        auntLeaveFrag3 = new AuntLeaveFrag();
        auntLeaveFrag4 = new AuntLeaveFrag();
        // setArguments writes into all four fragments, so it can run only after they are created.
        setArguments();
        fragments.add(auntLeaveFrag1);
        fragments.add(auntLeaveFrag2);
        fragments.add(auntLeaveFrag3);
        fragments.add(auntLeaveFrag4);

        leaveFragmentAdapter = new VPFragmentAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(leaveFragmentAdapter);
        setArguments();
        leaveFragmentAdapter.notifyDataSetChanged();

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                if (positionOffset != 0.0) {  //防止在停下时再进入此处，判断方向赋值为false
                    // Offset pixels that grow mean the drag is moving toward the next page (isLeft
                    // true); equal or shrinking values mean it is moving toward the previous one.
                    if (lastValue >= positionOffsetPixels) {
                        isLeft = false;
                    } else if (lastValue < positionOffsetPixels) {
                        isLeft = true;
                    }
                }
                lastValue = positionOffsetPixels;

            }

            @Override
            public void onPageSelected(int position) {

                // A user swipe shifts the month by one step in the recorded direction; what 1 and
                // -1 mean is decided by DateUtils.getLastPreMonth.
                if (bPosition) {
                    if (isLeft) {
                        cScrollCurrentMonth = DateUtils.getLastPreMonth(cScrollCurrentMonth, 1);
                    } else {
                        cScrollCurrentMonth = DateUtils.getLastPreMonth(cScrollCurrentMonth, -1);
                    }
                    setArguments();
                }

                // Pages 0 and 3 are only passed through. From 0 the pager jumps to 2, and from 3
                // to 1, with bPosition false, so the onPageSelected fired by that jump skips the
                // month change; landing on 1 or 2 sets bPosition back to true. Example: swiping
                // from 2 to 3 shifts the month once, and the jump to 1 leaves it unchanged.
                switch (position) {
                    case 0:
                        bPosition = false;
                        mViewPager.setCurrentItem(2);
                        break;
                    case 1:
                        bPosition = true;
                        break;
                    case 2:
                        bPosition = true;
                        break;
                    case 3:
                        bPosition = false;
                        mViewPager.setCurrentItem(1);
                        break;
                    default:
                        break;
                }
                // Asks the adapter to refresh its pages after the month has been written to the
                // fragments.
                leaveFragmentAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initByBundle(Bundle savedInstanceState) {

    }

    /**
     * Keeps the header text, the paging lock and all four fragments in step with
     * cScrollCurrentMonth; call it after every change to that field.
     */
    private void setArguments() {
        // Paging back is turned off while the current month is shown (the calendar goes no
        // earlier) and turned back on for any other month.
        if (cScrollCurrentMonth.equals(currentMonth)) {
            mViewPager.setScrollble(false);
        } else {
            mViewPager.setScrollble(true);
        }
        // The header shows the month converted from FMT_YM to FMT_YMY.
        tvYearMonth.setText(DateUtils.format(DateUtils.parseToDate(cScrollCurrentMonth, DateUtils.FMT_YM), DateUtils.FMT_YMY));

        // Every fragment gets the month, because after a jump any of the four pages may be the one
        // on screen.
        auntLeaveFrag1.cScrollCurrentMonth = cScrollCurrentMonth;
        auntLeaveFrag2.cScrollCurrentMonth = cScrollCurrentMonth;
        auntLeaveFrag3.cScrollCurrentMonth = cScrollCurrentMonth;
        auntLeaveFrag4.cScrollCurrentMonth = cScrollCurrentMonth;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The rest-day image opens FixationRestActivity and the right title text opens
            // LeaveRuleActivity; other ids are not handled here.
            case R.id.llyFR:
                readyGo(FixationRestActivity.class);
                break;
            case R.id.tvRight:
                readyGo(LeaveRuleActivity.class);
                break;
        }
    }
}
