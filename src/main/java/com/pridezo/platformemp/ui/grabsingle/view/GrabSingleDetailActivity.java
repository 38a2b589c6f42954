/*
 * Shows the details of one order that is open for grabbing. It reads the order number from the
 * launch extras and asks the presenter for the order detail, passing the stored device location.
 * When the detail arrives, it fills a sliding bottom panel and starts a cycling route search on a
 * Baidu map, from the device to the order address. The route result comes back asynchronously to
 * the route-plan listener, which draws the first route. The confirm button sends the stored
 * workOrderId to the presenter, so the id it sends exists only once the detail has arrived.
 */
package com.pridezo.platformemp.ui.grabsingle.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteLine;
import com.baidu.mapapi.search.route.BikingRoutePlanOption;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.lib.sliding.SlidingUpPanelLayout;
import com.pridezo.platformemp.BaseApplication;
import com.pridezo.platformemp.R;
import com.pridezo.platformemp.adapter.GrabImageAdater;
import com.pridezo.platformemp.base.BaseActivity;
import com.pridezo.platformemp.bean.GrabOrderBean;
import com.pridezo.platformemp.common.utils.MyDialog;
import com.pridezo.platformemp.common.utils.OrderDetailUtil;
import com.pridezo.platformemp.common.utils.StringUtils;
import com.pridezo.platformemp.common.utils.ViewDataUtils;
import com.pridezo.platformemp.common.utils.overlayutil.BikingRouteOverlay;
import com.pridezo.platformemp.ui.grabsingle.presenter.GrabSingleDetailPresenter;
import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 抢单详情
 */
public class GrabSingleDetailActivity extends BaseActivity<GrabSingleDetailView, GrabSingleDetailPresenter> implements GrabSingleDetailView {

    @BindView(R.id.relat_panel)
    LinearLayout relatPanel;
    @BindView(R.id.dragView)
    LinearLayout dragView;
    @BindView(R.id.sliding_layout)
    SlidingUpPanelLayout slidingLayout;
    @BindView(R.id.tv_service)
    TextView tvService;
    @BindView(R.id.tv_service_time)
    TextView tvServiceTime;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.tv_server_name)
    TextView tvServerName;
    @BindView(R.id.tv_user_add)
    TextView tvUserAdd;
    @BindView(R.id.tv_mark)
    TextView tvMark;
    @BindView(R.id.relat_map_location)
    RelativeLayout relatMapLocation;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.relat_bottom)
    RelativeLayout relatBottom;
    @BindView(R.id.lin_location)
    LinearLayout linLocation;
    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.grid_image)
    GridView gridImage;
    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.imgbtn_location)
    ImageButton imgbtnLocation;
    @BindView(R.id.imgbtn_location1)
    ImageButton imgbtnLocation1;

    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.llShopName)
    LinearLayout llShopName;
    @BindView(R.id.tvShopName)
    TextView tvShopName;
    @BindView(R.id.tvGrabOrderNum)
    TextView tvGrabOrderNum;
    @BindView(R.id.flexboxLayout)
    FlexboxLayout flexboxLayout;

    /**
     * Map controller taken from mapView. The route overlay, the map click listener and every
     * camera move go through it.
     */
    private BaiduMap mBaiduMap;
    /**
     * Collapsed panel height in pixels, measured on the first layout pass. isFirst keeps later
     * layout passes from setting it again.
     */
    int height = 0;
    boolean isFirst = true;
    GrabImageAdater grabImageAdater = null;
    RoutePlanSearch mSearch = null;
    /**
     * Slide offset threshold for the location buttons. Above 0.5 they are hidden, and strictly
     * between 0 and 0.5 they are shown again.
     */
    private double aDouble = 0.5;
    String workOrderNo = "";
    /**
     * Stays null until getGrabOrderDetial stores the id from the fetched detail. The confirm
     * button sends whatever this holds at the moment of the tap.
     */
    Integer workOrderId = null;

    /**
     * Reads only the order number. Bundle.getString returns null when the key is absent, and that
     * null is then passed on to the presenter.
     */
    @Override
    protected void initByBundle(Bundle extras) {
        workOrderNo = extras.getString("workOrderNo");
    }

    @Override
    protected void initViewsAndEvents() {

        mBaiduMap = mapView.getMap();

        grabImageAdater = new GrabImageAdater(this);
        gridImage.setAdapter(grabImageAdater);

        tvConfirm.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        imgbtnLocation.setOnClickListener(this);
        imgbtnLocation1.setOnClickListener(this);
        tvDistance.setOnClickListener(this);

        // 初始化搜索模块，注册事件监听
        mSearch = RoutePlanSearch.newInstance();
        // listener is a field that is initialised when the activity is constructed, so it is
        // already non-null when it is registered here.
        mSearch.setOnGetRoutePlanResultListener(listener);

        // 隐藏地图中的图片控件，并隐藏比例尺
        int count = mapView.getChildCount();
        // Hides every direct ImageView child of the map view. Other children, and images nested
        // deeper, are left as they are.
        for (int i = 0; i < count; i++) {
            View child = mapView.getChildAt(i);
            if (child instanceof ImageView) {
                child.setVisibility(View.GONE);
            }
        }
        mapView.showScaleControl(false);
        mapView.showZoomControls(true);


        // The panel height depends on the measured heights of two views, which are known only
        // after layout, so it is read in a global layout listener.
        ViewTreeObserver vto = relatPanel.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (isFirst) {
                            // Example: a 300 px panel plus a 120 px bottom bar gives a collapsed
                            // height of 420 px. Both views then stay visible while the panel is
                            // collapsed.
                            height = relatPanel.getHeight() + relatBottom.getHeight();
                            slidingLayout.setPanelHeight(height);
                            isFirst = false;
                        }
                    }
                });


        //监听面板滑动
        slidingLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                // Trace: an offset of 0.7 hides linLocation, and 0.3 shows it again if it was
                // hidden. An offset of exactly 0 or exactly 0.5 changes nothing.
                if (slideOffset > aDouble) {
                    if (linLocation.getVisibility() == View.VISIBLE) {
                        linLocation.setVisibility(View.GONE);
                    }
                } else {
                    if (slideOffset > 0 && slideOffset < aDouble && linLocation.getVisibility()==View.GONE) {
                        linLocation.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {

            }
        });

        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            /**
             * 地图单击事件回调函数
             * @param point 点击的地理坐标
             */
            public void onMapClick(LatLng point) {
                // A tap toggles the panel only between COLLAPSED and HIDDEN, hiding or showing the
                // bottom bar with it. In any other panel state a tap does nothing.
                if (slidingLayout.getPanelState().equals(SlidingUpPanelLayout.PanelState.COLLAPSED)) {
                    slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
                    relatBottom.setVisibility(View.GONE);
                } else if (slidingLayout.getPanelState().equals(SlidingUpPanelLayout.PanelState.HIDDEN)) {
                    slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    relatBottom.setVisibility(View.VISIBLE);
                }
            }

            /**
             * 地图内 Poi 单击事件回调函数
             * @param poi 点击的 poi 信息
             */
            public boolean onMapPoiClick(MapPoi poi) {
                return false;
            }
        });

        // The detail request is made last, once every listener above is registered. The
        // coordinates are passed exactly as BaseApplication holds them.
        mPresenter.getOrdersDetail(REQUEST_KEY, workOrderNo, BaseApplication.longitude, BaseApplication.latitude);
    }

    @Override
    protected GrabSingleDetailPresenter initPresenter() {
        return new GrabSingleDetailPresenter();
    }

    @Override
    public void onClick(View v) {
        // Both location buttons share the same camera move. Confirm passes workOrderId, which is
        // still null if the detail has not arrived yet.
        switch (v.getId()) {
            case R.id.imgbtn_location:
                getLocation();
                break;
            case R.id.imgbtn_location1:
                getLocation();
                break;
            case R.id.tv_confirm:
                mPresenter.executeOrders(REQUEST_KEY, workOrderId);
                break;
            case R.id.tv_distance:
                ViewDataUtils.clickQuestionMarkAddress(mActivity);
                break;
            case R.id.imgBack:
                finish();
                break;
        }
    }


    /**
     * The stored latitude and longitude strings are parsed on each tap, and LatLng takes latitude
     * first. The animated move is issued before a separate status change that sets only the zoom,
     * to level 16.
     */
    private void getLocation() {
        // 将位置移动到自己位置，//地图更新状态通过animateMapStatus(update)动画的形式来显示
        MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(new LatLng(Double.parseDouble(BaseApplication.latitude), Double.parseDouble(BaseApplication.longitude)));
        //状态更改完成后移动到指定位置
        mBaiduMap.animateMapStatus(update);
        //缩放一定级别
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(16f).build()));
    }

    @Override
    public void grabSuccess(String message) {
        // Posted before the dialog is shown, so this event goes out whether or not the user picks
        // a button.
        EventBus.getDefault().post(new EventCenter<>(2));
        // Each button posts its own event code and then closes this screen. Dismissing the dialog
        // does nothing else.
        MyDialog.dialog2BtnNoClose(mActivity, message, "返回首页", "继续抢单", new MyDialog.Dialog2Listener() {
            @Override
            public void leftOnclick() {
                // 切换首页
                EventBus.getDefault().post(new EventCenter<>(3));
                finish();
            }

            @Override
            public void rightOnclick() {
                // 抢单
                EventBus.getDefault().post(new EventCenter<>(6));
                finish();
            }

            @Override
            public void dismiss() {

            }
        });
    }

    @Override
    public void getGrabOrderDetial(GrabOrderBean grabOrderBean) {
        // A null detail leaves the screen unfilled and workOrderId still null.
        if (grabOrderBean == null) return;

        // Stored before the views are filled and the route is drawn, so confirm has the id even if
        // drawing the route fails.
        this.workOrderId = grabOrderBean.getWorkOrderId();
        viewSetValue(grabOrderBean);

        drawLineMap(grabOrderBean);
    }

    private void drawLineMap(GrabOrderBean grabOrderBean) {
        // All four coordinates are strings. A parse failure or a null coordinate throws inside
        // this try, and the catch below reports it with a toast.
        try {
            LatLng start = new LatLng(Double.parseDouble(BaseApplication.latitude), Double.parseDouble(BaseApplication.longitude));
            LatLng desc = new LatLng(Double.parseDouble(grabOrderBean.getLatitude()), Double.parseDouble(grabOrderBean.getLongitude()));
            // 将位置移动到自己位置，//地图更新状态通过animateMapStatus(update)动画的形式来显示
            MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(start);
            //状态更改完成后移动到指定位置
            mBaiduMap.animateMapStatus(update);

            // The search runs asynchronously, and its result arrives in
            // listener.onGetBikingRouteResult.
            PlanNode stNode = PlanNode.withLocation(start);
            PlanNode enNode = PlanNode.withLocation(desc);
            mSearch.bikingSearch((new BikingRoutePlanOption())
                    .from(stNode).to(enNode));
        } catch (Exception e) {
            e.printStackTrace();
            showToast("用户地址经纬度错误");
        }
    }


    /**
     * Fills the text views straight from the bean. Text values are set as given, and TextView
     * shows a null text as empty.
     */
    private void viewSetValue(GrabOrderBean grabOrderBean) {
        if (grabOrderBean != null) {
            tvServiceTime.setText(grabOrderBean.getServiceTime());
            tvDistance.setText(grabOrderBean.getDistanceText());
            tvServerName.setText(grabOrderBean.getServiceClassName());
            tvUserAdd.setText(grabOrderBean.getContactsAddress());
            // 订单备注 start  当备注不为空时才显示
            if (StringUtils.isNotEmpty(grabOrderBean.getOrderReamrk())) {
                tvMark.setVisibility(View.VISIBLE);
                tvMark.setText(grabOrderBean.getOrderReamrk());
            } else {
                tvMark.setVisibility(View.GONE);
            }
            // 订单备注 end
            tvMoney.setText("¥ " + grabOrderBean.getProfitsMoney());
            //图片
            if (grabOrderBean.getImageSummarys() != null && grabOrderBean.getImageSummarys().size() > 0) {
                grabImageAdater.addListBottom(grabOrderBean.getImageSummarys());
            } else {
                gridImage.setVisibility(View.GONE);
            }

            // When merchant info is null, the shop row keeps the visibility it has in the layout.
            // The row is toggled only when the info object exists.
            if (grabOrderBean.getMerchantInfo() != null) {
                GrabOrderBean.MerchantInfo merchantInfo = grabOrderBean.getMerchantInfo();
                if (!TextUtils.isEmpty(merchantInfo.getMerchantName())) {
                    llShopName.setVisibility(View.VISIBLE);
                    tvShopName.setText(merchantInfo.getMerchantName());
                } else {
                    llShopName.setVisibility(View.GONE);
                }
            }

            tvGrabOrderNum.setText("订单编号： " + grabOrderBean.getWorkOrderNo());
            OrderDetailUtil.INSTANCE.setOrderLabel(this, flexboxLayout, grabOrderBean.getOrderLable());

        }
    }

    /**
     * The map view follows the activity lifecycle: it resumes after super and pauses before super.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    /**
     * The route search is destroyed first, then the map view, then super.
     */
    @Override
    protected void onDestroy() {
        if (mSearch != null) {
            mSearch.destroy();
        }
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_grab_single_detail;
    }

    /**
     * Only the cycling result is handled, since bikingSearch is the only search this activity
     * starts.
     */
    OnGetRoutePlanResultListener listener = new OnGetRoutePlanResultListener() {
        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
        }

        @Override
        public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {
        }

        @Override
        public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
        }

        @Override
        public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {
            // No result, or any error code, ends with a toast. Only NO_ERROR reaches the drawing
            // code below.
            if (bikingRouteResult == null || bikingRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
                showToast("抱歉，未找到骑行线路");
                return;
            }
            if (bikingRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
                return;
            }
            if (bikingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
                MyBikingRouteOverlay overlay = new MyBikingRouteOverlay(mBaiduMap);
                // The overlay also becomes the map's marker click listener, replacing any listener
                // set earlier.
                mBaiduMap.setOnMarkerClickListener(overlay);
                //创建骑行路线集合
                List<BikingRouteLine> routeLines = bikingRouteResult.getRouteLines();
                //获取数据
                overlay.setData(routeLines.get(0));
                //添加到地图显示
                overlay.addToMap();
                //设置路线显示宽度
                overlay.zoomToSpan();
            }
        }
    };


    /**
     * Overrides only how the route looks: the line color and the start and end marker icons.
     * Everything else comes from BikingRouteOverlay.
     */
    private class MyBikingRouteOverlay extends BikingRouteOverlay {
        public MyBikingRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        /**
         * A non-static inner class, so it reads resources through the outer activity's mActivity.
         */
        @Override
        public int getLineColor() {
            //设置路线颜色
            return mActivity.getResources().getColor(R.color.color_2288e4);
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            //设置起点图标marker
            return BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_loc);
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            //设置终点图标marker
            return BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_destination);
        }
    }

}
