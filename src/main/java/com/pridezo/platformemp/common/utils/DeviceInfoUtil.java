package com.pridezo.platformemp.common.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.telephony.TelephonyManager;

import com.pridezo.platformemp.BaseApplication;
import com.pridezo.platformemp.BuildConfig;

import java.io.File;

/**
 * Facts about the app build and the device that requests report, and installing a downloaded
 * update.
 */
public class DeviceInfoUtil {

    public static int getVersionCode() {
        return BuildConfig.VERSION_CODE;
    }

    public static String getVersionName() {
        return BuildConfig.VERSION_NAME;
    }

    /**
     * The Android release the device runs, e.g. "9".
     */
    public static String getClientOsVer() {
        return Build.VERSION.RELEASE;
    }

    /**
     * The device's IMEI where the app may read it, else its ANDROID_ID, else "".
     */
    public static String getDeviceId() {
        Context context = BaseApplication.getInstance();
        String id = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                id = telephonyManager.getDeviceId();
            }
        } catch (SecurityException e) {
            // no phone-state permission (or not allowed on this Android version)
        }
        if (id == null || id.length() == 0) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return id != null ? id : "";
    }

    /**
     * Whether external storage is mounted and writable.
     */
    public static boolean sdCardIsAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Opens the system installer on the APK file at path.
     */
    public static void installApk(Activity activity, String path) {
        File apk = new File(path);
        if (!apk.exists()) {
            TLog.e("DeviceInfoUtil.installApk: no file " + path);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", apk);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            TLog.e("DeviceInfoUtil.installApk: " + e);
        }
    }
}
