package com.pridezo.platformemp.common.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that takes the height of its tallest page when its layout height is not fixed
 * (pages of different heights inside a scrolling screen), and whose swiping back to an earlier
 * page can be turned off with setScrollble(false) (the leave calendar pages no further back than
 * the current month).
 */
public class WrapContentHeightViewPager extends ViewPager {

    private boolean scrollble = true;
    private float downX;

    public WrapContentHeightViewPager(Context context) {
        super(context);
    }

    public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * false stops paging back to an earlier page by finger; swiping on to a later page and
     * setCurrentItem still change the page.
     */
    public void setScrollble(boolean scrollble) {
        this.scrollble = scrollble;
    }

    /** Whether the finger has moved right of where it went down (towards the earlier page) while that is off. */
    private boolean backBlocked(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        }
        return !scrollble && ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getX() > downX;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !backBlocked(ev) && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return backBlocked(ev) || super.onTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = XViewPager.tallestChildSpec(this, widthMeasureSpec);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
