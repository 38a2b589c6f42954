/*
 * Lays adapter items side by side and shifts them by a scroll offset instead of scrolling the view
 * itself. setAdapter and the adapter's observer set dataChanged; the next onMeasure or onLayout
 * then rebuilds the children through fillChildren, measures them, and derives maxScroll from their
 * total width. Touch events pass through dispatchTouchEvent to a GestureDetector. Drags move the
 * offset directly through scrollRowTo, and flings hand it to a Scroller that computeScroll reads
 * frame by frame. Every change to the offset ends in positionChildren, which places the children
 * again at their measured sizes.
 */
package com.pridezo.platformemp.common.widgets;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * A list that lays its adapter's items out in one row and scrolls sideways by drag and fling;
 * a tap on an item reports it to the OnItemClickListener. With a wrap_content height it takes
 * the height of its tallest item. Meant for short lists (skills, material classes): every item
 * has a view, none are recycled.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    /**
     * How far the row is scrolled, 0..maxScroll pixels.
     */
    private int scrollOffset;
    /**
     * Total width of the children minus the inner width, never below 0; it is set in onLayout, so
     * until the first layout any scroll clamps to 0.
     */
    private int maxScroll;
    /**
     * Set on each data or adapter change and cleared by whichever of onMeasure or onLayout runs
     * first, so the children are rebuilt once per change.
     */
    private boolean dataChanged;
    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    private final Rect hitRect = new Rect();

    /**
     * An invalidated data set is treated the same as a changed one: the children are rebuilt on
     * the next layout pass.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataChanged = true;
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Stops a running fling so a new touch holds the row still; returning true lets
                // the detector follow the rest of the gesture.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Once a drag starts, a scrolling parent can no longer take the gesture away from
                // the row.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // distanceX is positive when the finger moves left, which raises the offset and
                // moves the content left.
                scrollRowTo(scrollOffset + (int) distanceX);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The velocity is negated because a rightward fling, with positive velocityX, must
                // lower the offset. The fling is bounded to 0..maxScroll.
                scroller.fling(scrollOffset, 0, (int) -velocityX, 0, 0, maxScroll, 0, 0);
                ViewCompat.postInvalidateOnAnimation(HorizontalListView.this);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Child index equals adapter position because fillChildren keeps exactly one child
                // per item, in order. A tap between or beside items returns false.
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    child.getHitRect(hitRect);
                    if (hitRect.contains((int) e.getX(), (int) e.getY())) {
                        performItemClick(child, i, adapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        // removeAllViewsInLayout drops the old adapter's views without a layout request, so
        // fillChildren gets no convert views from a different adapter.
        scrollOffset = 0;
        removeAllViewsInLayout();
        dataChanged = true;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    /**
     * Scrolls so that the item at position starts at the left edge, as far as the row allows.
     */
    @Override
    public void setSelection(int position) {
        if (position >= 0 && position < getChildCount()) {
            // A child's left already includes the -scrollOffset shift. For example, with padding
            // 10, offset 50 and child left 110, the target is 150, after which that child's left
            // is 10.
            scrollRowTo(scrollOffset + getChildAt(position).getLeft() - getPaddingLeft());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (dataChanged) {
            fillChildren();
            dataChanged = false;
        }
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        int contentWidth = 0;
        int tallest = 0;
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams params = child.getLayoutParams();
            // For a wrap_content or match_parent width, getChildMeasureSpec turns the UNSPECIFIED
            // parent spec into an unbounded one, so each child takes its natural width. Heights
            // are bounded by this view's spec less the padding.
            child.measure(getChildMeasureSpec(unspecified, 0, params.width),
                    getChildMeasureSpec(heightMeasureSpec, verticalPadding, params.height));
            contentWidth += child.getMeasuredWidth();
            tallest = Math.max(tallest, child.getMeasuredHeight());
        }
        // For example, children 80, 120 and 100 wide with 16 padding on each side ask for 332,
        // which resolveSize caps under an AT_MOST spec.
        int width = resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(tallest + verticalPadding, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // If the data changed without a measure pass, the children are rebuilt and measured at the
        // current size before being placed.
        if (dataChanged) {
            fillChildren();
            dataChanged = false;
            measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
        }
        int contentWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            contentWidth += getChildAt(i).getMeasuredWidth();
        }
        // For example, content 500 wide in a 300-wide view with 10 padding on each side gives 500
        // - 280 = 220.
        maxScroll = Math.max(0, contentWidth - (getWidth() - getPaddingLeft() - getPaddingRight()));
        // This keeps the offset valid when the data shrank or the view grew.
        scrollOffset = Math.max(0, Math.min(scrollOffset, maxScroll));
        positionChildren();
    }

    @Override
    public void computeScroll() {
        // Runs during each draw while a fling is active, and keeps posting frames until the
        // Scroller finishes.
        if (scroller.computeScrollOffset()) {
            scrollRowTo(scroller.getCurrX());
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Children see each event first. The detector then sees every event, even ones a clickable
        // child consumed, so a drag that starts on an item still scrolls the row.
        boolean handled = super.dispatchTouchEvent(ev);
        handled |= gestureDetector.onTouchEvent(ev);
        return handled;
    }

    /**
     * Moves the row to the given offset, kept within 0..maxScroll.
     */
    private void scrollRowTo(int offset) {
        int clamped = Math.max(0, Math.min(offset, maxScroll));
        // This repositions children directly without a layout pass; an unchanged offset does
        // nothing.
        if (clamped != scrollOffset) {
            scrollOffset = clamped;
            positionChildren();
            invalidate();
        }
    }

    /**
     * Makes one child per adapter item, handing each existing child back to the adapter as its
     * convert view.
     */
    private void fillChildren() {
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            // The child already at index i is offered as the convert view. When the adapter
            // returns it unchanged, it stays in place.
            View old = i < getChildCount() ? getChildAt(i) : null;
            View view = adapter.getView(i, old, this);
            if (view != old) {
                if (old != null) {
                    removeViewInLayout(old);
                }
                LayoutParams params = view.getLayoutParams();
                if (params == null) {
                    params = generateDefaultLayoutParams();
                }
                addViewInLayout(view, i, params, true);
            }
        }
        // Children left over from a longer list are removed from the end. With a null adapter,
        // every child is removed.
        while (getChildCount() > count) {
            removeViewInLayout(getChildAt(getChildCount() - 1));
        }
    }

    private void positionChildren() {
        // Children sit edge to edge with no gap, top-aligned at the top padding, starting at the
        // left padding shifted by the offset.
        int x = getPaddingLeft() - scrollOffset;
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, top, x + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
    }
}
