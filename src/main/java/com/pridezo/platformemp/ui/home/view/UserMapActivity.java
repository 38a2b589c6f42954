/*
 * Shows the customer's address on a Baidu map, plots a cycling route from the device's last known
 * position to it, and hands navigation off to an installed map app. The user's coordinates, short
 * address and full address arrive through the launch bundle in initByBundle. initViewsAndEvents
 * then parses both points, starts an asynchronous cycling search, and strips the map's image
 * controls. The search result comes back through the route listener, which draws the first route
 * with a custom overlay. The navigation button picks the Baidu or Gaode map app, depending on
 * which is installed. onDestroy releases the map view and the search object.
 */
package com.pridezo.platformemp.ui.home.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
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
import com.pridezo.platformemp.BaseApplication;
import com.pridezo.platformemp.R;
import com.pridezo.platformemp.base.BaseActivity;
import com.pridezo.platformemp.common.constants.IntentKey;
import com.pridezo.platformemp.common.utils.MyDialog;
import com.pridezo.platformemp.common.utils.ViewDataUtils;
import com.pridezo.platformemp.common.utils.overlayutil.BikingRouteOverlay;
import com.pridezo.platformemp.common.widgets.BottomDialog;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/**
 * 查看用户地图
 */

public class UserMapActivity extends BaseActivity {
    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.llNavigation)
    LinearLayout llNavigation;
    @BindView(R.id.tvAdress)
    TextView tvAdress;
    /**
     * Taken from mapView in initViewsAndEvents; the route overlay draws on it and onDestroy
     * switches its location layer off.
     */
    private BaiduMap mBaiduMap;
    /**
     * Created and given the listener in initViewsAndEvents; onDestroy destroys it, so it must
     * exist by then.
     */
    RoutePlanSearch mSearch = null;    // 搜索模块

    /**
     * Coordinates are kept as the strings from the bundle and parsed again at each use; a missing
     * key leaves the field null.
     */
    private String userLongitude;
    private String userLatitude;
    private String userAddress;
    private String userAddressFullName;

    @Override
    protected void initByBundle(Bundle bundle) {
        // These four fields feed the route search, the address label and both navigation intents.
        userLongitude = bundle.getString(IntentKey.USER_LONGITUDE);
        userLatitude = bundle.getString(IntentKey.USER_LATITUDE);
        userAddress = bundle.getString(IntentKey.USER_ADDRESS);
        userAddressFullName=bundle.getString(IntentKey.USER_ADDRESS_FULL_NAME);
    }

    /**
     * The map view is paused before the base class and resumed before it, so its lifecycle follows
     * the activity's.
     */
    @Override
    public void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        mapView.onResume();
        super.onResume();
    }

    @Override
    protected void initViewsAndEvents() {
        mBaiduMap = mapView.getMap();
        imgBack.setOnClickListener(this);
        llNavigation.setOnClickListener(this);
        tvAdress.setText(userAddressFullName);
        // 初始化搜索模块，注册事件监听
        mSearch = RoutePlanSearch.newInstance();
        mSearch.setOnGetRoutePlanResultListener(listener); //roterPLanLister  获取查询结果结果的监听类
        try {
            // The start point comes from the app-wide latitude and longitude strings. If either
            // pair is null or not a number, parsing throws into the catch below, no route is
            // searched and only the toast appears.
            LatLng start = new LatLng(Double.parseDouble(BaseApplication.latitude), Double.parseDouble(BaseApplication.longitude));
            LatLng end = new LatLng(Double.parseDouble(userLatitude), Double.parseDouble(userLongitude));
            // The camera centers on the device position first; a successful route result later
            // refits it with zoomToSpan.
            MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(start);
            mBaiduMap.animateMapStatus(update);  //设置地图中心坐标
            PlanNode stNode = PlanNode.withLocation(start); //起点
            PlanNode enNode = PlanNode.withLocation(end);  //终点
            // The search runs asynchronously, and its result arrives in
            // listener.onGetBikingRouteResult.
            mSearch.bikingSearch(new BikingRoutePlanOption().from(stNode).to(enNode));// 发起自行车规划检索
        } catch (Exception e) {
            e.printStackTrace();
            showToast("用户地址经纬度错误");
        }


        // Hides every direct ImageView child of the MapView; other children and the scale and zoom
        // controls are handled separately below.
        int childCount = mapView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = mapView.getChildAt(i);
            if (child instanceof ImageView) {
                child.setVisibility(View.GONE);
            }
        }
        mapView.showScaleControl(false);
        mapView.showZoomControls(false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.llNavigation:
                mapNavigation();
                break;
        }
    }

    //**********地图导航距离************//
    private void mapNavigation() {
        boolean b1 = ViewDataUtils.isAvilible(UserMapActivity.this, "com.baidu.BaiduMap");
        boolean b2 = ViewDataUtils.isAvilible(UserMapActivity.this, "com.autonavi.minimap");
        if (b1 && b2) {
            List<String> mapData = new ArrayList<>();
            mapData.add("高德地图");
            mapData.add("百度地图");
            BottomDialog dialog = new BottomDialog(UserMapActivity.this, mapData, new BottomDialog.OnBottomDialogSelected() {
                @Override
                public void onClick(int position) {
                    // Positions follow the order of mapData, so index 0 opens Gaode and 1 opens
                    // Baidu; reordering the list means changing these cases too.
                    switch (position) {
                        case 0:
                            intentGaode(2);
                            break;
                        case 1:
                            initentBaidu("driving");
                            break;
                    }
                }
            }, null);
            dialog.show();

        } else if (b1) {
            initentBaidu("driving");
        } else if (b2) {
            intentGaode(2);
        } else {
            // Both callbacks are empty, so the dialog only informs and dismissing it does nothing
            // more.
            MyDialog.dialog1Btn(mActivity, "未安装可用的地图软件", "我知道了", new MyDialog.Dialog1Listener() {
                @Override
                public void centerOnclick() {
                }

                @Override
                public void dismiss() {
                }
            });
        }
    }

    /**
     * Builds an intent URI aimed at the Baidu map package, with the device position as origin and
     * the customer's coordinates as destination. Only the destination name is URI-encoded, and
     * type fills the mode parameter; both callers pass "driving". A malformed URI is only logged,
     * and no activity starts.
     */
    private void initentBaidu(String type) {
        try {
            Intent intent = Intent.getIntent("intent://map/direction?origin=latlng:" + BaseApplication.latitude + "," + BaseApplication.longitude +
                    "|name:我的位置&destination=latlng:" + userLatitude + "," + userLongitude + "|name:" + Uri.encode(userAddress) +
                    "&mode=" + type + "&referer=e城e家师傅端#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
            startActivity(intent); //启动调用
        } catch (URISyntaxException e) {
            Log.e("intent", e.getMessage());
        }
    }

    /**
     * Converts both points with ViewDataUtils.bdToGaoDe, reading its result as [longitude,
     * latitude]. A null or empty coordinate string becomes 0 before conversion; for example, an
     * empty userLatitude sends 0 as the input latitude. A non-numeric string still throws here.
     * type fills the t parameter, and the only caller passes 2.
     */
    private void intentGaode(int type) {
        //百度经纬度转高德
        Double bdLongitude = TextUtils.isEmpty(BaseApplication.longitude) ? 0 : Double.parseDouble(BaseApplication.longitude);
        Double bdLatitude = TextUtils.isEmpty(BaseApplication.latitude) ? 0 : Double.parseDouble(BaseApplication.latitude);
        double[] gdLatLng = ViewDataUtils.bdToGaoDe(bdLongitude, bdLatitude);
        double onLng = gdLatLng[0];
        double onLat = gdLatLng[1];
        //百度经纬度转高德
        Double bdLongitude1 = TextUtils.isEmpty(userLongitude) ? 0 : Double.parseDouble(userLongitude);
        Double bdLatitude1 = TextUtils.isEmpty(userLatitude) ? 0 : Double.parseDouble(userLatitude);
        double[] gdLatLng1 = ViewDataUtils.bdToGaoDe(bdLongitude1, bdLatitude1);
        double endLng = gdLatLng1[0];
        double endLat = gdLatLng1[1];
        String dname = Uri.encode(userAddress);
        Intent intent = new Intent("android.intent.action.VIEW", android.net.Uri.parse("androidamap://route?sourceApplication="
                + "e城e家师傅端"
                + "&slat=" + onLat + "&slon=" + onLng + "&sname=我的位置&dlat=" + endLat + "&dlon=" + endLng + "&dname=" + dname
                + "&dev=" + 0 + "&m=" + 0 + "&t=" + type));
        // Setting the package sends the VIEW intent only to the Gaode app rather than to any
        // handler of the scheme.
        intent.setPackage("com.autonavi.minimap");
        startActivity(intent);

    }

    @Override
    public void onDestroy() {
        // 退出时销毁定位
        mBaiduMap.setMyLocationEnabled(false);
        // 在activity执行onDestroy时执行mapView.onDestroy()，实现地图生命周期管理
        mapView.onDestroy();
        mapView = null;
        // 释放检索
        mSearch.destroy();
        super.onDestroy();

    }

    /**
     * Only the cycling callback does anything, because only bikingSearch is ever issued from this
     * screen.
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
        public void onGetBikingRouteResult(BikingRouteResult result) {
            // 结果回调
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                showToast("抱歉，未找到结果");
                return;
            }
            if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
                // 起终点模糊，获取建议列表
                return;
            }
            if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                // The overlay also becomes the marker click listener. Only the first route line is
                // drawn, and zoomToSpan runs after addToMap so the camera fits the drawn route.
                MyBikingRouteOverlay overlay = new MyBikingRouteOverlay(mBaiduMap);
                mBaiduMap.setOnMarkerClickListener(overlay);
                overlay.setData((BikingRouteLine) result.getRouteLines().get(0));
                overlay.addToMap();
                overlay.zoomToSpan();
            }

        }

    };

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_user_map;
    }

    /**
     * Changes the default cycling overlay by swapping in this app's start and destination icons
     * and its route line color.
     */
    private class MyBikingRouteOverlay extends BikingRouteOverlay {
        public MyBikingRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            return BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_loc);
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            return BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_destination);
        }

        @Override
        public int getLineColor() {
            // Reads the color through mActivity from the base class, since this inner class has no
            // resources of its own.
            return mActivity.getResources().getColor(R.color.color_2288e4);
        }
    }
}
