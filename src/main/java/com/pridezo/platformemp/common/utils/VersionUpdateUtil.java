/*
 * Reacts to a version-check response by offering an update, then downloads the new APK and starts
 * its installation. setVersionUpdateLogic picks a dialog: a forced update can only be accepted or
 * answered by exiting the app, while an optional one can be postponed. Choosing "update now" calls
 * DownloadDialog, which builds a progress dialog and calls onDownLoad. onDownLoad asks for storage
 * permission, downloads to a fixed file under getLocalpath, updates the bar, and on success
 * finishes the activity and opens the installer. Cancelling the dialog cancels every request on
 * the shared HTTP client.
 */
package com.pridezo.platformemp.common.utils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pridezo.lib.utils.PermissionUtil;
import com.pridezo.platformemp.BaseApplication;
import com.pridezo.platformemp.R;
import com.pridezo.platformemp.bean.AppVersionBean;
import com.loopj.android.http.FileAsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.File;

/**
 * @Description: 版本更新工具类
 */
public class VersionUpdateUtil {

    /**
     * volatile, so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile VersionUpdateUtil instance = null;

    public static VersionUpdateUtil getInstance() {
        if (instance == null) {
            synchronized (VersionUpdateUtil.class) {
                // Checked again inside the lock, so two threads that both saw null still create
                // only one instance.
                if (instance == null) {
                    instance = new VersionUpdateUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 版本更新逻辑
     */
    public void setVersionUpdateLogic(Activity activity, AppVersionBean appVersionBean) {
        if (appVersionBean == null) return;
        // The forced flag is tested first, so when it is "1", haveNew is not consulted; when
        // neither flag is "1", no dialog appears.
        if ("1".equals(appVersionBean.forceUpdateFlag)) {//判断是否强制更新
            MyDialog.dialog2BtnNoClose(activity, appVersionBean.updateDesc, "退出", "立即更新", new MyDialog.Dialog2Listener() {
                @Override
                public void leftOnclick() {
                    // In the forced case this is the only choice besides updating.
                    BaseApplication.getInstance().exitApp();
                }

                @Override
                public void rightOnclick() {
                    DownloadDialog(activity, appVersionBean);
                }

                @Override
                public void dismiss() {

                }
            });
        } else if ("1".equals(appVersionBean.haveNew)) {// 判断是否有新版本
            MyDialog.dialog2Btn(activity, appVersionBean.updateDesc, "稍后更新", "立即更新", new MyDialog.Dialog2Listener() {
                @Override
                public void leftOnclick() {

                }

                @Override
                public void rightOnclick() {
                    DownloadDialog(activity, appVersionBean);
                }

                @Override
                public void dismiss() {

                }
            });
        }
    }

    /**
     * 更新 有新版本弹窗
     *
     * @param activity 都要传入当前Activity
     */
    public void DownloadDialog(final Activity activity, AppVersionBean appVersionBean) {
        View lltContent = LayoutInflater.from(activity).inflate(R.layout.dialog_download, null);
        final Dialog dialogDownload = MyDialog.getDialog(activity, lltContent);
        final NumberProgressBar mProgress = dialogDownload.findViewById(R.id.mProgress);
        // The download request starts here, before the cancel listener is attached and before the
        // dialog is shown.
        onDownLoad(activity, dialogDownload, mProgress, appVersionBean);
        TextView tvCancel = dialogDownload.findViewById(R.id.tvCancel);
        tvCancel.setOnClickListener((v) -> {
            dialogDownload.cancel();
        });
        dialogDownload.setOnCancelListener((dialog) -> {
            // Cancels every request on the shared client, not only this download, and may
            // interrupt requests already running.
            MyHttpClient.getHttpClient().cancelAllRequests(true);
        });
        dialogDownload.show();
    }

    /**
     * 下载的方法里，开启了失败回调和成功回调。
     */
    public void onDownLoad(final Activity activity, Dialog dialogDownload, NumberProgressBar mProgress, AppVersionBean appVersionBean) {
        PermissionUtil.requestReadExternalStoragePermissions(activity, new PermissionUtil.RequestCameraListener() {
            @Override
            public void agreed() {
                // Without an SD card, the dialog simply closes and no message is shown.
                if (!DeviceInfoUtil.sdCardIsAvailable()) {
                    dialogDownload.dismiss();
                    return;
                }
                // 在sdcard目录下创建下载文件夹
                File rootFile = new File(getLocalpath());
                if (!rootFile.exists()) {
                    // mkdir creates only the last directory level, which is enough because its
                    // parent is the storage root.
                    rootFile.mkdir();
                }
                // 将要保存apk的路径
                File saveFile = new File(rootFile, "empapp.apk");
                // The response body is written to saveFile; the file name is fixed, so each
                // download replaces the previous one.
                FileAsyncHttpResponseHandler handler = new FileAsyncHttpResponseHandler(saveFile) {

                    @Override
                    public void onProgress(long bytesWritten, long totalSize) {
                        // For example, 512 of 2048 bytes gives 0.25 * 100, so the bar shows 25.
                        mProgress.setProgress((int) ((1.0 * bytesWritten / totalSize) * 100));
                        super.onProgress(bytesWritten, totalSize);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
                        dialogDownload.dismiss();
                        ToastUtils.getInstance().showToast("下载失败");
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, File file) {
                        dialogDownload.dismiss();
                        // The activity is finished before the installer opens; the path passed to
                        // it is getLocalpath() plus the same "empapp.apk" that saveFile uses.
                        activity.finish();
                        DeviceInfoUtil.installApk(activity, getLocalpath() + "empapp.apk");//安装APK
                    }
                };
                MyHttpClient.getHttpClient();
                MyHttpClient.sendGet(activity, appVersionBean.updateUrl, handler);
            }
        });
    }

    public String getLocalpath() {
        // Ends with a slash so that a file name can be appended directly.
        return Environment.getExternalStorageDirectory().getPath() + "/empappapkdownload/";
    }

}
