/*
 * Lets the user pick a service address from a Baidu map and a list of nearby places. Starting
 * coordinates come from the launching bundle. A location client then reports the device fix, which
 * centres the map and starts a reverse geocode and a nearby "小区" POI search around the centre.
 * Both search callbacks append to the shared datas list through the adapter and set a finished
 * flag. The list is redrawn only once both flags are set and the area passes the check against the
 * user's city. Tapping a row posts the chosen address on the EventBus with code 4 and closes the
 * screen.
 */
package com.pridezo.platformemp.ui.home.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.platformemp.BaseApplication;
import com.pridezo.platformemp.R;
import com.pridezo.platformemp.adapter.LocationAdapter;
import com.pridezo.platformemp.base.BaseActivity;
import com.pridezo.platformemp.bean.ServiceAddressBean;
import com.pridezo.platformemp.common.constants.IntentKey;
import com.pridezo.platformemp.common.utils.ServiceLocationUtil;
import com.pridezo.platformemp.common.utils.permission.LocationUtil;
import com.pridezo.platformemp.common.widgets.core.StikkyHeaderBuilder;
import com.pridezo.platformemp.common.widgets.core.animator.AnimatorBuilder;
import com.pridezo.platformemp.common.widgets.core.animator.HeaderStikkyAnimator;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择服务地址
 */
public class ServiceAddressActivity extends BaseActivity {

    @BindView(R.id.layout_container)
    FrameLayout layoutContainer;
    @BindView(R.id.imgbtn_back)
    ImageButton imgbtnBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.title)
    RelativeLayout title;
    @BindView(R.id.tvAddressSearch)
    TextView tvAddressSearch;
    @BindView(R.id.llCitySearch)
    LinearLayout llCitySearch;
    @BindView(R.id.reTop)
    RelativeLayout reTop;
    @BindView(R.id.lvAddress)
    ListView lvAddress;
    @BindView(R.id.bMapView)
    MapView bMapView;
    @BindView(R.id.ivLocal)
    ImageView ivLocal;
    @BindView(R.id.ivPosition)
    ImageView ivPosition;
    @BindView(R.id.reMap)
    RelativeLayout reMap;
    @BindView(R.id.header)
    FrameLayout header;
    private List<Fragment> list_fragment;
    private LocationFrg locationFrg;
    /**
     * Coordinates from the launching bundle; getDouble yields 0.0 when a key is absent. They stand
     * in for the device fix when locating fails or the fix lies outside the user's city, and a
     * failed city check moves the map back to them.
     */
    private Double longitude = 0.0;
    private Double latitude = 0.0;
    /**
     * Set by the first accepted location fix or by any reverse-geocode result; while it is
     * non-null, handleLocationData ignores further fixes.
     */
    private PoiInfo lastInfo = null;
    /**
     * Backing list shared with the adapter: both search callbacks append to it and item clicks
     * read from it by position.
     */
    private List<PoiInfo> datas;
    private LocationAdapter adatper;
    private GeoCoder mSearch = null;
    /**
     * Each is set by one search callback; refreshAdapter redraws the list only when both are true,
     * then clears both.
     */
    private boolean isSearchFinished, isGeoCoderFinished;
    private String cityName, cityId;
    /**
     * currentCity is the user's city from the application's user bean; the other three come from
     * the location fix or the latest reverse geocode and are compared against currentCity with
     * contains.
     */
    private String currentCity, district, locationCity, province;
    /**
     * Camera update for the offset device position, built from the first accepted fix; the
     * position button animates to it.
     */
    private MapStatusUpdate myselfU;
    /**
     * Centre of the latest search; it is also handed to SearchAddressActivity.
     */
    private LatLng currentLL;
    private PoiSearch mPoiSearch;

    /**
     * 定位
     */
    private LocationClient mLocClient;
    public MyLocationListener myListener = new MyLocationListener();
    private BaiduMap mBaiduMap;
    boolean isFirstLoad = true;

    @Override
    protected void initByBundle(Bundle bundle) {
        latitude = bundle.getDouble(IntentKey.USER_LATITUDE);
        longitude = bundle.getDouble(IntentKey.USER_LONGITUDE);

    }

    @Override
    protected void initViewsAndEvents() {
        setTitleString("服务地址");
        currentCity = BaseApplication.getInstance().getUserBean().cityName;
        // The permission check runs before initData starts the location client.
        LocationUtil.checkLocationPermissions(this);
        initData();
        // The map header sticks above the address list and shrinks down to dp_132 as the list
        // scrolls, with the map layer moving in parallax.
        StikkyHeaderBuilder.stickTo(lvAddress)
                .setHeader(R.id.header, header)
                .minHeightHeaderDim(R.dimen.dp_132)
                .animator(new ParallaxStikkyAnimator())
                .build();
        initListener();
    }

    private void initData() {
        datas = new ArrayList<>();
        adatper = new LocationAdapter(this, datas, R.layout.item_location, LocationAdapter.SOURCE_CODE_SERVICE);
        lvAddress.setAdapter(adatper);//显示搜索覽表

        mSearch = GeoCoder.newInstance();
        locationFrg = new LocationFrg();
        list_fragment = new ArrayList<Fragment>();
        list_fragment.add(locationFrg);

        MyLocationConfiguration.LocationMode mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        mBaiduMap = bMapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(15);//设置缩放比例
        mBaiduMap.setMapStatus(msu);
        mPoiSearch = PoiSearch.newInstance();
        bMapView.setLongClickable(true);
        bMapView.showZoomControls(false);
        // Normal location mode with direction enabled and the default marker.
        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(mCurrentMode, true, null));

        showMapWithLocationClient();

    }

    //地图状态改变后的操作
    private class MyMapStatusChangeListener implements BaiduMap.OnMapStatusChangeListener {
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {

        }

        @Override
        public void onMapStatusChangeFinish(MapStatus status) {
            // Only while changeState is armed does a finished camera move clear the list and rerun
            // both searches around the new centre. It is armed by map touches, the position
            // button, onResume, failed city checks and accepted fixes.
            if (changeState) {
                currentLL = status.target;
                adatper.clear();
                //搜索地址
                mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(currentLL));
                //搜索兴趣点
                mPoiSearch.searchNearby(new PoiNearbySearchOption().keyword("小区").location(currentLL).radius(1000));
                // Fresh listener instances are attached after each search starts, replacing the
                // ones set in initListener.
                mSearch.setOnGetGeoCodeResultListener(new MyGetGeoCoderResultListener());
                mPoiSearch.setOnGetPoiSearchResultListener(new MyGetPoiSearchResult());
            }
        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {

        }
    }

    private void initListener() {
        // Any touch arms changeState, so the camera move that follows triggers a new search.
        mBaiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                changeState = true;
            }
        });
        //移动地图后定位住
        mBaiduMap.setOnMapStatusChangeListener(new MyMapStatusChangeListener());
        //列表项点击
        lvAddress.setOnItemClickListener(new MyItemClickListener());
        //搜索地址
        mSearch.setOnGetGeoCodeResultListener(new MyGetGeoCoderResultListener());
        //搜索兴趣点
        mPoiSearch.setOnGetPoiSearchResultListener(new MyGetPoiSearchResult());
        ivPosition.setOnClickListener(this);
        llCitySearch.setOnClickListener(this);
    }

    private int requestCode;

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ivPosition:
                // Recentring is allowed only after a fix has built myselfU, and only when the
                // located city or district name contains the user's city; otherwise a toast
                // refuses it.
                if (myselfU != null && ((locationCity != null && locationCity.contains(currentCity))
                        || (district != null && district.contains(currentCity)))) {
                    changeState = true;
                    mBaiduMap.animateMapStatus(myselfU);
                } else {
                    showToast("只可选择已认证城市的地址哦");
                }
                break;
            case R.id.llCitySearch:
                Bundle bundle = new Bundle();
                // The current centre is passed on so the search screen can start from it.
                bundle.putParcelable("currentLL", currentLL);
                readyGo(SearchAddressActivity.class, bundle);
                break;
            default:
        }
    }


    /**
     * 定位，对定位成功的结果进行相关判断
     */
    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Each fix is routed through RxJava so that handleLocationData always runs on the main
            // thread, where the map and adapter are touched.
            Observable.just(location).subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BDLocation>() {
                @Override
                public void accept(@NonNull BDLocation location) throws Exception {
                    handleLocationData(location);
                }
            });
        }
    }


    private boolean changeState = true;

    /**
     * 对定位数据进行处理
     */
    private void handleLocationData(BDLocation location) {
        if (location == null) {
            return;
        }
        //已有定位信息，返回
        if (lastInfo != null) {
            return;
        }
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        // A failed fix reports Double.MIN_VALUE coordinates. On the first such fix (requestCode 0)
        // the bundle coordinates are used instead, and goSetup runs once. Its callback stores the
        // result in requestCode and searches around the bundle point.
        if (requestCode == 0 && (latitude == Double.MIN_VALUE || longitude == Double.MIN_VALUE)) {
            requestCode = 1;
            latitude = this.latitude;
            longitude = this.longitude;
            ServiceLocationUtil.goSetup(mActivity, new ServiceLocationUtil.RequestListener() {
                @Override
                public void requestResult(int result) {
                    requestCode = result;
                    currentLL = new LatLng(ServiceAddressActivity.this.latitude, ServiceAddressActivity.this.longitude);
                    isFirstLoad(currentLL);
                }
            });
        }
        //已有定位信息，返回
        if (lastInfo != null) {
            return;
        }
        //存储定位的省、市、区
        province = location.getProvince();
        locationCity = location.getCity();
        district = location.getDistrict();
        //将定位信息保存
        lastInfo = new PoiInfo();

        // Clears existing map overlays before the new position is shown.
        mBaiduMap.clear();
        LatLng gpsLatLng = new LatLng(latitude, longitude);
        lastInfo.location = gpsLatLng;
        lastInfo.address = location.getAddrStr();
        if (location.getPoiList() != null) {
            // Only the first POI of the fix supplies lastInfo's name.
            lastInfo.name = location.getPoiList().get(0).getName();
        }
        //修改位置，纬度偏移0.0002
        LatLng latLng = new LatLng(latitude - 0.0002, longitude);
        // Example: a fix at latitude 30.0000 places the marker, myselfU and the in-city centre at
        // 29.9998.
        MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius()).
                direction(100).latitude(latLng.latitude).longitude(latLng.longitude).build();
        mBaiduMap.setMyLocationData(locData);
        myselfU = MapStatusUpdateFactory.newLatLngZoom(latLng, 15);
        //定位城市不是当前城市时，使用传入的经纬度
        if (!TextUtils.isEmpty(locationCity)) {
            // Example: if currentCity is "ABC" and locationCity is "ABC City", the offset fix
            // becomes the centre. Any other city, or an empty one, falls back to the bundle point.
            if (locationCity.contains(currentCity)) {
                currentLL = new LatLng(latLng.latitude, latLng.longitude);
            } else {
                currentLL = new LatLng(this.latitude, this.longitude);
            }
        } else {
            currentLL = new LatLng(this.latitude, this.longitude);
        }
        MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(currentLL).zoom(15).build());
        mBaiduMap.setMapStatus(u);
        // Arms changeState so the camera move caused here also reruns the searches once it
        // finishes.
        changeState = true;
        isFirstLoad(currentLL);
    }

    /**
     * Clears the list, shows it, and starts both searches around latLng. The results arrive in
     * MyGetGeoCoderResultListener and MyGetPoiSearchResult; isFirstLoad is only ever written here.
     */
    public void isFirstLoad(LatLng latLng) {
        isFirstLoad = false;
        adatper.clear();
        lvAddress.setVisibility(View.VISIBLE);
        //搜索地址
        mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
        //搜索兴趣点
        mPoiSearch.searchNearby(new PoiNearbySearchOption().keyword("小区").location(latLng).radius(1000));
        mSearch.setOnGetGeoCodeResultListener(new MyGetGeoCoderResultListener());
        mPoiSearch.setOnGetPoiSearchResultListener(new MyGetPoiSearchResult());
    }

    /**
     * The district parameter shadows the field. When both names are equal, only city is checked,
     * and a pass leaves the list unrefreshed. Otherwise a match on either name calls
     * refreshAdapter. A failure shows the toast, resets myselfU to the bundle coordinates and
     * animates there with changeState armed, so the searches rerun at that point.
     */
    public void isOpenCity(String city, String district) {
        if (city.equals(district)) {
            if (!city.contains(currentCity)) {
                showToast("只可选择已认证城市的地址哦");
                changeState = true;
                myselfU = MapStatusUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 15);
                mBaiduMap.animateMapStatus(myselfU);
            }
        } else {
            if (city.contains(currentCity) || district.contains(currentCity)) {
                refreshAdapter();
            } else {
                showToast("只可选择已认证城市的地址哦");
                changeState = true;
                myselfU = MapStatusUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 15);
                mBaiduMap.animateMapStatus(myselfU);
            }
        }
    }

    /**
     * 调用主线程的handler，刷新adapter
     */
    private void refreshAdapter() {
        // Both callbacks lead here, so the redraw happens only for whichever finishes second. The
        // flags are reset inside the posted task, so the next pair of searches starts fresh.
        if (isSearchFinished && isGeoCoderFinished) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    adatper.notifyDataSetChanged();
                    isSearchFinished = false;
                    isGeoCoderFinished = false;
                }
            });
        }
    }

    /**
     * 显示我的位置
     */
    private void showMapWithLocationClient() {
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();

        option.setOpenGps(true);
        // bd09ll returns Baidu coordinates to match the map. Address lookup supplies province,
        // city and district. A 10000 ms scan span requests a fix every 10 seconds.
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        option.setScanSpan(10000);

        mLocClient.setLocOption(option);
        mLocClient.start();

    }

    //获取搜索的列表项
    private class MyGetPoiSearchResult implements OnGetPoiSearchResultListener {
        @Override
        public void onGetPoiResult(PoiResult poiResult) {
            // An empty or not-found result leaves isSearchFinished unset, so refreshAdapter keeps
            // waiting.
            if (poiResult == null || poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND
                    || poiResult.getAllPoi() == null) {
                return;
            }
            if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
                adatper.addAll(poiResult.getAllPoi());
                isSearchFinished = true;
                // The first POI's city drives the city check and is paired with the district field
                // from the latest fix or geocode. An empty city skips both the check and the
                // refresh.
                String listCity = poiResult.getAllPoi().get(0).city;
                if (listCity.isEmpty()) {
                    return;
                }
                isOpenCity(poiResult.getAllPoi().get(0).city, district);
            }
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

        }
    }

    //获取搜索地址的列表项
    private class MyGetGeoCoderResultListener implements OnGetGeoCoderResultListener {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
            if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR
                    || reverseGeoCodeResult.getPoiList() == null || reverseGeoCodeResult.getPoiList().size() == 0) {
                return;
            }
            // The geocoded address with the nearest POI's name becomes one extra list row. Setting
            // lastInfo here also makes handleLocationData drop later fixes.
            if (lastInfo == null) {
                lastInfo = new PoiInfo();
            }
            lastInfo.address = reverseGeoCodeResult.getAddress();
            lastInfo.location = reverseGeoCodeResult.getLocation();
            //保存province, locationCity, district
            district = reverseGeoCodeResult.getAddressDetail().district;
            province = reverseGeoCodeResult.getAddressDetail().province;
            locationCity = reverseGeoCodeResult.getAddressDetail().city;
            lastInfo.name = reverseGeoCodeResult.getPoiList().get(0).name;
            adatper.addAll(lastInfo);
            isGeoCoderFinished = true;
            isOpenCity(reverseGeoCodeResult.getAddressDetail().city, reverseGeoCodeResult.getAddressDetail().district);
        }
    }

    //列表的点击事件
    private class MyItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // City, province and district come from the latest fix or geocode, not from the
            // clicked row; only the community name and coordinates are taken per row.
            ServiceAddressBean serviceAddressBean = new ServiceAddressBean();
            serviceAddressBean.city = locationCity;
            serviceAddressBean.province = province;
            serviceAddressBean.district = district;
            // Row position i maps to datas[i - 1], so position 1 is the first entry.
            serviceAddressBean.community = datas.get(i - 1).name;
            String latLng = datas.get(i - 1).location.toString();
            // The string form of LatLng is split on the comma. The first part, minus its first ten
            // characters, is parsed as latitude; the second, trimmed and minus its first eleven,
            // as longitude.
            String s[] = latLng.split(",");//按逗号分隔
            // 截取纬度和经度
            serviceAddressBean.longitude = Double.parseDouble(s[1].trim().substring(11));
            serviceAddressBean.latitude = Double.parseDouble(s[0].trim().substring(10));
            // Posted with code 4, which hasEventComing in this same class also reacts to by
            // finishing.
            EventBus.getDefault().post(new EventCenter<ServiceAddressBean>(4, serviceAddressBean));
            finish();
        }
    }


    private class ParallaxStikkyAnimator extends HeaderStikkyAnimator {
        @Override
        public AnimatorBuilder getAnimatorBuilder() {
            // The parallax applies to the reMap layer inside the sticky header.
            View view = getHeader().findViewById(R.id.reMap);
            return AnimatorBuilder.create().applyVerticalParallax(view);
        }
    }

    @Override
    protected void onPause() {
        bMapView.onPause();
        super.onPause();
        // Clearing lastInfo lets the first fix after resuming recentre the map and restart the
        // searches.
        lastInfo = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        changeState = true;
        bMapView.onResume();

    }

    @Override
    protected void onDestroy() {
        // The listener is unregistered before the client stops; the searches and the map view are
        // destroyed afterwards.
        if (mLocClient != null) {
            mLocClient.unRegisterLocationListener(myListener);
            mLocClient.stop();
        }
        mSearch.destroy();
        mPoiSearch.destroy();
        bMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_service_address;
    }

    @Override
    protected void hasEventComing(EventCenter ec) {
        super.hasEventComing(ec);
        // Any code-4 event carrying data closes this screen, matching what the list click posts.
        if (ec.getEventCode() == 4 && ec.getData() != null) {
            finish();
        }
    }

    @Override
    protected boolean needBindEventBus() {
        return true;
    }


}
