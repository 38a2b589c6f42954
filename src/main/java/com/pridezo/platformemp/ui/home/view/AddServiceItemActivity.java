/*
 * Lets the user pick service items and quantities, either for an existing work order or for a new
 * order. It loads categories and items through the presenter, and each selection change comes back
 * through changeViewBySelectService, which updates the total, the count badge and the popup of
 * selected items. refueAllView keeps a changed quantity in step across the category list, the
 * search list and the popup list. On confirm, the selection is either sent to the presenter for
 * the existing order, or turned into CreateOrderItem objects. Those objects are returned to the
 * caller or submitted with the order number. A search mode swaps the main layout for a result
 * list, and back first leaves that mode.
 */
package com.pridezo.platformemp.ui.home.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pridezo.platformemp.R;
import com.pridezo.platformemp.adapter.AddServiceInfoAdapter;
import com.pridezo.platformemp.adapter.AddServiceTypeAdapter;
import com.pridezo.platformemp.base.BaseActivity;
import com.pridezo.platformemp.bean.AddServiceItemBean;
import com.pridezo.platformemp.bean.AlarmInfoBean;
import com.pridezo.platformemp.bean.CreateOrderItem;
import com.pridezo.platformemp.bean.ItemCacheEntity;
import com.pridezo.platformemp.bean.OrderServiceItem;
import com.pridezo.platformemp.bean.OrderServiceItemBean;
import com.pridezo.platformemp.bean.ServicePhoto;
import com.pridezo.platformemp.common.utils.JsonUtils;
import com.pridezo.platformemp.common.utils.MyDialog;
import com.pridezo.platformemp.common.utils.SizeUtil;
import com.pridezo.platformemp.common.utils.WUtil;
import com.pridezo.platformemp.common.widgets.BadgeView;
import com.pridezo.platformemp.ui.home.presenter.AddServiceItemPresenter;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class AddServiceItemActivity extends BaseActivity<AddServiceItemView, AddServiceItemPresenter> implements AddServiceItemView {

    AddServiceTypeAdapter addServiceTypeAdapter = null;
    /**
     * Two separate adapters share the presenter and the createOrder mode: one for the current
     * category's items and one for search results.
     */
    AddServiceInfoAdapter addServiceInfoAdapter = null;
    AddServiceInfoAdapter searchServiceInfoAdapter = null;
    Integer orderId = null;
    Integer activityId = null;
    String workOrderNo = null;
    @BindView(R.id.img_btn_back)
    ImageButton imgbtnBack;
    @BindView(R.id.list_service_type)
    ListView listServiceType;
    @BindView(R.id.list_search_info)
    ListView listSearchInfo;
    @BindView(R.id.et_search_name_code)
    EditText etSearchNameCode;
    @BindView(R.id.tv_right_search)
    TextView tvRightSearch;
    @BindView(R.id.lin_main)
    LinearLayout linMain;
    @BindView(R.id.list_search_item)
    ListView listSearchItem;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_service_origin_price)
    TextView tvServiceOriginPrice;
    @BindView(R.id.iv_money)
    ImageView ivMoney;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.rl_confirm_wrapper)
    RelativeLayout rl_confirm_wrapper;
    /**
     * Zero means confirm submits to the existing order through sureSelectService; any other value
     * builds CreateOrderItem objects instead. The value 1 also hides both price labels.
     */
    int createOrder;
    /**
     * Matters only when createOrder is nonzero: false returns the built list as the activity
     * result, and true submits it to the presenter with workOrderNo.
     */
    boolean createOrderData;
    /**
     * Set to 1 while the search list is shown, so that back leaves search mode instead of
     * finishing.
     */
    int flagSearch = 0;
    /**
     * Items handed in by the caller, possibly null. They are passed to the first load, and on
     * confirm they supply paidMoney for items that match.
     */
    List<CreateOrderItem> createOrderItemList;

    private BadgeView tv_select_count;
    InnerPopupWindows popupWindow;
    ListView mListView;

    /**
     * Window coordinates of the confirm bar, filled once after the first layout; the y value
     * places the selection popup just above the bar.
     */
    int[] location = new int[2];
    /**
     * Created only by the InnerPopupWindows constructor, so it stays null until the popup is first
     * opened; refueAllView checks for that.
     */
    AddServiceInfoAdapter selectedServerItemAdapter;
    View tv_clear;
    /**
     * Latest selection reported by the presenter, and null before the first report. It is the
     * source for the popup, the confirm payload and the scan check.
     */
    List<AddServiceItemBean> selectServiceItemBeans = null;

    @Override
    protected void initByBundle(Bundle bundle) {
        // Bundle.getInt returns 0 for a missing key, so orderId and activityId are never null even
        // though they are boxed.
        orderId = bundle.getInt("workOrderId", 0);
        activityId = bundle.getInt("activityId");
        // Unchecked cast; the list is null when the caller passed none.
        createOrderItemList = (List<CreateOrderItem>) bundle.getSerializable("createOrderItemList");
        createOrder = bundle.getInt("createOrder");
        workOrderNo = bundle.getString("workOrderNo");
        createOrderData = bundle.getBoolean("createOrderData");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_add_service_item;
    }

    @Override
    protected AddServiceItemPresenter initPresenter() {
        return new AddServiceItemPresenter();
    }

    @Override
    protected void initViewsAndEvents() {
        addServiceTypeAdapter = new AddServiceTypeAdapter(this);
        listServiceType.setAdapter(addServiceTypeAdapter);
        addServiceInfoAdapter = new AddServiceInfoAdapter(this, mPresenter, createOrder);
        listSearchInfo.setAdapter(addServiceInfoAdapter);
        searchServiceInfoAdapter = new AddServiceInfoAdapter(this, mPresenter, createOrder);
        listSearchItem.setAdapter(searchServiceInfoAdapter);
        etSearchNameCode.setOnClickListener(this);
        tvRightSearch.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);

        // The listener removes itself on its first call, so the position is read once, after the
        // bar is really laid out; read earlier it would be zeros.
        rl_confirm_wrapper.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                rl_confirm_wrapper.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                rl_confirm_wrapper.getLocationInWindow(location);
            }
        });
        ivMoney.setOnClickListener(this);
        tvServiceOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // Badge on the money icon that shows how many services are selected;
        // changeViewBySelectService sets its text and visibility.
        tv_select_count = new BadgeView(this);
        tv_select_count.setTargetView(findViewById(R.id.iv_money));
        tv_select_count.setBadgeGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        tv_select_count.setBackground(12, Color.parseColor("#ee8b49"));
        tv_select_count.setTextColor(Color.WHITE);
        tv_select_count.setBadgeMargin(SizeUtil.dp2px(8), 0, 0, SizeUtil.dp2px(4));
        // Marks the tapped category and asks the presenter for that category's items, passing the
        // category string from the type adapter.
        listServiceType.setOnItemClickListener((parent, view, i, id) -> {
            addServiceTypeAdapter.setPositionSelect(i);
            mPresenter.refueServiceInfo(addServiceTypeAdapter.getList().get(i));
            addServiceTypeAdapter.notifyDataSetChanged();
        });
        // Initial load; the categories come back through getServiceType, which then selects the
        // first one.
        mPresenter.getServiceInfo(REQUEST_KEY, orderId, activityId, createOrder, createOrderItemList);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.et_search_name_code:
                goSearchView();
                break;
            case R.id.tv_clear:
                // The warning is worded differently when any selected item has scanQrFlag 1.
                // Confirming calls the presenter with no item and functionType 1, which
                // refueAllView treats as resetting every quantity to 0.
                String msg = isIncludeSpecificServices() ? "是否确定删除服务项?\n提示：所有对应的设备信息和物料，将一并被删除" : "是否确定删除服务项?\n提示：若已添加了物料，将一并被删除";
                MyDialog.dialog2Btn(mActivity, msg, new MyDialog.Dialog2Listener() {
                    @Override
                    public void leftOnclick() {

                    }

                    @Override
                    public void rightOnclick() {
                        mPresenter.getSelectDataChangeView(null, 1);
                        popupWindow.dismiss();
                    }

                    @Override
                    public void dismiss() {

                    }
                });
                break;
            case R.id.tv_right_search:
                String serviceItemName = etSearchNameCode.getText().toString();
                // An empty keyword is refused with a toast, and no request is made.
                if (serviceItemName.length() > 0) {
                    mPresenter.getServiceInfoByKey(REQUEST_KEY, orderId, activityId, serviceItemName);
                } else {
                    showToast("请输入服务项目名称");
                }
                break;
            case R.id.iv_money:
                // The popup is built on first use, and its constructor fills its adapter; later
                // openings refill the same adapter. The y offset is measured up from the screen
                // bottom. For example, with screen height 1920, bar top 1700, 8dp = 24px and no
                // navigation bar, y = 1920 - 1700 + 24 = 244, so the popup's bottom sits at 1676,
                // 24px above the bar.
                try {
                    if (selectServiceItemBeans != null && selectServiceItemBeans.size() > 0) {
                        if (popupWindow == null) popupWindow = new InnerPopupWindows(AddServiceItemActivity.this);
                        else {
                            selectedServerItemAdapter.clearListNoRefreshView();
                            selectedServerItemAdapter.addListBottom(selectServiceItemBeans);
                        }
                        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                        popupWindow.showAtLocation((View) findViewById(R.id.fl_parent), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, getResources().getDisplayMetrics().heightPixels - location[1] + SizeUtil.dp2px(8) + WUtil.getNavigationBarHeight(this));
                        findViewById(R.id.fl_parent).setVisibility(View.VISIBLE);
                    } else {
                        showToast("无数据");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btn_confirm:
                // An empty list results when nothing is selected, and it is still submitted.
                List<OrderServiceItemBean> orderServiceItemBeans = getOrderServiceItemBeans();
                if (createOrder == 0) {
                    // Sends the selection as JSON for the existing order; the result arrives in
                    // sureServiceItem.
                    mPresenter.sureSelectService(REQUEST_KEY, orderId, JsonUtils.toJson(orderServiceItemBeans));
                } else {
                    List<CreateOrderItem> createOrderItems = new ArrayList<>();
                    // Copies each bean's class ids, item id, name and quantity into a
                    // CreateOrderItem.
                    for (OrderServiceItemBean orderServiceItemBean : orderServiceItemBeans
                    ) {
                        CreateOrderItem createOrderItem = new CreateOrderItem();
                        createOrderItem.serviceClassId = orderServiceItemBean.getServiceClassId();
                        createOrderItem.serviceItemId = orderServiceItemBean.getServiceItemId();
                        createOrderItem.itemId = orderServiceItemBean.getItemId();
                        createOrderItem.itemName = orderServiceItemBean.getItemName();
                        createOrderItem.num = orderServiceItemBean.getQuantity();
                        createOrderItems.add(createOrderItem);
                    }
                    if (!createOrderData) {
                        Intent intent = new Intent();
                        intent.putExtra("createOrderItemList", (Serializable) createOrderItems);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        // Each item is marked isNew = 1. paidMoney is copied from an incoming item
                        // only when both itemId and num match, and if several match, the last one
                        // wins. For example, an incoming item 5 with num 2 passes its paidMoney to
                        // a new item 5 with quantity 2, but not to one with quantity 3.
                        if (createOrderItems.size() > 0) {
                            for (int i = 0; i < createOrderItems.size(); i++) {
                                createOrderItems.get(i).isNew = 1;
                                if (createOrderItemList != null && createOrderItemList.size() > 0) {
                                    int itemId = createOrderItems.get(i).itemId;
                                    int num = createOrderItems.get(i).num;
                                    for (int j = 0; j < createOrderItemList.size(); j++) {
                                        if (createOrderItemList.get(j).itemId == itemId && createOrderItemList.get(j).num == num) {
                                            createOrderItems.get(i).paidMoney =
                                                    createOrderItemList.get(j).paidMoney;
                                        }
                                    }
                                }

                            }
                        }
                        // The server's answer arrives in createOrdersServiceItemOk.
                        mPresenter.createOrdersServiceItem(REQUEST_KEY, workOrderNo, JsonUtils.toJson(createOrderItems));
                    }
                }
                break;
            case R.id.img_btn_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * Returns true as soon as any selected item has scanQrFlag 1, and false when the selection is
     * null, empty or has no such item.
     */
    private boolean isIncludeSpecificServices() {
        boolean sfIncludeSpecificServices = false;
        if (selectServiceItemBeans == null) {
            return sfIncludeSpecificServices;
        }
        for (AddServiceItemBean bean :
                selectServiceItemBeans) {
            if (bean.getScanQrFlag() == 1) {
                return true;
            }
        }
        return sfIncludeSpecificServices;
    }

    @Override
    public void createOrdersServiceItemOk(ItemCacheEntity entity) {
        Intent intent = new Intent();
        intent.putExtra("ItemCacheEntity", entity);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Maps each selected bean: serviceItemId becomes itemId, serviceFee becomes the unit price and
     * preferentialPrice becomes the activity money. It returns an empty list when there is no
     * selection.
     */
    private List<OrderServiceItemBean> getOrderServiceItemBeans() {
        List<OrderServiceItemBean> list = new ArrayList<>();
        if (selectServiceItemBeans != null && selectServiceItemBeans.size() > 0) {
            for (AddServiceItemBean addServiceItem :
                    selectServiceItemBeans) {
                OrderServiceItemBean bean = new OrderServiceItemBean();
                bean.setItemId(addServiceItem.getServiceItemId());
                bean.setQuantity(addServiceItem.getServiceItemNum());
                bean.setUnitPrice(addServiceItem.getServiceFee());
                bean.setActivityMoney(addServiceItem.getPreferentialPrice());
                bean.setItemName(addServiceItem.getServiceItemName());
                bean.setBigClassId(addServiceItem.getBigClassId());
                bean.setServiceClassId(addServiceItem.getServiceClassId());
                bean.setTempServiceItemId(addServiceItem.getTempServiceItemId());
                bean.setScanQrFlag(addServiceItem.getScanQrFlag());
                list.add(bean);
            }
        }
        return list;
    }

    /**
     * Enters search mode by hiding the main layout and showing the result list and the search
     * button.
     */
    private void goSearchView() {
        try {
            linMain.setVisibility(View.GONE);
            listSearchItem.setVisibility(View.VISIBLE);
            tvRightSearch.setVisibility(View.VISIBLE);
            flagSearch = 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Leaves search mode and empties both the results and the keyword, so the next search starts
     * blank; the list is hidden, so no refresh is needed.
     */
    private void backContentView() {
        try {
            linMain.setVisibility(View.VISIBLE);
            listSearchItem.setVisibility(View.GONE);
            tvRightSearch.setVisibility(View.INVISIBLE);
            searchServiceInfoAdapter.clearListNoRefreshView();
            etSearchNameCode.getEditableText().clear();
            flagSearch = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        try {
            if (flagSearch == 1) {
                backContentView();
            } else {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sureServiceItem(String orderId, List<OrderServiceItem> orderServiceItemList, List<ServicePhoto> servicePhotoList, List<AlarmInfoBean> AlarmInfoBeanList) {
        Intent intent = new Intent();
        intent.putExtra("orderServiceItems", (Serializable) orderServiceItemList);
        intent.putExtra("servicePhotoList", (Serializable) servicePhotoList);
        intent.putExtra("AlarmInfoBeanList", (Serializable) AlarmInfoBeanList);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void refueSelectServiceView() {
        mPresenter.getSelectDataChangeView(null, 0);
    }

    @Override
    public void serchServiceItem(List<AddServiceItemBean> addServiceItemBeanList) {
        searchServiceInfoAdapter.clearListNoRefreshView();
        searchServiceInfoAdapter.addListBottom(addServiceItemBeanList);
    }

    @Override
    public void getServiceType(List<String> addServiceItemBeanList) {
        addServiceTypeAdapter.addListBottom(addServiceItemBeanList);
        if (addServiceTypeAdapter.getList() != null && addServiceTypeAdapter.getList().size() > 0) {
            addServiceTypeAdapter.setPositionSelect(0);
            mPresenter.refueServiceInfo(addServiceTypeAdapter.getList().get(0));
        }
    }

    @Override
    public void getServiceByKey(List<AddServiceItemBean> addServiceItemBeanList) {
        addServiceInfoAdapter.clearListNoRefreshView();
        addServiceInfoAdapter.addListBottom(addServiceItemBeanList);
    }

    @Override
    public void changeViewBySelectService(List<AddServiceItemBean> list, int serviceCount, BigDecimal allConsumeStuffMoney, BigDecimal allRealCollectMoney) {
        this.selectServiceItemBeans = list;
        if (popupWindow != null && popupWindow.isShowing() && selectedServerItemAdapter != null) {
            selectedServerItemAdapter.clearListNoRefreshView();
            selectedServerItemAdapter.addListBottom(selectServiceItemBeans);
        }
        if (allRealCollectMoney.compareTo(allConsumeStuffMoney) == 0) {
            tvMoney.setText("¥ " + allConsumeStuffMoney.toString());
            tvServiceOriginPrice.setVisibility(View.GONE);
        } else {
            tvMoney.setText("¥ " + allConsumeStuffMoney.toString());
            tvServiceOriginPrice.setText("¥ " + allRealCollectMoney.toString());
            tvServiceOriginPrice.setVisibility(View.VISIBLE);
        }
        if (createOrder == 1) {
            tvMoney.setVisibility(View.GONE);
            tvServiceOriginPrice.setVisibility(View.GONE);
        }

        if (serviceCount > 0) {
            tv_select_count.setVisibility(View.VISIBLE);
            tv_select_count.setText(serviceCount + "");
        } else {
            tv_select_count.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void refueAllView(AddServiceItemBean item, int functionType) {
        if (item == null && functionType == 0) {
            return;
        }
        if (addServiceInfoAdapter.getList() != null && addServiceInfoAdapter.getList().size() > 0) {
            for (AddServiceItemBean addServiceItem :
                    addServiceInfoAdapter.getList()) {
                if (functionType == 0) {
                    if (addServiceItem.getServiceItemId().equals(item.getServiceItemId())) {
                        addServiceItem.setServiceItemNum(item.getServiceItemNum());
                    }
                } else {
                    addServiceItem.setServiceItemNum(0);
                }
            }
            addServiceInfoAdapter.notifyDataSetChanged();
        }
        if (searchServiceInfoAdapter.getList() != null && searchServiceInfoAdapter.getList().size() > 0) {
            for (AddServiceItemBean addServiceItem :
                    searchServiceInfoAdapter.getList()) {
                if (functionType == 0) {
                    if (addServiceItem.getServiceItemId().equals(item.getServiceItemId())) {
                        addServiceItem.setServiceItemNum(item.getServiceItemNum());
                    }
                } else {
                    addServiceItem.setServiceItemNum(0);
                }

            }
            searchServiceInfoAdapter.notifyDataSetChanged();
        }
        if (selectedServerItemAdapter != null) {
            if (selectedServerItemAdapter.getList() != null && selectedServerItemAdapter.getList().size() > 0) {
                for (AddServiceItemBean addServiceItem :
                        selectedServerItemAdapter.getList()) {
                    if (functionType == 0) {
                        if (addServiceItem.getServiceItemId().equals(item.getServiceItemId())) {
                            addServiceItem.setServiceItemNum(item.getServiceItemNum());
                        }
                    } else {
                        addServiceItem.setServiceItemNum(0);
                    }
                }
                selectedServerItemAdapter.notifyDataSetChanged();
            } else {
                popupWindow.dismiss();
            }
        }
    }


    //生成Popview
    class InnerPopupWindows extends PopupWindow {
        private View mView;

        /**
         * Inflates the selected-items layout and assigns the activity's mListView, tv_clear and
         * selectedServerItemAdapter, so those fields exist only after the first opening. The clear
         * button is wired to the activity's onClick.
         */
        public InnerPopupWindows(Activity activity) {
            super(activity);
            try {
                LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                mView = inflater.inflate(R.layout.material_inner_popup_window, null);
                mListView = mView.findViewById(R.id.select_list);
                tv_clear = mView.findViewById(R.id.tv_clear);
                tv_clear.setOnClickListener(AddServiceItemActivity.this);
                setContentView(mView);
                setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                setFocusable(true);
                setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                setFocusable(true);
                // Hides fl_parent again, undoing the visibility set when the popup is shown.
                setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        findViewById(R.id.fl_parent).setVisibility(View.GONE);
                    }
                });
                selectedServerItemAdapter = new AddServiceInfoAdapter(activity, mPresenter, createOrder);
                mListView.setAdapter(selectedServerItemAdapter);
                // Fills the list with the selection current at construction.
                selectedServerItemAdapter.addListBottom(selectServiceItemBeans);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

}
