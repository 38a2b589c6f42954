/*
 * Lets the user pick materials for one service item of a work order and hands the chosen list back
 * to the caller. The presenter is asked for data once views are ready, and it answers through the
 * AddServiceMaterielView callbacks: categories fill the left list and the first one is
 * auto-selected; materials fill the middle list; keyword searches fill a separate list shown in
 * search mode. Each change to the selection comes back through changeViewBySelectServiceMateriel,
 * which stores selectServiceItemBeans and updates the total and the count badge. refueAllView
 * keeps the used count of a material in step across the category list, the search list and the
 * selected-items popup. Confirming turns the selection into MaterialUsed JSON for the presenter,
 * and the presenter's answer arrives in sureServiceMateriel, which sets the result and finishes.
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
import android.widget.AdapterView;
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
import com.pridezo.platformemp.adapter.AddServiceMaterielAdapter;
import com.pridezo.platformemp.adapter.AddServiceTypeAdapter;
import com.pridezo.platformemp.base.BaseActivity;
import com.pridezo.platformemp.bean.AddServicemMaterialBean;
import com.pridezo.platformemp.bean.MaterialUsed;
import com.pridezo.platformemp.common.utils.JsonUtils;
import com.pridezo.platformemp.common.utils.SizeUtil;
import com.pridezo.platformemp.common.utils.WUtil;
import com.pridezo.platformemp.common.widgets.BadgeView;
import com.pridezo.platformemp.ui.home.presenter.AddServiceMaterielPresenter;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 新增物料
 */
public class AddServiceMaterielActivity extends BaseActivity<AddServiceMaterielView, AddServiceMaterielPresenter> implements AddServiceMaterielView {
    @BindView(R.id.imgbtn_back)
    ImageButton imgbtnBack;
    @BindView(R.id.list_service_type)
    ListView listServiceType;
    @BindView(R.id.list_search_info)
    ListView listSearchInfo;
    @BindView(R.id.et_searchNameCode)
    EditText etSearchNameCode;
    @BindView(R.id.tv_rightSearch)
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
     * Adapters for the category list, the materials of the chosen category and the search results;
     * all three are created in initViewsAndEvents.
     */
    AddServiceTypeAdapter addServiceTypeAdapter = null;
    AddServiceMaterielAdapter addServiceInfoAdapter = null;
    AddServiceMaterielAdapter searchServiceInfoAdapter = null;

    /**
     * Filled in initByBundle with Bundle.getInt, which gives 0 for a missing key, so after that
     * these boxed values are never null.
     */
    Integer orderId = null;
    Integer itemId = null;// 选中的服务项目Id（用于返回结果  区分是哪一个）
    Integer tempServiceItemId = null;
    Integer bigClassId = null;
    /**
     * 1 while the search view is shown, 0 otherwise; onBackPressed reads it to decide between
     * leaving search and finishing.
     */
    int flagSearch = 0;

    /**
     * Window coordinates of the confirm bar, measured once after the first layout pass; they stay
     * {0,0} until then, and the popup position depends on location[1].
     */
    int[] location = new int[2];

    /**
     * Created lazily on the first tap of iv_money that finds a non-empty selection, then reused.
     */
    InnerPopupWindows popupWindow;
    /**
     * Lists the current selection inside the popup; it is assigned by the InnerPopupWindows
     * constructor, so it stays null until the popup is first built.
     */
    AddServiceMaterielAdapter selectedServerItemAdapter;
    /**
     * Latest selection pushed by the presenter through changeViewBySelectServiceMateriel; null
     * until the first such call.
     */
    List<AddServicemMaterialBean> selectServiceItemBeans = null;
    /**
     * Both views belong to the popup layout and are assigned by the popup constructor.
     */
    View tv_clear;
    ListView mListView;

    /**
     * Count badge pinned to iv_money; it is shown only while at least one material is selected.
     */
    private BadgeView tv_select_count;


    /**
     * Inner class, so it can assign the activity's popup fields and route tv_clear clicks to the
     * activity's onClick.
     */
    class InnerPopupWindows extends PopupWindow {
        private View mView;

        public InnerPopupWindows(Activity context) {
            super(context);

            try {
                LayoutInflater mInflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                mView = mInflater.inflate(R.layout.material_inner_popup_window, null);
                mListView = (ListView) mView.findViewById(R.id.listview_option);
                tv_clear = mView.findViewById(R.id.tv_clear);
                // The click lands in onClick under case R.id.tv_clear, which resets the selection
                // and dismisses this popup.
                tv_clear.setOnClickListener(AddServiceMaterielActivity.this);
                setContentView(mView);
                setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                setFocusable(true);
                setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                setInputMethodMode(INPUT_METHOD_NEEDED);
                setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                setFocusable(true);

                // iv_money shows the fl_parent overlay together with the popup, so every
                // dismissal, whether by tapping outside or by clear, hides it again.
                setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        findViewById(R.id.fl_parent).setVisibility(View.GONE);

                    }
                });

                // Seeded with the selection as it is at construction; later openings refill it in
                // onClick instead.
                selectedServerItemAdapter = new AddServiceMaterielAdapter(context,mPresenter);
                selectedServerItemAdapter.addListBottom(selectServiceItemBeans);
                mListView.setAdapter(selectedServerItemAdapter);

            } catch (Exception e) {
                // A failure here is only printed, so the popup may exist without content or
                // without its adapter.
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void initByBundle(Bundle extras) {
        // The four ids come from the launching Intent; the workOrderId extra is stored as orderId.
        orderId = extras.getInt("workOrderId");
        itemId = extras.getInt("itemId");
        bigClassId = extras.getInt("bigClassId");
        tempServiceItemId = extras.getInt("tempServiceItemId");
    }

    @Override
    protected void initViewsAndEvents() {
        addServiceTypeAdapter = new AddServiceTypeAdapter(this);
        listServiceType.setAdapter(addServiceTypeAdapter);

        addServiceInfoAdapter = new AddServiceMaterielAdapter(this, mPresenter);
        listSearchInfo.setAdapter(addServiceInfoAdapter);

        searchServiceInfoAdapter = new AddServiceMaterielAdapter(this, mPresenter);
        listSearchItem.setAdapter(searchServiceInfoAdapter);

        etSearchNameCode.setOnClickListener(this);
        tvRightSearch.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);

        // The listener removes itself on its first call, so the confirm bar's position is read
        // once, after it has been laid out.
        rl_confirm_wrapper.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                rl_confirm_wrapper.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                rl_confirm_wrapper.getLocationInWindow(location);
            }
        });
        ivMoney.setOnClickListener(this);

        // Draws the original price with a line through it.
        tvServiceOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        tv_select_count = new BadgeView(this);
        tv_select_count.setTargetView(findViewById(R.id.iv_money));
        tv_select_count.setBadgeGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        // Badge background uses radius 12 with an orange fill; the margins below push it right of
        // and slightly off the icon.
        tv_select_count.setBackground(12, Color.parseColor("#ee8b49"));
        tv_select_count.setTextColor(Color.WHITE);
        tv_select_count.setBadgeMargin(SizeUtil.dp2px(8), 0, 0, SizeUtil.dp2px(4));

        // A category tap moves the highlight and asks the presenter to reload materials for that
        // category's name.
        listServiceType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                addServiceTypeAdapter.setPositionSelect(position);
                mPresenter.refueServiceMateriel(addServiceTypeAdapter.getList().get(position));
                addServiceTypeAdapter.notifyDataSetChanged();
            }
        });
        // Initial load; categories come back through getServiceMaterielType, which then requests
        // the first category's materials.
        mPresenter.getServiceMateriel(REQUEST_KEY, orderId, bigClassId, tempServiceItemId);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgbtn_back:
                onBackPressed();
                break;
            // Tapping the search field only switches to search mode; the query is sent from
            // tv_rightSearch.
            case R.id.et_searchNameCode:
                goSearchView();
                break;
            case R.id.tv_rightSearch:
                String strNameCode = etSearchNameCode.getText().toString();
                // Empty text is refused with a toast; results arrive in serchServiceMateriel or
                // serchServiceMaterielFail.
                if (strNameCode.length() > 0) {
                    mPresenter.getServiceMaterielByKey(REQUEST_KEY, orderId, bigClassId, itemId, strNameCode);
                } else {
                    showToast("请输入服务项目名称");
                }
                break;
            case R.id.btn_confirm: {
                // One MaterialUsed per selected bean, carrying tempServiceItemId, material id,
                // name, number, city price, used count and itemId; the JSON goes to the presenter
                // and its answer arrives in sureServiceMateriel.
                List<MaterialUsed> materialList = new ArrayList<>();
                for (AddServicemMaterialBean materialBean : selectServiceItemBeans) {
                    materialList.add(new MaterialUsed(tempServiceItemId, null, materialBean.getPlatformMaterialId().intValue(), materialBean.getPlatformMaterialName(), materialBean.getPlatformMaterialNo(),
                            null, null, null, itemId, materialBean.getCityPrice(), materialBean.getUsedCount(), null));
                }
                String s_materials = JsonUtils.toJson(materialList);
                mPresenter.sureSelectMaterial(REQUEST_KEY, orderId, tempServiceItemId, s_materials);
            }

            break;
            case R.id.iv_money:
                try {
                    // The popup opens only when something is selected; the first time it is built,
                    // which seeds its adapter, and later it is refilled from the current
                    // selection.
                    if (selectServiceItemBeans != null && selectServiceItemBeans.size() > 0) {
                        if (popupWindow == null) {
                            popupWindow = new InnerPopupWindows(AddServiceMaterielActivity.this);
                        } else {
                            selectedServerItemAdapter.clearListNoRefreshView();
                            selectedServerItemAdapter.addListBottom(selectServiceItemBeans);
                        }
                        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                        // With BOTTOM gravity y is a distance up from the screen bottom: screen
                        // height minus the confirm bar's top, plus 8dp, plus what
                        // WUtil.getNavigationBarHeight returns. Example: 1920 - 1800 + 24 + 0 =
                        // 144, so the popup sits 24px above the bar.
                        popupWindow.showAtLocation((View) findViewById(R.id.fl_parent), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, (getResources().getDisplayMetrics().heightPixels) - location[1] + SizeUtil.dp2px(8) + WUtil.getNavigationBarHeight(this));
                        // Shows the overlay behind the popup; onDismiss hides it again.
                        findViewById(R.id.fl_parent).setVisibility(View.VISIBLE);
                    } else {
                        showToast("无数据");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_clear:
                // Flag 1 is the value refueAllView treats as reset every count to zero.
                mPresenter.getSelectDataChangeView(null, 1);
                popupWindow.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Hides the main lists and shows the search list and search button; flagSearch makes Back
     * return here to the main view.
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
     * Reverses goSearchView, emptying the search results without a redraw because the list is
     * hidden, clearing the query and resetting flagSearch.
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
    public void setSupplyModel(boolean supplyModel) {
        // In supply mode the category column is hidden.
        if (supplyModel) {
            listServiceType.setVisibility(View.GONE);
        } else {
            listServiceType.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void refueSelectServiceView() {
        // Asks the presenter to recompute the selection with flag 0, without resetting anything.
        mPresenter.getSelectDataChangeView(null, 0);
    }

    @Override
    protected AddServiceMaterielPresenter initPresenter() {
        return new AddServiceMaterielPresenter();
    }

    @Override
    public void sureServiceMateriel(List<MaterialUsed> materialListBeans) {
        Intent intent = new Intent();
        // The cast assumes the list object is Serializable; itemId lets the caller tell which
        // service item the materials belong to.
        intent.putExtra("orderMaterialUsed", (Serializable) materialListBeans);
        intent.putExtra("itemId", itemId);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void serchServiceMateriel(List<AddServicemMaterialBean> list) {
        // New search results replace the old ones rather than being appended.
        searchServiceInfoAdapter.clearListNoRefreshView();
        searchServiceInfoAdapter.addListBottom(list);
    }

    @Override
    public void serchServiceMaterielFail() {
        // Empties the search list with a redraw and tells the user nothing usable was found.
        searchServiceInfoAdapter.clearList();
        showToast("没有搜索到可使用的物料");
    }

    @Override
    public void getServiceMaterielType(List<String> list) {
        // Categories are appended; if any exist the first is highlighted and its materials
        // requested, and an empty list requests nothing.
        addServiceTypeAdapter.addListBottom(list);
        if (addServiceTypeAdapter.getList() != null && addServiceTypeAdapter.getList().size() > 0) {
            addServiceTypeAdapter.setPositionSelect(0);
            mPresenter.refueServiceMateriel(addServiceTypeAdapter.getList().get(0));
        }
    }

    @Override
    public void getServiceMaterielByKey(List<AddServicemMaterialBean> processByKey) {
        // Replaces the middle list with the materials of the category just loaded.
        addServiceInfoAdapter.clearListNoRefreshView();
        addServiceInfoAdapter.addListBottom(processByKey);
    }

    @Override
    public void changeViewBySelectServiceMateriel(List<AddServicemMaterialBean> beans, int totalServiceCount, BigDecimal totalServiceAmount) {
        selectServiceItemBeans = beans;
        // The popup list is refreshed only while it is on screen; otherwise the next iv_money tap
        // refills it.
        if (popupWindow != null && popupWindow.isShowing() && selectedServerItemAdapter != null) {
            selectedServerItemAdapter.clearListNoRefreshView();
            selectedServerItemAdapter.addListBottom(selectServiceItemBeans);
        }
        // totalServiceAmount must be non-null, since toString is called on it directly.
        tvMoney.setText("¥ " + totalServiceAmount.toString());
        tvServiceOriginPrice.setVisibility(View.GONE);
        // INVISIBLE, rather than GONE, keeps the badge's space when the count is 0.
        if (totalServiceCount > 0) {
            tv_select_count.setVisibility(View.VISIBLE);
            tv_select_count.setText(totalServiceCount + "");
        } else {
            tv_select_count.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void refueAllView(AddServicemMaterialBean serviceItemBean, int flagRefuse) {
        if (serviceItemBean == null && flagRefuse == 0) {
            return;
        } else {
            if (addServiceInfoAdapter.getList() != null && addServiceInfoAdapter.getList().size() > 0) {
                for (AddServicemMaterialBean materialItem : addServiceInfoAdapter.getList()) {
                    if (flagRefuse == 0) {
                        if (materialItem.getPlatformMaterialId().equals(serviceItemBean.getPlatformMaterialId())) {
                            materialItem.setUsedCount(serviceItemBean.getUsedCount());
                        }
                    } else {
                        materialItem.setUsedCount(new BigDecimal(0));
                    }
                }
                addServiceInfoAdapter.notifyDataSetChanged();
            }

            if (searchServiceInfoAdapter.getList() != null && searchServiceInfoAdapter.getList().size() > 0) {
                for (AddServicemMaterialBean serviceItem : searchServiceInfoAdapter.getList()) {
                    if (flagRefuse == 0) {
                        if (serviceItem.getPlatformMaterialId().equals(serviceItemBean.getPlatformMaterialId())) {
                            serviceItem.setUsedCount(serviceItemBean.getUsedCount());
                        }
                    } else {
                        serviceItem.setUsedCount(new BigDecimal(0));
                    }
                }
                searchServiceInfoAdapter.notifyDataSetChanged();
            }

            // The popup adapter exists only after the popup has been built once; if its list is
            // empty, the popup is closed.
            if (selectedServerItemAdapter != null) {
                if (selectedServerItemAdapter.getList() != null && selectedServerItemAdapter.getList().size() > 0) {
                    for (AddServicemMaterialBean serviceItem : selectedServerItemAdapter.getList()) {
                        if (flagRefuse == 0) {
                            if (serviceItem.getPlatformMaterialId().equals(serviceItemBean.getPlatformMaterialId())) {
                                serviceItem.setUsedCount(serviceItemBean.getUsedCount());
                            }
                        } else {
                            serviceItem.setUsedCount(new BigDecimal(0));
                        }
                    }
                    selectedServerItemAdapter.notifyDataSetChanged();
                } else {
                    popupWindow.dismiss();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // In search mode Back leaves search instead of closing the screen.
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
    protected int getContentViewLayoutID() {
        return R.layout.activity_add_service_item;
    }

}
