/*
 * Lets the user pick a service address near a location passed in the launch bundle. Each edit of
 * the search box clears the list and starts two Baidu requests around that location: a reverse
 * geocode that records the current province and district, and a keyword search for points of
 * interest within 1000 metres whose results fill the list. Tapping a result builds a
 * ServiceAddressBean, reverse-geocodes the tapped point on a fresh geocoder and sets isLoad, so
 * the next geocode callback adds the district, posts the bean as EventCenter code 4 and closes the
 * screen. The province and district fields are shared between the two callbacks and the tap
 * handler.
 */
package com.pridezo.platformemp.ui.home.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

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
import com.pridezo.platformemp.R;
import com.pridezo.platformemp.adapter.LocationAdapter;
import com.pridezo.platformemp.base.BaseActivity;
import com.pridezo.platformemp.bean.ServiceAddressBean;
import com.pridezo.platformemp.common.widgets.ClearEditText;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchAddressActivity extends BaseActivity{
    @BindView(R.id.cetSearch)
    ClearEditText cetSearch;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.lvSearch)
    ListView lvSearch;
    @BindView(R.id.tvNoAddress)
    TextView tvNoAddress;
    @BindView(android.R.id.empty)
    LinearLayout empty;
    private PoiSearch mPoiSearch;
    private List<PoiInfo> datas;
    private LocationAdapter adatper;
    /**
     * Set true when results arrive and reset by refreshAdapter straight afterwards.
     */
    private boolean isSearchFinished;
    private GeoCoder mSearch = null;
    private LatLng currentLL;
    /**
     * Once true it stays true, so any later reverse-geocode result posts the bean again and
     * finishes.
     */
    private boolean isLoad;
    ServiceAddressBean bean;
    Map<String, String> map;

    private String district;
    private String province;
    private String cityId;

    @Override
    protected void initByBundle(Bundle bundle) {
        // With no currentLL, searchCell returns early and no search is ever run.
        currentLL = bundle.getParcelable("currentLL");
    }

    @Override
    protected void initViewsAndEvents() {
        datas = new ArrayList<>();
        adatper = new LocationAdapter(this,datas,R.layout.item_location,LocationAdapter.SOURCE_CODE_SEARCH);
        lvSearch.setAdapter(adatper);

        // Both search clients are created once here, then reused by searchCell until a tap
        // replaces the geocoder.
        mSearch = GeoCoder.newInstance();
        mPoiSearch = PoiSearch.newInstance();
        initListener();

    }

    private void initListener(){
        tvCancel.setOnClickListener(this);
        empty.setOnClickListener(this);
        cetSearch.addTextChangedListener(mTextWatcher);
        lvSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter stores each row's PoiInfo in the row view's tag under this key; rows
                // without it are ignored.
                Object obj = view.getTag(R.string.abc_action_mode_done);
                if (obj == null){
                    return;
                }
                PoiInfo info = (PoiInfo) obj;
                if (info.location == null){
                    return;
                }
                bean = new ServiceAddressBean();
                bean.city = info.city;
                // The province comes from the latest reverse geocode of the search centre, not of
                // the tapped point, and stays null if none has succeeded yet.
                bean.province = province;
                bean.community = info.name;
                String locationStr = info.location.toString();
                String[] strings = locationStr.split(",");
                // The coordinates are parsed from LatLng.toString(): the text is split on the
                // comma, the second part minus its first 11 characters becomes the longitude, and
                // the first part minus its first 10 characters becomes the latitude.
                bean.longitude = Double.parseDouble(strings[1].trim().substring(11));
                bean.latitude = Double.parseDouble(strings[0].trim().substring(10));
                LatLng locationLL = info.location;
                // A reverse geocode runs on a fresh geocoder around the picked point, so no request
                // still pending from typing can answer it. Its callback completes the pick.
                mSearch.destroy();
                mSearch = GeoCoder.newInstance();
                mSearch.setOnGetGeoCodeResultListener(new MyGetGeoCoderResultListener());
                mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(locationLL));

                // This flag makes the next reverse-geocode result post the bean and finish.
                isLoad = true;

            }
        });
    }
    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Every edit, including the clear button, triggers a search with the location from the
            // bundle.
            searchCell(currentLL);

        }
    };

    private void searchCell(LatLng locationLL){
        // An empty box starts no search, and the list is not cleared either, so earlier results
        // stay visible.
        if(TextUtils.isEmpty(cetSearch.getText().toString())){
            return;
        }
        if(locationLL==null){
            return;
        }
        // The list is emptied before the new requests go out, so results from different keywords
        // are never mixed.
        adatper.clear();
        adatper.notifyDataSetChanged();
        // Both requests are started before their listeners are set; the listener on mSearch is
        // replaced by a fresh one on every call.
        mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(locationLL));
        // The radius is in metres, so only points within 1 km of currentLL that match the typed
        // keyword are returned.
        mPoiSearch.searchNearby(new PoiNearbySearchOption().keyword(cetSearch.getText().toString()).location(locationLL).radius(1000));
        mSearch.setOnGetGeoCodeResultListener(new MyGetGeoCoderResultListener());
        mPoiSearch.setOnGetPoiSearchResultListener(new MyGetPoiSearchResult());
    }

    private void refreshAdapter(){
        adatper.notifyDataSetChanged();
        isSearchFinished = false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tvCancel:
            // Tapping the empty view closes the screen, the same as the cancel link.
            case android.R.id.empty:
                finish();
                break;
        }

    }

    @Override
    protected boolean needBindEventBus() {
        return true;
    }

    /**
     * 地址检索回调
     */
    private class MyGetGeoCoderResultListener  implements OnGetGeoCoderResultListener{
        @Override
        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
            // A failed or empty geocode leaves province, district and the list untouched, and a
            // pending pick is not completed.
            if(reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR){
               return;
            }else{
                district = reverseGeoCodeResult.getAddressDetail().district;
                province = reverseGeoCodeResult.getAddressDetail().province;
            }
            if(isLoad){
                bean.district = district;
                // The bean reaches its receiver through EventBus rather than an activity result,
                // tagged with code 4.
                EventBus.getDefault().post(new EventCenter<>(4,bean));
                finish();
            }
            // This also runs after finish(), refreshing a list that is about to close.
            refreshAdapter();
        }
    }

    /**
     * 获取POI
     */
    private class MyGetPoiSearchResult implements OnGetPoiSearchResultListener {
        @Override
        public void onGetPoiResult(PoiResult res) {
            // Only RESULT_NOT_FOUND or a null result shows the empty view with the hint text;
            // other errors add nothing and change nothing.
            if (res == null || res.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                tvNoAddress.setText(Html.fromHtml("您可以选择<u><font  color='#d81300' >附近小区</font></u>哦~"));
                // The list shows this view only while its adapter has no rows.
                lvSearch.setEmptyView(empty);
                return;
            }
            if (res.error == SearchResult.ERRORNO.NO_ERROR) {
                // Results are appended to the adapter, which shares the datas list given to it in
                // initViewsAndEvents.
                adatper.addAll(res.getAllPoi());
                isSearchFinished = true;
                 refreshAdapter();
            }


        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult result){}
        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {}


    }

    @Override
    protected void onDestroy() {
        // Both search clients are released before the base class tears down the activity; mSearch
        // is whichever geocoder was created last.
        mSearch.destroy();
        mPoiSearch.destroy();
        super.onDestroy();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_search_address;
    }
}
