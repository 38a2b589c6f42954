/*
 * Starts the system camera so that it writes a photo to a path the caller chooses, and builds such
 * paths. A caller gets a path from getImagePath, passes it to intentSystemCamera with either a
 * fragment or an activity, and then receives the result in onActivityResult under CAMERA_RESULT.
 * The camera is opened only after PermissionUtil grants camera permission, and only while external
 * storage is mounted. Below API 24 a file Uri is handed to the camera directly; from API 24 on,
 * the launch goes through TakePhotoIn7.
 */
package com.pridezo.platformemp.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.pridezo.lib.utils.PermissionUtil;
import com.pridezo.lib.utils.TakePhotoIn7;
import com.pridezo.platformemp.BaseApplication;

import java.io.File;

public class TakingPicturesUtil {

    /**
     * Request code that onActivityResult must match to recognise the camera result.
     */
    public static final int CAMERA_RESULT = 10086;

    public static String SUFFIX = ".jpg";

    /**
     * Camera photos go in this directory, which intentSystemCamera creates before launching the
     * camera and which getImagePath uses as its prefix.
     */
    public static String SAVED_IMAGE_DIR_PATH = Environment.getExternalStorageDirectory().getPath() + "/platformemp/camera/";

    /**
     * Evaluated when the class loads, so BaseApplication's instance must already exist by then.
     */
    public static String SAVED_IMAGE_DIR_PATH_STANDBY = BaseApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/";

    /**
     * 拍照
     *
     * @param activity 需传入当前activity的实例，用于回调拍照图片
     * @param imgPath 需传入图片的保存路径
     */
    public static void intentSystemCamera(Fragment fragment, Activity activity, String imgPath) {
        // getImagePath returns "" when storage is not mounted, so that case returns here and the
        // camera is never opened.
        if (TextUtils.isEmpty(imgPath)) {
            return;
        }
        //先判断权限
        PermissionUtil.requestCameraPermissions(fragment != null ? fragment.getActivity() : activity, true,
                () -> {
                    try {
                        // If storage is unmounted by the time permission is granted, nothing
                        // happens and no message is shown.
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            File root = new File(SAVED_IMAGE_DIR_PATH);
                            if (!root.exists()) {
                                root.mkdirs();
                            }
                            // From API 24 on, a file Uri cannot be shared with another app, so
                            // those versions use TakePhotoIn7 instead.
                            if (Build.VERSION.SDK_INT < 24) {//适配7.0 安全原因，app间共享文件存在限制
                                Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                                Uri imageUriPath = Uri.fromFile(new File(imgPath));
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUriPath);// 保存图片的路径
                                // When a fragment is given, it takes precedence, so the result
                                // arrives in the fragment's onActivityResult rather than the
                                // activity's.
                                if (fragment != null) {
                                    fragment.startActivityForResult(intent, CAMERA_RESULT);
                                } else {
                                    activity.startActivityForResult(intent, CAMERA_RESULT);
                                }
                            } else {
                                TakePhotoIn7.doTakePhotoIn7(fragment, activity, CAMERA_RESULT, new File(imgPath).getPath());
                            }
                        }
                    } catch (Exception e) {
                        // Any exception thrown while preparing or launching the camera ends up
                        // here and is shown to the user as a toast.
                        e.printStackTrace();
                        ToastUtils.getInstance().showToast("打开相机失败");
                    }
                });
    }

    @NonNull
    public static String getImagePath() {
        String imgPath = "";
        // For example, with storage mounted at time 123456 ms, the path is SAVED_IMAGE_DIR_PATH +
        // "123456.jpg", and two calls in the same millisecond give the same path.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {  //判断sdcard是否挂载
            imgPath = SAVED_IMAGE_DIR_PATH
                    + System.currentTimeMillis() + SUFFIX;    //照片保存路径
        } else {
            // The caller then receives "" as the path.
            ToastUtils.getInstance().showToast("请确认已经插入SD卡");
        }
        return imgPath;
    }

}
