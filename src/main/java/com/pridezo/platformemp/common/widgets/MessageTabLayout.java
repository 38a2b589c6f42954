package com.pridezo.platformemp.common.widgets;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The tab row over the message center's pager: one tab per page, each a cell of equal width
 * (setCols(n) gives each cell 1/n of the row). A tab shows the page title until a custom view is
 * set with getTabAt(i).setCustomView(view). Tapping a tab shows its page; the tab of the shown
 * page is selected (setSelected on its view tree).
 */
public class MessageTabLayout extends LinearLayout {

    private final List<Tab> tabs = new ArrayList<>();
    private ViewPager viewPager;
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            selectTab(position);
        }
    };

    public MessageTabLayout(Context context) {
        this(context, null);
    }

    public MessageTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * The number of cells the row is divided into; each tab takes one.
     */
    public void setCols(int cols) {
        setWeightSum(cols > 0 ? cols : -1f);
        requestLayout();
    }

    /**
     * Builds one tab per page of the pager's adapter (set the adapter first) and keeps the
     * selection in step with the pager.
     */
    public void setupWithViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        viewPager = pager;
        removeAllViews();
        tabs.clear();
        if (pager == null) {
            return;
        }
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            Tab tab = new Tab(i);
            tabs.add(tab);
            addView(tab.cell, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
            TextView title = new TextView(getContext());
            title.setGravity(Gravity.CENTER);
            title.setText(adapter.getPageTitle(i));
            tab.setCustomView(title);
        }
        pager.addOnPageChangeListener(pageListener);
        selectTab(pager.getCurrentItem());
    }

    public int getTabCount() {
        return tabs.size();
    }

    /**
     * The tab at index, or null outside 0..getTabCount()-1.
     */
    public Tab getTabAt(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    private void selectTab(int position) {
        for (Tab tab : tabs) {
            tab.cell.setSelected(tab.position == position);
        }
    }

    /**
     * One cell of the row.
     */
    public final class Tab {
        final int position;
        final FrameLayout cell;

        Tab(int position) {
            this.position = position;
            cell = new FrameLayout(getContext());
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewPager != null) {
                        viewPager.setCurrentItem(Tab.this.position);
                    }
                }
            });
        }

        /**
         * Replaces what the cell shows with view, centred and filling the cell.
         */
        public Tab setCustomView(View view) {
            cell.removeAllViews();
            if (view != null) {
                ViewParent parent = view.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(view);
                }
                cell.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
            }
            cell.setSelected(viewPager != null && viewPager.getCurrentItem() == position);
            return this;
        }
    }
}
