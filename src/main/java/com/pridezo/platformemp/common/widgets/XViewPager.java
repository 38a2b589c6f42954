package com.pridezo.platformemp.common.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A ViewPager whose swiping can be turned off (setEnableScroll(false): pages then change only
 * through setCurrentItem), and which can size its height to its tallest page
 * (setWrapContent(true)) when its layout height is wrap_content.
 */
public class XViewPager extends ViewPager {

    private boolean enableScroll = true;
    private boolean wrapContent = false;

    public XViewPager(Context context) {
        super(context);
    }

    public XViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * false stops paging by finger; the pager then ignores touches so they reach its pages.
     */
    public void setEnableScroll(boolean enableScroll) {
        this.enableScroll = enableScroll;
    }

    /**
     * true measures every page and takes the tallest one's height, unless the height is fixed.
     */
    public void setWrapContent(boolean wrapContent) {
        this.wrapContent = wrapContent;
        requestLayout();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return enableScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return enableScroll && super.onTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (wrapContent && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = tallestChildSpec(this, widthMeasureSpec);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * An EXACTLY spec of the tallest child's height, the children measured at the pager's width.
     */
    static int tallestChildSpec(ViewPager pager, int widthMeasureSpec) {
        int height = 0;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = Math.max(height, child.getMeasuredHeight());
        }
        return MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
    }
}
