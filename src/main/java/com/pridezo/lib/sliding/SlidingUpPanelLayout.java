/*
 * Places the second child over the first and moves it vertically with a ViewDragHelper between
 * tops computed from the layout's height, its padding and panelHeight. Touches go to the helper,
 * which calls back DragCallback to clamp positions, report movement and choose where a released
 * panel settles; computeScroll then advances that settle frame by frame. panelState changes only
 * through setStateInternal, which tells the listeners, and onLayout reads it to place the panel
 * unless a drag or settle is under way. laidOut tells setPanelState whether the panel can be slid
 * yet or only placed by the next layout.
 */
package com.pridezo.lib.sliding;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A layout of two children: the content (first child) fills the layout, and the panel (second
 * child) lies over its lower part. COLLAPSED shows the top panelHeight pixels of the panel,
 * EXPANDED the whole panel (its measured height, at most the layout's), HIDDEN none of it. The
 * panel can be dragged up and down between collapsed and expanded; on release it slides to the
 * nearer of the two (or in the direction of a fling). Listeners get the slide offset (0 =
 * collapsed, 1 = expanded, below 0 towards hidden) and every state change.
 */
public class SlidingUpPanelLayout extends ViewGroup {

    /**
     * Turned into pixels in the constructor with rounding, e.g. at density 2.0: 68 * 2 + 0.5 =
     * 136.5, cast to 136.
     */
    private static final int DEFAULT_PANEL_HEIGHT_DP = 68;

    /**
     * Where the panel is; DRAGGING while the finger moves it.
     */
    public enum PanelState {
        EXPANDED,
        COLLAPSED,
        HIDDEN,
        DRAGGING
    }

    /**
     * Told about the panel's movement and state.
     */
    public interface PanelSlideListener {

        void onPanelSlide(View panel, float slideOffset);

        void onPanelStateChanged(View panel, PanelState previousState, PanelState newState);
    }

    /**
     * Iteration works on a snapshot, so a listener may add another listener during a callback
     * without breaking the loop.
     */
    private final List<PanelSlideListener> listeners = new CopyOnWriteArrayList<>();
    private final ViewDragHelper dragHelper;
    private int panelHeight;
    private PanelState panelState = PanelState.COLLAPSED;
    /**
     * Stays false until the first onLayout; before it getHeight() is still 0, so a slide target
     * would be meaningless.
     */
    private boolean laidOut;

    public SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        panelHeight = (int) (DEFAULT_PANEL_HEIGHT_DP * getResources().getDisplayMetrics().density + 0.5f);
        dragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
    }

    public PanelState getPanelState() {
        return panelState;
    }

    /**
     * Slides the panel to EXPANDED, COLLAPSED or HIDDEN (DRAGGING is ignored); the state reads
     * as the new one at once.
     */
    public void setPanelState(PanelState state) {
        // The same state returns early, so no slide starts and no listener is called for a
        // non-change.
        if (state == null || state == PanelState.DRAGGING || state == panelState) {
            return;
        }
        View panel = getPanel();
        // The state is set before the slide starts, so getPanelState already reads it while the
        // panel moves; when the settle ends, onViewDragStateChanged derives it again from where
        // the panel stopped.
        setStateInternal(state);
        if (!laidOut || panel == null) {
            requestLayout();
            return;
        }
        // smoothSlideViewTo returns false when the panel already sits at the target, and the
        // layout pass then places it by topForState.
        if (dragHelper.smoothSlideViewTo(panel, panel.getLeft(), topForState(state))) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            requestLayout();
        }
    }

    /**
     * How much of the panel shows when collapsed, in pixels.
     */
    public void setPanelHeight(int height) {
        panelHeight = height;
        requestLayout();
    }

    public void addPanelSlideListener(PanelSlideListener listener) {
        listeners.add(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int contentWidth = width - getPaddingLeft() - getPaddingRight();
        int contentHeight = height - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Exactly the content height is the default: always for the content, and for a panel
            // whose height is MATCH_PARENT.
            int childHeightSpec = MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY);
            int lpHeight = child.getLayoutParams().height;
            if (i > 0) {
                if (lpHeight == LayoutParams.WRAP_CONTENT) {
                    childHeightSpec = MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.AT_MOST);
                } else if (lpHeight >= 0) {
                    // A fixed panel height is capped, e.g. 2000 px in a 1500 px area is measured
                    // as 1500.
                    childHeightSpec = MeasureSpec.makeMeasureSpec(Math.min(lpHeight, contentHeight), MeasureSpec.EXACTLY);
                }
            }
            child.measure(MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY), childHeightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        if (content != null) {
            // The content keeps its full measured size; the panel overlaps it rather than
            // shrinking it.
            content.layout(left, getPaddingTop(), left + content.getMeasuredWidth(), getPaddingTop() + content.getMeasuredHeight());
        }
        View panel = getPanel();
        if (panel != null) {
            // While dragged or sliding the panel keeps its place; otherwise it rests at its state.
            int top = panelState == PanelState.DRAGGING || dragHelper.getViewDragState() != ViewDragHelper.STATE_IDLE
                    ? panel.getTop() : topForState(panelState);
            panel.layout(left, top, left + panel.getMeasuredWidth(), top + panel.getMeasuredHeight());
        }
        laidOut = true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Lets the helper take the gesture away from child views once it sees a drag begin.
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View panel = getPanel();
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN
                && (panel == null || !dragHelper.isViewUnder(panel, (int) ev.getX(), (int) ev.getY()))) {
            // Touches outside the panel are left to the content.
            return false;
        }
        // After an ACTION_DOWN on the panel, every later event of the gesture reaches the helper.
        dragHelper.processTouchEvent(ev);
        return true;
    }

    @Override
    public void computeScroll() {
        // True while a settle from setPanelState or onViewReleased is still moving; posting the
        // next frame keeps it going.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private View getPanel() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    /**
     * E.g. height 1920, no padding, panelHeight 136: top 1784.
     */
    private int collapsedTop() {
        return getHeight() - getPaddingBottom() - panelHeight;
    }

    private int expandedTop() {
        View panel = getPanel();
        int panelFull = panel == null ? 0 : panel.getMeasuredHeight();
        // E.g. a panel measured 800 px tall in that layout gives 1120; a taller panel cannot rise
        // above the top padding, and one shorter than panelHeight gives collapsedTop, leaving no
        // room to expand.
        return Math.min(collapsedTop(), Math.max(getPaddingTop(), getHeight() - getPaddingBottom() - panelFull));
    }

    private int topForState(PanelState state) {
        switch (state) {
            case EXPANDED:
                return expandedTop();
            case HIDDEN:
                // The panel's top sits on the inner bottom edge, so none of it shows.
                return getHeight() - getPaddingBottom();
            default:
                return collapsedTop();
        }
    }

    /**
     * E.g. collapsed 1784, expanded 1120, range 664: top 1452 gives 0.5, and the hidden top 1920
     * gives about -0.2.
     */
    private float slideOffset(int top) {
        int range = collapsedTop() - expandedTop();
        if (range > 0) {
            return (float) (collapsedTop() - top) / range;
        }
        // No room to expand: 0 when collapsed, down to -1 when hidden.
        return panelHeight > 0 ? (float) (collapsedTop() - top) / panelHeight : 0f;
    }

    private void setStateInternal(PanelState state) {
        if (state == panelState) {
            return;
        }
        PanelState previous = panelState;
        panelState = state;
        for (PanelSlideListener listener : listeners) {
            listener.onPanelStateChanged(getPanel(), previous, state);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // A hidden panel cannot be grabbed; only setPanelState brings it back.
            return child == getPanel() && panelState != PanelState.HIDDEN;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Keeps a drag between the expanded and collapsed tops, so dragging alone never hides
            // the panel.
            return Math.max(expandedTop(), Math.min(top, collapsedTop()));
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Returning the current left keeps the panel from moving sideways.
            return child.getLeft();
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return collapsedTop() - expandedTop();
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            float offset = slideOffset(top);
            for (PanelSlideListener listener : listeners) {
                listener.onPanelSlide(changedView, offset);
            }
            invalidate();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int target;
            // Any upward velocity expands and any downward one collapses, however small; only a
            // release at rest goes by position, e.g. offset 0.6 expands and 0.5 collapses.
            if (yvel < 0) {
                target = expandedTop();
            } else if (yvel > 0) {
                target = collapsedTop();
            } else {
                target = slideOffset(releasedChild.getTop()) > 0.5f ? expandedTop() : collapsedTop();
            }
            dragHelper.settleCapturedViewAt(releasedChild.getLeft(), target);
            invalidate();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            // Only a captured drag sets DRAGGING; SETTLING leaves the state as it was.
            if (state == ViewDragHelper.STATE_DRAGGING) {
                setStateInternal(PanelState.DRAGGING);
            } else if (state == ViewDragHelper.STATE_IDLE) {
                View panel = getPanel();
                int top = panel == null ? collapsedTop() : panel.getTop();
                // The hidden check comes first, and the inequality below makes a panel with no
                // room to expand read as COLLAPSED rather than EXPANDED.
                if (top >= getHeight() - getPaddingBottom()) {
                    setStateInternal(PanelState.HIDDEN);
                } else if (top == expandedTop() && expandedTop() != collapsedTop()) {
                    setStateInternal(PanelState.EXPANDED);
                } else {
                    setStateInternal(PanelState.COLLAPSED);
                }
            }
        }
    }
}
