/*
 * Static location helpers: one checks whether the GPS or network location provider is on and, if
 * neither is, shows a dialog leading to the system location settings. Two overloads request
 * runtime permissions through RxPermissions, which emits one result per requested permission; the
 * overload taking a RequestLocationListener turns each result into agreed, refuse or notAgreed. A
 * last helper shows a two-button dialog whose right button opens this app's details page in system
 * settings.
 */
package com.pridezo.platformemp.common.utils.permission;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;

import com.pridezo.lib.utils.NoMoreCallBackUtill;
import com.pridezo.platformemp.BaseApplication;
import com.pridezo.platformemp.common.utils.MyDialog;
import com.pridezo.platformemp.common.utils.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * 定位工具类
 */
@SuppressLint("CheckResult")
public class LocationUtil {

    public interface RequestLocationListener {
        /**
         * 授予定位权限
         */
        void agreed();

        /**
         * 拒绝且不再询问
         */
        void notAgreed();

        /**
         * 拒绝
         */
        void refuse();
    }


    /**
     * 判断GPS是否开启，GPS或者AGPS开启一个就认为是开启的
     *
     * @param context
     * @return true 表示开启
     */
    public static boolean isOpenGps(Context context) {
        // getSystemService can return null, so both flags stay false and the method reports
        // location as off.
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // 通过GPS卫星定位
        boolean gps = false;
        // 通过WLAN或移动网络确定的位置（AGPS）
        boolean network = false;
        if (locationManager != null) {
            gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        }
        // Either provider alone is enough, for example GPS off but network location on still
        // returns true.
        if (gps || network) {
            return true;
        }
        return false;
    }


    /**
     * 检查手机GPS
     *
     * @param context
     */
    public static void checkGps(final Context context) {
        // The dialog is shown only when both providers are off, and it cannot be cancelled, so the
        // user must tap the settings button to close it.
        if (!isOpenGps(context)) {
            new AlertDialog.Builder(context).setTitle("手机未开启位置服务")
                    .setMessage("请在 设置-位置信息 (将位置服务打开)")
                    .setCancelable(false)
                    .setPositiveButton("去设置", (dialog, which) -> {
                        dialog.dismiss();
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        // Needed because the given context may not be an Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }).show();
        }
    }


    /**
     * 检查定位权限
     *
     * @param activity
     */
    public static void checkLocationPermissions(Activity activity) {
        // requestEach emits a separate result for each of the five permissions, in the order they
        // are listed.
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions
                .requestEach(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(permission -> {
                    if (permission.granted) {
                    } else {
                        if (permission.shouldShowRequestPermissionRationale) {
                        }
                    }
                });
    }


    /**
     * 申请定位权限
     *
     * @param activity
     */
    public static void checkLocationPermissions(Activity activity, RequestLocationListener requestLocationListener) {
        // With two permissions requested, the subscriber runs twice, so the listener can be called
        // once per permission.
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions
                .requestEach(
                        Manifest.permission.ACCESS_COARSE_LOCATION, //定位权限
                        Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(permission -> {
                    // The agreed and notAgreed callbacks fire only when
                    // NoMoreCallBackUtill.noMoreCallBack() returns true, while refuse is not gated
                    // this way.
                    if (permission.granted) {
                        // `permission.name` is granted !
                        if (NoMoreCallBackUtill.noMoreCallBack()) {
                            if (requestLocationListener != null) {
                                requestLocationListener.agreed();
                            }
                        }
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                        if (requestLocationListener != null) {
                            // Rationale still allowed means the user denied without choosing
                            // "never ask again", so a later request can show the system prompt
                            // again.
                            requestLocationListener.refuse();
                        }
                    } else {
                        // Denied with no rationale allowed, that is permanently denied; without a
                        // listener the user is told by toast to grant it in settings.
                        if (NoMoreCallBackUtill.noMoreCallBack()) {
                            if (requestLocationListener != null) {
                                requestLocationListener.notAgreed();
                            } else {
                                // 用户拒绝了该权限，并且选中『不再询问』
                                ToastUtils.getInstance().showToast("您没有授权定位权限，请在设置中打开授权");
                            }
                        }
                    }
                });
    }


    /**
     * @param context
     * @Title: 定位不可用提示框
     */
    public static void locationServiceNotAvailableDialog(Context context) {
        MyDialog.dialog2Btn(context, "定位服务不可用\n为保障正常使用,请允许使用定位服务", "知道了", "去设置", new MyDialog.Dialog2Listener() {
            @Override
            public void rightOnclick() {

                // The package name is fixed in the URI, so this always opens the details page of
                // that package.
                Uri packageURI = Uri
                        .parse("package:com.pridezo.platformemp");
                Intent intent = new Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        packageURI);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Started from the application context, which is why the NEW_TASK flag is added
                // above.
                BaseApplication.getInstance().startActivity(intent);
            }

            @Override
            public void leftOnclick() {
            }

            @Override
            public void dismiss() {
            }
        });
    }
}
