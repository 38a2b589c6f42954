/*
 * Lets the user browse service prices by category or search them by name. flagSearch switches the
 * screen between two modes. In category mode, the class list sits beside the services of the
 * selected class. In search mode, a result list or a no-data text is shown instead. Startup asks
 * the presenter for the classes, whose callback selects the first one and requests its services.
 * Tapping a class requests that class's services, tapping the search box enters search mode, and
 * back leaves search mode before it closes the screen.
 */
package com.pridezo.platformemp.ui.mine.view;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pridezo.platformemp.R;
import com.pridezo.platformemp.adapter.AccessoriesTypeAdapter;
import com.pridezo.platformemp.adapter.ServicePriceInfoAdapter;
import com.pridezo.platformemp.base.BaseActivity;
import com.pridezo.platformemp.bean.ServiceBigClassBean;
import com.pridezo.platformemp.bean.ServicePriceBean;
import com.pridezo.platformemp.common.widgets.ClearEditText;
import com.pridezo.platformemp.ui.mine.presenter.ServicePricePresenter;

import java.util.List;

/**
 * 服务价格页面
 *
 */
public class ServicePriceActivity extends BaseActivity<ServicePriceView, ServicePricePresenter> implements ServicePriceView {

    @BindView(R.id.et_searchNameCode)
    ClearEditText et_searchNameCode;
    @BindView(R.id.imgbtn_back)
    ImageButton imgbtnBack;
    @BindView(R.id.tv_rightSearch)
    TextView tv_rightSearch;
    @BindView(R.id.list_service_type)
    ListView listAccessoriesType;//服务类型
    @BindView(R.id.list_service_info)
    ListView listAccessoriesInfo;//服务项目
    @BindView(R.id.list_service_price_search)
    ListView list_accessories_search;//服务搜索结果
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.rootLin)
    LinearLayout rootLin;

    @BindView(R.id.serviceLin)
    LinearLayout accessoriesLin;
    @BindView(R.id.relat_service_price_search)
    RelativeLayout relatServicePriceSearch;

    /**
     * The type adapter feeds the class list, servicePriceInfoAdapter feeds the category service
     * list, and searchServicePriceInfoAdapter feeds the search results.
     */
    AccessoriesTypeAdapter accessoriesTypeAdapter = null;
    ServicePriceInfoAdapter servicePriceInfoAdapter = null;
    ServicePriceInfoAdapter searchServicePriceInfoAdapter = null;
    private boolean flag = false;
    /**
     * Read by onBackPressed to decide between leaving search mode and finishing.
     */
    int flagSearch = 0;//0是分类页面，1是搜索页面

    @Override
    protected View getLoadingTargetView() {
        return list_accessories_search;
    }

    @Override
    protected ServicePricePresenter initPresenter() {
        return new ServicePricePresenter();
    }

    @Override
    protected void initViewsAndEvents() {

        et_searchNameCode.setHint("请输入服务项目名称");
        et_searchNameCode.requestFocus();

        searchServicePriceInfoAdapter = new ServicePriceInfoAdapter(this);
        accessoriesTypeAdapter = new AccessoriesTypeAdapter(this);//类型服务适配器
        servicePriceInfoAdapter = new ServicePriceInfoAdapter(this);//服务适配器
        listAccessoriesType.setAdapter(accessoriesTypeAdapter);//类型服务
        listAccessoriesInfo.setAdapter(servicePriceInfoAdapter);//服务价格
        list_accessories_search.setAdapter(searchServicePriceInfoAdapter);//搜索
        // Marks the tapped class as selected and redraws the class list, then loads that class's
        // services. The bigClassId comes from the adapter's list at the tapped position.
        listAccessoriesType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                accessoriesTypeAdapter.setPositionSelect(position);
                accessoriesTypeAdapter.notifyDataSetChanged();
                //通过 bigClassId 获取对应分类下的服务列表
                mPresenter.getServicePriceInfoList(accessoriesTypeAdapter.getList().get(position).bigClassId);//调取网络请求并且把postion对应的bigType传过去
            }
        });

        tv_rightSearch.setOnClickListener(this);
        et_searchNameCode.setOnClickListener(this);
        // Only the classes are fetched here; the first class's services are requested from
        // refuseAccessoriesType once the classes arrive.
        mPresenter.getServiceBigList(REQUEST_KEY);//网络请求服务类型大数据

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_back:
                onBackPressed();
                break;
            case R.id.et_searchNameCode:
                goSearchView();//调取页面搜索控件
                break;
            case R.id.tv_rightSearch:
                // Empty text is refused with a toast instead of starting a search.
                String name = et_searchNameCode.getText().toString();
                if (name.length() > 0) {
                    searchByKeyWord(name);//按关键字搜索
                } else {
                    showToast("请输入服务项目名称");
                }
                break;
        }
    }

    private void goSearchView() {
        accessoriesLin.setVisibility(View.GONE);
        relatServicePriceSearch.setVisibility(View.VISIBLE);
        tv_rightSearch.setVisibility(View.VISIBLE);
        // Setting 1 makes the next back press return to category mode rather than close the
        // screen.
        flagSearch = 1;
    }

    private void backContentView() {
        accessoriesLin.setVisibility(View.VISIBLE);
        relatServicePriceSearch.setVisibility(View.GONE);
        tv_rightSearch.setVisibility(View.INVISIBLE);
        // The old results and the typed text are cleared, so the next visit to search mode starts
        // blank.
        searchServicePriceInfoAdapter.clearList();
        et_searchNameCode.getEditableText().clear();
        flagSearch = 0;
        refreshView();
    }

    /**
     * 按关键字搜索
     *
     * @param keyWord （关键字）
     */
    private void searchByKeyWord(String keyWord) {
        mPresenter.getSearchPriceInfoList(REQUEST_KEY, keyWord);
    }

    @Override
    public void onBackPressed() {
        // In search mode, back restores category mode. Otherwise it finishes the activity.
        if (flagSearch == 1) {
            backContentView();
        } else {
            finish();
        }
    }

    /**
     * 获取服务大类
     *
     * @param accessoriesType
     */
    @Override
    public void refuseAccessoriesType(List<ServiceBigClassBean> accessoriesType) {
        // A null or empty response leaves the class list as it is and requests no services.
        if (accessoriesType != null && accessoriesType.size() > 0) {
            accessoriesTypeAdapter.addListBottom(accessoriesType);//将获取到的服务类型添加到大类目
            accessoriesTypeAdapter.setPositionSelect(0);
            accessoriesTypeAdapter.notifyDataSetChanged();
            // Index 0 matches the position marked as selected just above, so the first class's
            // services load without a tap.
            mPresenter.getServicePriceInfoList(accessoriesTypeAdapter.getList().get(0).bigClassId);//接口获取对应类别下的服务
        }
    }

    /**
     * 获取服务列表
     *
     * @param servicePriceList
     */
    @Override
    public void refuseAccessoriesInfo(List<ServicePriceBean> servicePriceList) {
        // Clearing first means an empty or null response leaves an empty service list instead of
        // the previous class's services.
        servicePriceInfoAdapter.clearList();//清空列表
        if (servicePriceList != null && servicePriceList.size() > 0) {
            servicePriceInfoAdapter.addListBottom(servicePriceList);//将获取到的数据添加进去
        }
    }

    /**
     * 搜索配件信息
     *
     * @param servicePriceList
     */
    @Override
    public void searchAccessoriesInfo(List<ServicePriceBean> servicePriceList) {
        searchServicePriceInfoAdapter.clearList();
        // Results show the list and hide tvNoData. No results show tvNoData and hide the list.
        if (servicePriceList != null && servicePriceList.size() > 0) {

            searchServicePriceInfoAdapter.addListBottom(servicePriceList);
            refreshView();
            tvNoData.setVisibility(View.GONE);
            list_accessories_search.setVisibility(View.VISIBLE);
        } else {
            tvNoData.setVisibility(View.VISIBLE);
            list_accessories_search.setVisibility(View.GONE);
        }
    }

    @Override
    public void openprogress() {
        super.openprogress();
    }

    @Override
    public void closeprogress() {
        super.closeprogress();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields of this activity after super.onCreate has run.
        ButterKnife.bind(this);
    }

    @Override
    protected void initByBundle(Bundle bundle) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_service_price;
    }
}
