/*
 * Shows the user's material application records as a paged list with pull-to-refresh and
 * load-more. Every load goes through requestDateFromNet, which fetches a page, appends the parsed
 * items to the adapter and advances pageNum only when items arrive. A pull-to-refresh, an error
 * retry or a return from the details screen with result 10001 resets pageNum to 1, so the next
 * success clears the adapter first. refreshView closes both the pull and the load-more indicators
 * after every response.
 */
package com.pridezo.platformemp.ui.mine.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.pridezo.platformemp.R;
import com.pridezo.platformemp.adapter.ApplyForRecordAdapter;
import com.pridezo.platformemp.base.BaseActivity;
import com.pridezo.platformemp.bean.EmpMaterialApplyDTO;
import com.pridezo.platformemp.bean.MaterialApplyEntity;
import com.pridezo.platformemp.common.network.rxrequest.RequestListener;
import com.pridezo.platformemp.common.utils.HttpRequestHelper;
import com.pridezo.platformemp.common.widgets.PtrHeader;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.loadingview.LoadMoreListView;
import in.srain.cube.views.ptr.loadingview.OnLoadMoreListener;

import java.util.List;

/**
 * 申领记录
 *
 */

public class ApplyForRecordActivity extends BaseActivity implements OnLoadMoreListener, AdapterView.OnItemClickListener {
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.ptrClassicFrameLayout)
    PtrClassicFrameLayout mPtrClassicFrameLayout;
    @BindView(R.id.loadmoreList)
    LoadMoreListView mLoadMoreListView;
    private ApplyForRecordAdapter mApplicationRecordAdapter;
    /**
     * Next page to request: incremented after each non-empty page and reset to 1 by any full
     * reload.
     */
    private int pageNum = 1;
    /**
     * Page size reported in the latest response; the number of items received is compared against
     * it to decide whether another page exists.
     */
    private int pageSize = 0;
    /**
     * Holds only the items of the most recent page; the accumulated list lives in the adapter.
     */
    List<EmpMaterialApplyDTO> list = null;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_myapplyfor_record;
    }

    @Override
    protected View getLoadingTargetView() {
        return scrollView;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleString("申领记录");

        final PtrHeader header = new PtrHeader(this);
        mPtrClassicFrameLayout.setHeaderView(header);
        mPtrClassicFrameLayout.addPtrUIHandler(header);
        // Pull-to-refresh waits one second, then reloads from page 1.
        mPtrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(final PtrFrameLayout ptrFrameLayout) {
                mPtrClassicFrameLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageNum = 1;
                        requestDateFromNet(pageNum);
                    }
                }, 1000);
            }
        });

        mPtrClassicFrameLayout.setLastUpdateTimeRelateObject(this);
        mPtrClassicFrameLayout.setEnabledNextPtrAtOnce(true);
        mPtrClassicFrameLayout.disableWhenHorizontalMove(true);

        mLoadMoreListView.setOnItemClickListener(this);
        mApplicationRecordAdapter = new ApplyForRecordAdapter(
                this.mActivity);
        mLoadMoreListView.setAdapter(mApplicationRecordAdapter);
        mLoadMoreListView.setOnLoadMoreListener(this);

        // The first load runs after the adapter is set, so the callback has a list to fill.
        requestDateFromNet(pageNum);
    }

    /**
     * The callback reads the pageNum field, not page, to decide whether to clear the list, so the
     * field must still hold the requested page when the response arrives.
     */
    private void requestDateFromNet(int page) {
        showLoading();
        HttpRequestHelper.getMyApplyData(REQUEST_KEY, page, new RequestListener() {
            @Override
            public void onCompleted(String paramString) {
            }

            @Override
            public void requestSuccess(String paramString1, String paramString2,
                                       String paramString3) {
                // Both spinners are stopped before parsing, so they end even when the body parses
                // to null.
                refreshView();
                MaterialApplyEntity obj = JSON.parseObject(paramString2, MaterialApplyEntity.class);
                if (obj != null) {
                    if (pageNum == 1) {
                        // A first-page response replaces the whole list: the adapter is cleared
                        // without a redraw, and then either addListBottom fills it or showEmpty
                        // covers the case of no items.
                        mApplicationRecordAdapter.clearListNoRefreshView();
                        if (obj.getList() == null || obj.getList().size() == 0) {
                            showEmpty(R.mipmap.ic_no_apply, "暂无记录");
                        }
                    }

                    pageSize = obj.getPageSize();
                    list = obj.getList();
                    if (list != null && list.size() > 0) {
                        pageNum++;
                        mApplicationRecordAdapter
                                .addListBottom(list);
                        // Example: with pageSize 10, a page of 10 items keeps load-more on, while
                        // 7 items marks the last page; a full last page costs one more request,
                        // which returns empty and lands in the else branch.
                        if (list.size() < pageSize) {
                            mLoadMoreListView.setHasLoadMore(false);
                        } else {
                            mLoadMoreListView.setHasLoadMore(true);
                        }
                    } else {
                        mLoadMoreListView.setHasLoadMore(false);
                    }
                }
            }

            @Override
            public void requestFail(String paramString1, String paramString2,
                                    int code, String msg) {
                // The error view offers a retry that starts again from page 1, whatever page was
                // being loaded.
                refreshView();
                showError(msg, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pageNum = 1;
                        requestDateFromNet(pageNum);
                    }
                });
            }
        });
    }

    @Override
    protected void initByBundle(Bundle bundle) {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Bundle bundle = new Bundle();
        // Passes the clicked record's id to the details screen; request code 10000 is matched in
        // onActivityResult.
        bundle.putInt("applySecondmentId", mApplicationRecordAdapter.getItem(i).getApplySecondmentId());
        readyGoForResult(ApplyForDetailsActivity.class, 10000, bundle);
    }

    @Override
    public void loadMore() {
        // Waits one second and then fetches pageNum, which already points at the next page.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                requestDateFromNet(pageNum);
            }
        }, 1000);
    }

    @Override
    public void refreshView() {
        super.refreshView();
        // Both indicators are closed on every response, because the same request path serves first
        // load, pull-to-refresh and load-more.
        mPtrClassicFrameLayout.refreshComplete();
        mLoadMoreListView.onLoadMoreComplete();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 10001 from the details screen triggers a full reload; any other result
        // leaves the list as it is.
        if (requestCode == 10000 && resultCode == 10001) {
            pageNum = 1;
            requestDateFromNet(pageNum);
        }
    }
}
