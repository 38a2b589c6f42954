package com.pridezo.platformemp.ui.mine.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pridezo.platformemp.R;
import com.pridezo.platformemp.adapter.AccessoriesInfoAdapter;
import com.pridezo.platformemp.adapter.AccessoriesTypeAdapter;
import com.pridezo.platformemp.base.BaseActivity;
import com.pridezo.platformemp.bean.MaterialAccrualPriceBean;
import com.pridezo.platformemp.bean.ServiceBigClassBean;
import com.pridezo.platformemp.common.widgets.ClearEditText;
import com.pridezo.platformemp.ui.mine.presenter.AccessoriesPricePresenter;

import java.util.List;

/**
 * 材料价格清单: material classes on the left, the prices of the chosen class on the right, and a
 * search by material name, through AccessoriesPricePresenter.
 */
public class AccessoriesPriceActivity extends BaseActivity<AccessoriesPriceView, AccessoriesPricePresenter> implements AccessoriesPriceView {

    ClearEditText etSearchName;
    TextView tvRightSearch;
    ListView listAccessoriesType;//材料类型
    ListView listAccessoriesInfo;//材料价格
    ListView listAccessoriesSearch;//搜索结果
    TextView tvNoData;
    View accessoriesLin;
    View relatAccessoriesSearch;

    AccessoriesTypeAdapter accessoriesTypeAdapter;
    AccessoriesInfoAdapter accessoriesInfoAdapter;
    AccessoriesInfoAdapter searchAccessoriesInfoAdapter;
    /**
     * 0 shows the class page and 1 the search page; onBackPressed leaves search first.
     */
    int flagSearch = 0;
    /**
     * SCMS supply model: the class column is hidden and the prices of every class show together.
     */
    boolean supplyModel;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_accessories_price;
    }

    @Override
    protected void initByBundle(Bundle extras) {

    }

    @Override
    protected AccessoriesPricePresenter initPresenter() {
        return new AccessoriesPricePresenter();
    }

    @Override
    protected View getLoadingTargetView() {
        return findViewById(R.id.flAccessoriesContent);
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleString("材料价格清单");
        etSearchName = findViewById(R.id.etSearchName);
        tvRightSearch = findViewById(R.id.tvRightSearch);
        listAccessoriesType = findViewById(R.id.listAccessoriesType);
        listAccessoriesInfo = findViewById(R.id.listAccessoriesInfo);
        listAccessoriesSearch = findViewById(R.id.listAccessoriesSearch);
        tvNoData = findViewById(R.id.tvNoData);
        accessoriesLin = findViewById(R.id.llAccessoriesClass);
        relatAccessoriesSearch = findViewById(R.id.rlAccessoriesSearch);

        etSearchName.setHint("请输入材料名称");
        accessoriesTypeAdapter = new AccessoriesTypeAdapter(this);
        accessoriesInfoAdapter = new AccessoriesInfoAdapter(this);
        searchAccessoriesInfoAdapter = new AccessoriesInfoAdapter(this);
        listAccessoriesType.setAdapter(accessoriesTypeAdapter);
        listAccessoriesInfo.setAdapter(accessoriesInfoAdapter);
        listAccessoriesSearch.setAdapter(searchAccessoriesInfoAdapter);
        // Tapping a class highlights it and shows the cached prices of its bigClassId.
        listAccessoriesType.setOnItemClickListener((parent, view, position, id) -> {
            accessoriesTypeAdapter.setPositionSelect(position);
            accessoriesTypeAdapter.notifyDataSetChanged();
            mPresenter.getServicePriceInfoList(accessoriesTypeAdapter.getList().get(position).bigClassId);
        });
        tvRightSearch.setOnClickListener(this);
        etSearchName.setOnClickListener(this);
        mPresenter.getServiceBigList(REQUEST_KEY);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.etSearchName:
                goSearchView();
                break;
            case R.id.tvRightSearch:
                String name = etSearchName.getText().toString().trim();
                // An empty name only shows a toast; no request is sent.
                if (name.length() > 0) {
                    mPresenter.getSearchPriceInfoList(REQUEST_KEY, name);
                } else {
                    showToast("请输入材料名称");
                }
                break;
            default:
                break;
        }
    }

    private void goSearchView() {
        accessoriesLin.setVisibility(View.GONE);
        relatAccessoriesSearch.setVisibility(View.VISIBLE);
        tvRightSearch.setVisibility(View.VISIBLE);
        flagSearch = 1;
    }

    private void backContentView() {
        accessoriesLin.setVisibility(View.VISIBLE);
        relatAccessoriesSearch.setVisibility(View.GONE);
        tvRightSearch.setVisibility(View.INVISIBLE);
        searchAccessoriesInfoAdapter.clearList();
        etSearchName.getEditableText().clear();
        flagSearch = 0;
        refreshView();
    }

    @Override
    public void onBackPressed() {
        if (flagSearch == 1) {
            backContentView();
        } else {
            finish();
        }
    }

    @Override
    public void refuseAccessoriesType(List<ServiceBigClassBean> list) {
        accessoriesTypeAdapter.clearList();
        if (list != null && list.size() > 0) {
            accessoriesTypeAdapter.addListBottom(list);
            // The first class is chosen at once, so prices show as soon as the classes arrive;
            // under SCMS, with no column to choose from, every class's prices show.
            accessoriesTypeAdapter.setPositionSelect(0);
            accessoriesTypeAdapter.notifyDataSetChanged();
            accessoriesInfoAdapter.clearList();
            for (ServiceBigClassBean bigClass : supplyModel ? list : list.subList(0, 1)) {
                mPresenter.getServicePriceInfoList(bigClass.bigClassId);
            }
        } else {
            showEmpty("暂无数据");
        }
    }

    @Override
    public void refuseAccessoriesTypeFail(String msg) {
        refreshView();
        showError(msg, v -> mPresenter.getServiceBigList(REQUEST_KEY));
    }

    @Override
    public void refuseAccessoriesInfo(List<MaterialAccrualPriceBean> list) {
        // Cleared first, so an empty class shows no prices of the class before; under SCMS the
        // prices of every class are added up.
        if (!supplyModel) {
            accessoriesInfoAdapter.clearList();
        }
        if (list != null && list.size() > 0) {
            accessoriesInfoAdapter.addListBottom(list);
        }
    }

    @Override
    public void searchAccessoriesInfo(List<MaterialAccrualPriceBean> list) {
        searchAccessoriesInfoAdapter.clearList();
        if (list != null && list.size() > 0) {
            searchAccessoriesInfoAdapter.addListBottom(list);
            tvNoData.setVisibility(View.GONE);
            listAccessoriesSearch.setVisibility(View.VISIBLE);
        } else {
            tvNoData.setVisibility(View.VISIBLE);
            listAccessoriesSearch.setVisibility(View.GONE);
        }
    }

    @Override
    public void searchAccessoriesInfoFail(String msg) {
        refreshView();
        showToast(msg);
    }

    @Override
    public void setSupplyModel(boolean supplyModel) {
        // Under SCMS the materials are not grouped by class, so the class column is hidden.
        this.supplyModel = supplyModel;
        listAccessoriesType.setVisibility(supplyModel ? View.GONE : View.VISIBLE);
    }
}
