/*
 * Application subclass that sets up process-wide services in onCreate and exposes itself through
 * getInstance. It sets up preferences, image loading, toasts, analytics, the Baidu map SDK and
 * location client, file logging, and push. The latest Baidu location result is kept in static
 * fields that MyLocationListener overwrites on each callback, so other code reads the coordinates
 * as strings from BaseApplication.latitude and BaseApplication.longitude. The token and the user
 * profile are kept through SpUtil under the keys "token" and "UserBean".
 */
package com.pridezo.platformemp;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.pridezo.platformemp.base.BaseAppManager;
import com.pridezo.platformemp.bean.UserBean;
import com.pridezo.platformemp.common.constants.Constants;
import com.pridezo.platformemp.common.utils.ImageLoaderHelper;
import com.pridezo.platformemp.common.utils.JsonUtils;
import com.pridezo.platformemp.common.utils.MacAddressUtil;
import com.pridezo.platformemp.common.utils.MyLogToFileUtils;
import com.pridezo.platformemp.common.utils.SpUtil;
import com.pridezo.platformemp.common.utils.TLog;
import com.pridezo.platformemp.common.utils.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.xiaomi.mipush.sdk.MiPushClient;

public class BaseApplication extends Application{

    /**
     * Assigned in onCreate, so getInstance returns null before the application has been created.
     */
    private static BaseApplication context;
    private LocationClient mLocationClient = null;
    /**
     * Last non-null result from the location client, kept even when its coordinates are rejected
     * as invalid.
     */
    public static BDLocation bdLocation;
    // 定位经度
    public static String longitude = "";
    // 定位纬度
    public static String latitude = "";
    /**
     * Read once in onCreate and not refreshed afterwards.
     */
    public static String macAddress;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run in attachBaseContext, before onCreate, so that classes from the secondary dex
        // files can load.
        MultiDex.install(this);
    }
    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        SpUtil.config(this);
        ImageLoader.getInstance().init(ImageLoaderHelper.getInstance(this).getImageLoaderConfiguration(null));
        ToastUtils.init(this);

        MobclickAgent.setDebugMode(true);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        // 关闭自动页面统计
        MobclickAgent.openActivityDurationTrack(false);

        TLog.disableLog();

        //在使用SDK各组间之前初始化context信息，传入ApplicationContext
        SDKInitializer.initialize(this);
        //声明LocationClient类
        mLocationClient = new LocationClient(getApplicationContext());
        //注册监听函数
        mLocationClient.registerLocationListener(myListener);
        // myListener is an instance field initialised during construction, so it is already set
        // when it is registered above. startLocation uses mLocationClient, so this call must
        // follow the client's creation.
        startLocation();

        macAddress = MacAddressUtil.getMac(this);

        // 初始化日志
        MyLogToFileUtils.init(this);

        JPushInterface.setDebugMode(false);
        JPushInterface.init(context);
        TLog.d("JPushInterface.init");

        MiPushClient.getRegId(this);


    }

    public static BaseApplication getInstance() {
        return context;
    }

    @Override
    public void onLowMemory() {
        //内存不足，杀死当前进程
        android.os.Process.killProcess(android.os.Process.myPid());
        super.onLowMemory();
    }

    /**
     * 退出应用
     */
    public void exitApp(){
        BaseAppManager.getInstance().clear();
    }

    /**
     * 设置token
     */
    public void setToken(String token) {
        SpUtil.setSpValue("token", token);
    }

    /**
     * 获取token
     */
    public String getToken() {
        return (String) SpUtil.getSpValue("token");
    }

    /**
     * 判定用户是否已经登录
     * @return true 登录过的，false 未登录
     */
    public boolean isLogined() {
        // A null or empty stored token both count as logged out.
        if (TextUtils.isEmpty(this.getToken()))
            return false;
        return true;
    }

    /**
     * 获取用户信息
     */
    public UserBean getUserBean() {
        // Parses the JSON string stored under "UserBean" into a UserBean.
        UserBean user=JsonUtils.object((String) SpUtil.getSpValue("UserBean"), UserBean.class);
        return user;
    }

    // 获取定位
    public void startLocation() {
        // The client is started before its options are built and applied below.
        mLocationClient.start();//调用LocationClient的start()方法，便可发起定位请求
        //可选，设置定位参数
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，设置定位模式，默认高精度LocationMode.Hight_Accuracy：高精度；
        option.setCoorType("bd09ll");//可选，设置返回经纬度坐标类型，默认gcj02gcj02：国测局坐标；
        option.setIsNeedAddress(true);
        // Requests a fix one second sooner than the configured span; for example, a span constant
        // of 10000 gives a request every 9000 ms.
        option.setScanSpan(Constants.LOCATION_SCAN_SPAN - 1000);
        mLocationClient.setLocOption(option);
    }

    //实现BDLocationListener接口,BDLocationListener为结果监听接口，异步获取定位结果
    public BDLocationListener myListener = new MyLocationListener();

    /**
     * Inner non-static class, created when the field above is initialised; it writes the outer
     * class's static location fields.
     */
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            //此处的BDLocation为定位结果信息类，通过它的各种get方法可获取定位相关的全部结果
            //以下只列举部分获取经纬度相关（常用）的结果信息
            //更多结果信息获取说明，请参照类参考中BDLocation类中的说明
            if (location != null) {
                bdLocation = location;
                // Receive Location
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();

                // Double.MIN_VALUE in either coordinate is treated as no fix, and then both
                // strings are cleared to empty rather than left at the previous position.
                if ((latitude != Double.MIN_VALUE) && (longitude != Double.MIN_VALUE)) {
                    // Qualified with the class name because the local latitude and longitude
                    // variables hide the static fields.
                    BaseApplication.longitude = Double.toString(longitude);
                    BaseApplication.latitude = Double.toString(latitude);
                }else{
                    BaseApplication.longitude = "";
                    BaseApplication.latitude = "";
                }
            }
        }
    }

}
