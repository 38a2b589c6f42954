package com.pridezo.platformemp.common.widgets.core;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ListView;

import com.pridezo.platformemp.common.widgets.core.animator.HeaderStikkyAnimator;

/**
 * Sticks a header view (laid over the top of a ListView) to the list: as the list scrolls up the
 * header moves up with it until only minHeightHeader of it remains, which then stays in place.
 * The list gets an empty first row as tall as the header so that its rows start below it, so the
 * list's item positions are one more than the data index. Usage:
 * {@code StikkyHeaderBuilder.stickTo(list).setHeader(header).minHeightHeaderDim(R.dimen.x)
 * .animator(animator).build()}.
 */
public class StikkyHeaderBuilder {

    private final ListView listView;
    private View header;
    private int minHeightHeader;
    private HeaderStikkyAnimator animator;

    private StikkyHeaderBuilder(ListView listView) {
        this.listView = listView;
    }

    public static StikkyHeaderBuilder stickTo(ListView listView) {
        return new StikkyHeaderBuilder(listView);
    }

    public StikkyHeaderBuilder setHeader(View header) {
        this.header = header;
        return this;
    }

    /**
     * The header is the view with id idHeader inside container (container itself if it has it).
     */
    public StikkyHeaderBuilder setHeader(int idHeader, ViewGroup container) {
        this.header = container.findViewById(idHeader);
        return this;
    }

    /**
     * The height the header keeps when scrolled up, from a dimension resource.
     */
    public StikkyHeaderBuilder minHeightHeaderDim(int resDimen) {
        this.minHeightHeader = listView.getResources().getDimensionPixelSize(resDimen);
        return this;
    }

    public StikkyHeaderBuilder animator(HeaderStikkyAnimator animator) {
        this.animator = animator;
        return this;
    }

    /**
     * Adds the spacer row and the scroll handling; does nothing without a header.
     */
    public void build() {
        if (header == null) {
            return;
        }
        final View spacer = new View(listView.getContext());
        spacer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, header.getHeight()));
        listView.addHeaderView(spacer, null, false);
        if (animator != null) {
            animator.setupAnimator(header);
        }
        // The header's height is known only after its layout; the spacer follows it.
        header.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewGroup.LayoutParams params = spacer.getLayoutParams();
                if (params.height != header.getHeight()) {
                    params.height = header.getHeight();
                    spacer.setLayoutParams(params);
                }
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Once the spacer row has left the screen the header is fully collapsed.
                int scrolledY = Integer.MAX_VALUE;
                if (firstVisibleItem == 0 && view.getChildCount() > 0) {
                    scrolledY = -view.getChildAt(0).getTop();
                }
                int maxTranslation = Math.max(0, header.getHeight() - minHeightHeader);
                int translation = Math.min(scrolledY, maxTranslation);
                header.setTranslationY(-translation);
                if (animator != null) {
                    animator.onScroll(translation);
                }
            }
        });
    }
}
