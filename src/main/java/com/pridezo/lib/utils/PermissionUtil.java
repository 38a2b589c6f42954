/*
 * Requests Android runtime permissions through RxPermissions and reports success through a
 * one-method listener. requestEach emits one Permission result per requested permission. A grant
 * calls the listener, a denial that can still be asked again is only logged, and a permanent
 * denial shows a toast. The storage request asks for two permissions, so it can receive two
 * grants. Each grant passes through the shared one-second gate in NoMoreCallBackUtill, so two
 * grants arriving within a second call the listener only once.
 */
package com.pridezo.lib.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Toast;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

/**
 * The Disposable returned by each subscribe call is not kept, and this annotation stops lint from
 * flagging that.
 */
@SuppressLint("CheckResult")
public class PermissionUtil {

    /**
     * Checks whether the calling process or this app holds the permission.
     */
    public static boolean hasPermission(Context context, String permission){
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 权限回调
     */
    public interface RequestCameraListener{
        void agreed();
    }


    /**
     * The listener may be null. isShowToast only controls the toast shown after a permanent
     * denial.
     */
    public static void requestCameraPermissions(final Activity activity, final boolean isShowToast, final RequestCameraListener listener){
        RxPermissions rxPermissions = new RxPermissions(activity); // where this is an Activity instance

        rxPermissions.requestEach(Manifest.permission.CAMERA)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            if (listener != null) {
                                listener.agreed();
                            }
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // Denied permission without ask never again
                            Log.i("", "用户拒绝了该权限");
                        } else {
                            // Reached when the user denied and also chose not to be asked again,
                            // so the permission can now only be granted from the system settings.
                            if (isShowToast){
                                Toast.makeText(activity, "您没有授权相机权限，请在设置中打开授权", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    public static void requestReadExternalStoragePermissions(final Activity activity, final RequestCameraListener listener){
        RxPermissions rxPermissions = new RxPermissions(activity); // where this is an Activity instance

        rxPermissions.requestEach(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            // The gate is shared with every other caller of noMoreCallBack. A
                            // grant that arrives less than 1000 ms after any earlier accepted call
                            // is dropped without calling the listener.
                            if(NoMoreCallBackUtill.noMoreCallBack() && listener != null){
                                listener.agreed();
                            }
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // Denied permission without ask never again
                            Log.i("", "用户拒绝了该权限");
                        } else {
                            Toast.makeText(activity, "您没有授权读写手机存储的权限，请在设置中打开授权", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }

}
