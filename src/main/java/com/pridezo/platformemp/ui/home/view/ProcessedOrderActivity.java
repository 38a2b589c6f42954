/*
 * Titled screen holding a load-more list inside a pull-to-refresh frame. The views are bound here,
 * but no adapter, listener or data is set, and the launch bundle is ignored.
 */
package com.pridezo.platformemp.ui.home.view;

import android.os.Bundle;

import butterknife.BindView;

import com.pridezo.platformemp.R;
import com.pridezo.platformemp.base.BaseActivity;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.loadingview.LoadMoreListView;

public class ProcessedOrderActivity extends BaseActivity{
    @BindView(R.id.lvProcessedOrder)
    LoadMoreListView lvProcessedOrder;
    @BindView(R.id.ptrClassicFrameLayout)
    PtrClassicFrameLayout ptrClassicFrameLayout;
    @Override
    protected void initViewsAndEvents() {
        setTitleString("待处理的建单列表");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_processed_order;
    }

    @Override
    protected void initByBundle(Bundle bundle) {

    }
}
