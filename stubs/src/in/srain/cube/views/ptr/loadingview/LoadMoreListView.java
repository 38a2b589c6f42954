// Stand-in for the load-more list LoadMoreListView (in.srain.cube.views.ptr.loadingview), which no
// package registry serves (it is not in the served ultra-ptr).
package in.srain.cube.views.ptr.loadingview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with a load-more footer (a line of text built in code). When the list is scrolled
 * to its bottom, or onScorllBootom() is called, while more may come (setHasLoadMore(true)) and
 * no load is running, it calls OnLoadMoreListener.loadMore() once and shows "loading" until
 * onLoadMoreComplete(). With no more to load the footer shows the no-more text, or is hidden
 * when setNoLoadMoreHideView(true). An OnScrollListener set by the app gets every scroll event
 * as well.
 */
public class LoadMoreListView extends ListView {

    private static final String TEXT_PULL = "上拉加载更多";
    private static final String TEXT_LOADING = "正在加载...";
    private static final String TEXT_NO_MORE = "没有更多了";

    private final TextView footerText;
    private OnLoadMoreListener onLoadMoreListener;
    private OnScrollListener appScrollListener;
    private boolean hasLoadMore = true;
    private boolean noLoadMoreHideView;
    private boolean loading;
    private String noMoreText = TEXT_NO_MORE;

    public LoadMoreListView(Context context) {
        this(context, null);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public LoadMoreListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LinearLayout footer = new LinearLayout(context);
        footer.setGravity(Gravity.CENTER);
        footerText = new TextView(context);
        footerText.setGravity(Gravity.CENTER);
        footerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        footerText.setPadding(0, padding, 0, padding);
        footer.addView(footerText, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        addFooterView(footer, null, false);
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && getCount() > 0
                        && getLastVisiblePosition() == getCount() - 1) {
                    onScorllBootom();
                }
                if (appScrollListener != null) {
                    appScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // firstVisibleItem > 0: the list has been scrolled, not merely laid out with all
                // rows on screen.
                if (firstVisibleItem > 0 && totalItemCount > 0
                        && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    onScorllBootom();
                }
                if (appScrollListener != null) {
                    appScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });
        updateFooter();
    }

    /** Keeps the app's listener; this list's own bottom detection stays in place. */
    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        this.appScrollListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    /** Whether another page may come. */
    public void setHasLoadMore(boolean hasLoadMore) {
        this.hasLoadMore = hasLoadMore;
        updateFooter();
    }

    /** Whether the footer is hidden, rather than showing the no-more text, when no page may come. */
    public void setNoLoadMoreHideView(boolean hide) {
        this.noLoadMoreHideView = hide;
        updateFooter();
    }

    /** The footer text shown when no page may come. */
    public void setLoadMoreViewText(String text) {
        this.noMoreText = text;
        updateFooter();
    }

    /** Ends the running load; the next bottom reached may load again. */
    public void onLoadMoreComplete() {
        loading = false;
        updateFooter();
    }

    /** The list is at its bottom: loads the next page if one may come and none is loading. */
    public void onScorllBootom() {
        if (!hasLoadMore || loading || onLoadMoreListener == null) {
            return;
        }
        loading = true;
        updateFooter();
        onLoadMoreListener.loadMore();
    }

    private void updateFooter() {
        if (hasLoadMore) {
            footerText.setVisibility(View.VISIBLE);
            footerText.setText(loading ? TEXT_LOADING : TEXT_PULL);
        } else if (noLoadMoreHideView) {
            footerText.setVisibility(View.GONE);
        } else {
            footerText.setVisibility(View.VISIBLE);
            footerText.setText(noMoreText);
        }
    }
}
