/*
 * Drags reported by the GestureDetector go straight to doScroll, while a fling starts the Scroller
 * and computeScroll feeds its per-frame Y changes into that same doScroll. When the finger lifts
 * without a fling, or a fling ends or reaches an end of the list, settle reuses the Scroller to
 * glide scrollingOffset back to 0, and finishScrolling then clears the state and reports the end.
 * currentItem together with scrollingOffset gives the position. Item views are not children:
 * onDraw measures, lays out and draws each adapter view onto the canvas itself.
 */
package com.pridezo.platformemp.common.widgets.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.pridezo.platformemp.common.widgets.wheel.adapter.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker wheel: shows visibleItems items of an ArrayWheelAdapter with the current one
 * in the middle between two lines. Dragging turns the wheel item by item (each step is reported
 * to the OnWheelChangedListeners), a fling keeps it turning, and when it stops it settles on the
 * nearest item and tells the OnWheelScrollListeners that scrolling finished.
 */
public class WheelView extends View {

    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    private static final int SETTLE_DURATION_MS = 200;

    private ArrayWheelAdapter<?> viewAdapter;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    private int currentItem;
    /**
     * How far the items are moved from their rest position, in pixels; positive = moved down.
     * Always within half an item of 0 except at the ends of the list.
     */
    private int scrollingOffset;
    /**
     * True from the first drag or fling until finishScrolling, so start and finish are each
     * reported once per gesture.
     */
    private boolean scrolling;
    /**
     * True while the Scroller runs a settle rather than a fling; computeScroll ends a settle with
     * finishScrolling and a fling with settle.
     */
    private boolean settling;
    /**
     * The Scroller's Y at the last frame, so only the change is passed to doScroll; reset to 0
     * before each fling or settle, since both start at Y 0.
     */
    private int lastScrollerY;

    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    private final Paint linePaint = new Paint();
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        linePaint.setColor(Color.parseColor("#dddddd"));
        linePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Accepting the down is what lets the detector go on to report scrolls and flings.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                startScrolling();
                // distanceY is the old minus the new finger position, so negating it moves the
                // items with the finger: dragging down gives a positive delta.
                doScroll((int) -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                startScrolling();
                lastScrollerY = 0;
                settling = false;
                // The bounds are so wide that the Scroller never stops the fling itself; the ends
                // of the list are handled in computeScroll.
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                ViewCompat.postInvalidateOnAnimation(WheelView.this);
                return true;
            }
        });
    }

    public void setViewAdapter(ArrayWheelAdapter<?> viewAdapter) {
        this.viewAdapter = viewAdapter;
        // Stops any running animation and drops the offset, then pulls currentItem into the new
        // list; an empty adapter leaves it at 0, and the listeners are not told.
        scroller.forceFinished(true);
        scrollingOffset = 0;
        int count = getItemsCount();
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        requestLayout();
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Moves to index (kept within the list) at once; a change is reported to the
     * OnWheelChangedListeners.
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        // Example: 9 on a list of 5 becomes 4; finishScrolling then ends any drag or fling in
        // progress and reports its end.
        index = Math.max(0, Math.min(index, count - 1));
        scroller.forceFinished(true);
        finishScrolling();
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            notifyChanged(old, currentItem);
        }
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int itemWidth = 0;
        View first = viewAdapter == null ? null : viewAdapter.getItem(0);
        if (first != null) {
            first.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            itemWidth = first.getMeasuredWidth();
        }
        if (widthMode != MeasureSpec.EXACTLY) {
            int wanted = itemWidth + getPaddingLeft() + getPaddingRight();
            width = widthMode == MeasureSpec.AT_MOST ? Math.min(wanted, width) : wanted;
        }
        // Height fits visibleItems rows of the first item's height: 5 rows of 40 px with no
        // padding ask for 200 px.
        int height = resolveSize(getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemsCount();
        int itemHeight = getItemHeight();
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // Top of the middle row, centred in the content area: 200 px high with 40 px rows gives
        // 80.
        int centerTop = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - itemHeight) / 2;
        // One row more than fits is drawn on each side, so a row sliding in while scrolling is
        // already there; 5 visible rows draw current-3 to current+3.
        int half = visibleItems / 2 + 1;
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            View item = i >= 0 && i < count ? viewAdapter.getItem(i) : null;
            if (item == null) {
                continue;
            }
            // The item views have no parent, so each is sized to the content width and row height,
            // laid out at the origin, then drawn by moving the canvas.
            item.measure(MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
            item.layout(0, 0, contentWidth, itemHeight);
            int top = centerTop + (i - currentItem) * itemHeight + scrollingOffset;
            canvas.save();
            canvas.translate(getPaddingLeft(), top);
            item.draw(canvas);
            canvas.restore();
        }
        canvas.drawLine(0, centerTop, getWidth(), centerTop, linePaint);
        canvas.drawLine(0, centerTop + itemHeight, getWidth(), centerTop + itemHeight, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A new touch stops any fling or settle, and the parent is asked not to take over the
            // gesture, so a scrolling container cannot steal the drag.
            scroller.forceFinished(true);
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        // Down already stopped the Scroller, so it is running here only if this UP started a
        // fling; settling is then left to computeScroll.
        boolean flung = gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP
                && !scroller.isFinished();
        int action = event.getAction();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && !flung) {
            settle();
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (!scroller.computeScrollOffset()) {
            return;
        }
        int y = scroller.getCurrY();
        int delta = y - lastScrollerY;
        lastScrollerY = y;
        if (delta != 0) {
            doScroll(delta);
        }
        // The fling has reached the first item with rows pulled down, or the last with rows pulled
        // up; doScroll holds them there, so the fling is cut short and settle starts.
        boolean atEnd = (currentItem == 0 && scrollingOffset > 0) || (currentItem == getItemsCount() - 1 && scrollingOffset < 0);
        if (scroller.isFinished() || (!settling && atEnd)) {
            scroller.forceFinished(true);
            if (settling) {
                finishScrolling();
            } else {
                settle();
            }
        } else {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private int getItemHeight() {
        View first = viewAdapter == null ? null : viewAdapter.getItem(0);
        // All rows take the first item's height, measured unconstrained on every call; with no
        // items a 40 dp row is assumed.
        if (first == null) {
            return (int) (40 * getResources().getDisplayMetrics().density);
        }
        first.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return Math.max(1, first.getMeasuredHeight());
    }

    private void startScrolling() {
        if (!scrolling) {
            scrolling = true;
            for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                listener.onScrollingStarted(this);
            }
        }
    }

    /**
     * Moves the items by delta pixels, stepping the current item each time they pass half an
     * item; at the ends of the list they stop at most half an item beyond.
     */
    private void doScroll(int delta) {
        int itemHeight = getItemHeight();
        int count = getItemsCount();
        scrollingOffset += delta;
        int oldItem = currentItem;
        // Example with 40 px rows: offset 0 plus 50 passes 20, so the previous item becomes
        // current and the offset drops to 10.
        while (scrollingOffset > itemHeight / 2 && currentItem > 0) {
            currentItem--;
            scrollingOffset -= itemHeight;
        }
        while (scrollingOffset < -itemHeight / 2 && currentItem < count - 1) {
            currentItem++;
            scrollingOffset += itemHeight;
        }
        // Elsewhere the loops already leave the offset within half a row, so this only holds the
        // rows at most half a row past the first or last item.
        scrollingOffset = Math.max(-itemHeight / 2, Math.min(scrollingOffset, itemHeight / 2));
        if (currentItem != oldItem) {
            // One change is reported per call, from the item before to the item after, even when
            // several items were passed.
            notifyChanged(oldItem, currentItem);
        }
        invalidate();
    }

    /**
     * Glides the items back to rest on the current item.
     */
    private void settle() {
        if (scrollingOffset == 0) {
            finishScrolling();
            return;
        }
        settling = true;
        lastScrollerY = 0;
        // The Scroller runs from 0 to minus the offset, so its deltas add up to exactly undo it:
        // an offset of 15 px is brought back to 0 over 200 ms.
        scroller.startScroll(0, 0, 0, -scrollingOffset, SETTLE_DURATION_MS);
        ViewCompat.postInvalidateOnAnimation(this);
    }

    private void finishScrolling() {
        settling = false;
        // The offset is cleared even when it is not 0, so setCurrentItem during a drag snaps the
        // rows straight to rest.
        scrollingOffset = 0;
        if (scrolling) {
            scrolling = false;
            for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                listener.onScrollingFinished(this);
            }
        }
        invalidate();
    }

    private void notifyChanged(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, oldValue, newValue);
        }
    }
}
