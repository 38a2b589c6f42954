/*
 * Drives a grid of photos in a BaseActivity. Tapping the add cell opens an image picker, and
 * tapping a photo opens a preview that may delete it; picked images are copied, uploaded and then
 * appended to the grid. The hosting activity must pass its activity results to dealSelectPhoto,
 * which handles both request codes. Compressed 1024 by 768 copies of the grid's paths are cached
 * in CacheUtils under the path plus "w_1024_h_768": savePhoto fills that cache,
 * getImagePathsMultipartBody reads or rebuilds it for upload, and deleteCache removes it, so the
 * key must stay the same in all three.
 */
package com.pridezo.platformemp.common.selectphoto;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;

import com.pridezo.platformemp.R;
import com.pridezo.platformemp.base.BaseActivity;
import com.pridezo.platformemp.common.utils.CacheUtils;
import com.pridezo.platformemp.common.utils.CollectionUtils;
import com.pridezo.platformemp.common.utils.CustomProgress;
import com.pridezo.platformemp.common.utils.ImageFileIdUtil;
import com.pridezo.platformemp.common.utils.MyFileUtil;
import com.pridezo.platformemp.common.utils.TLog;
import com.pridezo.platformemp.common.utils.TakingPicturesUtil;
import com.pridezo.platformemp.common.utils.UploadImage;
import com.pridezo.platformemp.common.utils.ViewDataUtils;
import com.pridezo.platformemp.common.widgets.GridViewForScrollView;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 图片预览添加 调用封装 包括上传，预览，添加等
 */
public class PhotoAddWithPreviewHelp {

    private GridViewForScrollView gvAddPhoto;
    private PhtotoSelectAdapter phtotoSelectAdapter;
    private ViewTreeObserver.OnGlobalLayoutListener listener;
    /**
     * Filled from the grid in the layout callback and used only to size the cells.
     */
    private int viewWidth;
    private int numColumns;
    private int horizontalSpacing;
    private BaseActivity activity;

    /**
     * These are the codes that dealSelectPhoto matches, so the hosting activity's own request
     * codes must not use these values.
     */
    private static final int CODE_SELECT_IMAGE = 200;
    private static final int REQUEST_PREVIEW_CODE = 456;//预览点击请求码
    private static final int REQUEST_CAMERA_CODE = 123;
    /**
     * Also decides whether the preview screen allows deletion.
     */
    private boolean isSupportAddPhoto = true;//是否是并且支持添加图片
    /**
     * Passed to the adapter's setShowNum only when the grid is set up, so changing it afterwards
     * has no effect.
     */
    private int maxTotal = 4;//最大选择图片数
    String imagePath;

    public PhotoAddWithPreviewHelp(BaseActivity activity, GridViewForScrollView gvAddPhoto, boolean isSupportAddPhoto) {
        this.activity = activity;
        this.gvAddPhoto = gvAddPhoto;
        this.isSupportAddPhoto = isSupportAddPhoto;
        initSelectPhoto();
    }

    public PhotoAddWithPreviewHelp(BaseActivity activity, GridViewForScrollView gvAddPhoto, boolean isSupportAddPhoto, int MaxTotal) {
        this.activity = activity;
        this.gvAddPhoto = gvAddPhoto;
        this.isSupportAddPhoto = isSupportAddPhoto;
        this.maxTotal = MaxTotal;
        initSelectPhoto();
    }


    /**
     * 设置图片路径
     *
     * @param photoUrls
     */
    public void setImagePaths(ArrayList<String> photoUrls) {
        // A null or empty list is ignored; otherwise the paths go to the adapter's addListBottom.
        if (null != photoUrls && photoUrls.size() > 0) {
            phtotoSelectAdapter.addListBottom(photoUrls);
        }
    }

    public void setNoItemClcikListener() {
        // Removes every item click handler, including the add and preview handling set up in
        // initSelectPhoto.
        gvAddPhoto.setOnItemClickListener(null);
    }

    public void setOnClickListener(final View.OnClickListener listener) {
        // Replaces the add and preview handling with the given listener, which receives the tapped
        // cell's view.
        gvAddPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onClick(view);
                }
            }
        });
    }

    /**
     * 等待GridView布局完成后，根据宽度、列数和间距设置图片大小
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void setImageSize() {
        // onGlobalLayout fires on every layout pass. Posting defers the read until the pass has
        // finished, and the listener removes itself once it sees a non-zero width. Example: width
        // 1080, 4 columns and spacing 10 give cells of 1080/4 - 10 = 260.
        listener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                gvAddPhoto.post(new Runnable() {
                    @Override
                    public void run() {
                        TLog.e("调用了onGlobalLayout");
                        viewWidth = gvAddPhoto.getWidth();
                        numColumns = gvAddPhoto.getNumColumns();
                        horizontalSpacing = gvAddPhoto.getHorizontalSpacing();
                        if (viewWidth != 0) {
                            //视图已经出来了，那么获取到了宽度和列数
                            //开始在adapter中设置图片大小
                            phtotoSelectAdapter.setImageSize(viewWidth / numColumns - horizontalSpacing);
                            // removeOnGlobalLayoutListener needs API 16, hence the JELLY_BEAN
                            // target.
                            gvAddPhoto.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
                        }
                    }
                });
            }
        };
        gvAddPhoto.getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

    /**
     * 初始化图片选择相关
     */
    private void initSelectPhoto() {
        // The adapter is created first because both the layout callback and the click handler read
        // it.
        phtotoSelectAdapter = new PhtotoSelectAdapter(activity, isSupportAddPhoto);
        phtotoSelectAdapter.setShowNum(maxTotal);
        setImageSize();
        gvAddPhoto.setAdapter(phtotoSelectAdapter);
        gvAddPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                String photoPath = (String) phtotoSelectAdapter.getList().get(position);
                // The adapter list holds these marker strings for the add cell; any other entry is
                // a photo path.
                if (photoPath.equals("FIRST_ADD_PHOTO") || photoPath.equals("LAST_ADD_PHOTO")) {
                    ViewDataUtils.selectImage(activity, CODE_SELECT_IMAGE);
                } else {
                    // requestEach emits one Permission result here, and the preview opens only if
                    // reading storage is granted.
                    new RxPermissions(activity).requestEach(Manifest.permission.READ_EXTERNAL_STORAGE)
                            .subscribe(new Consumer<Permission>() {
                                @Override
                                public void accept(Permission permission) throws Exception {
                                    //点击已有图片跳转到预览
                                    if (permission.granted) {
                                        cameraPreview(position);
                                    }
                                }
                            });
                }
            }
        });
    }

    /**
     * 跳转到图片预览功能
     *
     * @param positon 当前预览的位置
     */
    private void cameraPreview(int positon) {
        // The preview receives the photo paths and the tapped position, and allows deletion only
        // when adding is supported. Its result comes back to dealSelectPhoto with
        // REQUEST_PREVIEW_CODE.
        PhotoPreviewIntent intent = new PhotoPreviewIntent(activity);
        intent.setCurrentItem(positon);
        intent.setPhotoPaths(phtotoSelectAdapter.getImgPathsList());
        intent.setIsSupportDelete(isSupportAddPhoto);
        activity.startActivityForResult(intent, REQUEST_PREVIEW_CODE);
    }

    public void dealSelectPhoto(int requestCode, int resultCode, Intent data) {
        // Results that are not RESULT_OK are ignored for both codes.
        if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {
                case CODE_SELECT_IMAGE:
                    if (data != null) {
                        List<String> images = data.getStringArrayListExtra("result");
                        if (CollectionUtils.isNotEmpty(images)) {
                            // Only the first picked image is uploaded; savePhoto is then called at
                            // once for the paths the adapter holds.
                            uploadDocuments(images.get(0));
                            savePhoto();
                        }
                    }
                    break;
                case REQUEST_PREVIEW_CODE:
                    //预览返回的图片列表
                    ArrayList<String> imagePaths = data.getStringArrayListExtra("preview_result");
                    refreshAdpater(imagePaths);
                    break;
            }
        }
    }


    private void refreshAdpater(ArrayList<String> iamgePaths) {
        // clearOnlyData runs first so the returned list is not appended to the old one; the cache
        // is then refilled for the new paths.
        phtotoSelectAdapter.clearOnlyData();
        phtotoSelectAdapter.addListBottom(iamgePaths);
        savePhoto();
    }

    /**
     * 在子线程中生成压缩图片并缓存
     */
    @SuppressLint("StaticFieldLeak")
    private void savePhoto() {
        // Compression runs off the main thread. Paths whose file no longer exists are skipped, and
        // any exception ends the loop for the remaining paths.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    if (phtotoSelectAdapter.getImgPathsList().size() != 0) {
                        for (String imgPath : phtotoSelectAdapter.getImgPathsList()) {
                            //------------------1，对图片重新生成压缩文件，存储在本地保存------------------------------
                            String fileName = imgPath + "w_1024_h_768";
                            CacheUtils cacheUtils = CacheUtils.get(activity);
                            if (cacheUtils != null && new File(imgPath).exists()) {
                                cacheUtils.put(fileName, ImageCompressUtil.getImage(imgPath, 1024f, 768f));
                            }
                        }
                    }
                } catch (Exception e) {
                }
                return null;
            }
        }.execute();
    }

    /**
     * 获取照片  List<String>
     */
    public List<String> getImagePaths() {
        return phtotoSelectAdapter.getImgPathsList();
    }

    /**
     * 获取压缩后的图片文件，用于上传
     */
    public Map<String, File> getImagePathsMultipartBody() {
        // The map is returned at once but filled inside the permission callback, so it holds
        // entries only after that callback has run. The progress dialog also opens and closes
        // inside that callback.
        Map<String, File> parmasMap = new HashMap<>();
        new RxPermissions(activity).requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {

                            if (phtotoSelectAdapter.getImgPathsList().size() != 0) {
                                CustomProgress.openprogress(activity, "正在处理图片...");
                                CacheUtils cacheUtils = CacheUtils.get(activity);
                                if (cacheUtils != null) {
                                    int j = 1;
                                    for (String imgPath : phtotoSelectAdapter.getImgPathsList()) {
                                        //------------------1，对图片重新生成压缩文件，存储在本地保存---------------
                                        String fileName = imgPath + "w_1024_h_768";
                                        File file = null;
                                        if (new File(imgPath).exists()) {
                                            file = cacheUtils.file(fileName);
                                            if (file != null && file.exists()) {
                                                //既然已经被压缩过了，就不需要再压缩了呀
                                                parmasMap.put("descImages" + j + "\"; filename=\"" + file.getName() + ".jpg\"\r\n", file);
                                                j++;
                                            } else {
                                                cacheUtils.put(fileName, ImageCompressUtil.getImage(imgPath, 1024f, 768f));
                                                file = cacheUtils.file(fileName);
                                                if (file != null && file.exists()) {
                                                    parmasMap.put("descImages" + j + "\"; filename=\"" + file.getName() + ".jpg\"\r\n", file);
                                                    j++;
                                                } else {
                                                    continue;//下一次
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            CustomProgress.closeprogress();
                        }
                    }
                });
        return parmasMap;
    }

    /**
     * 删除照片
     */
    public void deleteCache() {
        // requestEach emits once per permission, so the deletion pass runs once for each of the
        // two that is granted; a second pass finds the files already gone.
        new RxPermissions(activity).requestEach(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            ArrayList<String> list = phtotoSelectAdapter.getImgPathsList();
                            if (list.size() != 0) {
                                CacheUtils cacheUtils = CacheUtils.get(activity);
                                if (cacheUtils != null) {
                                    for (String imgPath : list) {
                                        //删除缓存的压缩文件
                                        String fileName = imgPath + "w_1024_h_768";
                                        File file = cacheUtils.file(fileName);
                                        if (file.exists()) {
                                            file.delete();
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 上传文档图片
     */
    public void uploadDocuments(final String photoPath) {
        // The summary taken from the path names the copy. An empty result means there is no usable
        // file, and the upload ends with a toast.
        String caNo_fileName = ImageFileIdUtil.getSummaryByPath(photoPath);
        if (TextUtils.isEmpty(caNo_fileName)) {
            if (null != activity) {
                activity.showToast(activity.getString(R.string.file_does_not_exist));
            }
        } else {
            if (null != activity) {
                activity.openprogress();
            }
            // The copy in the standby folder, not the picked file, is what gets uploaded and then
            // shown.
            final String path = TakingPicturesUtil.SAVED_IMAGE_DIR_PATH_STANDBY + caNo_fileName + TakingPicturesUtil.SUFFIX;
            //对原始文件进行copy到自己的备用文件夹中
            MyFileUtil.copySdcardFile(photoPath, path);
            UploadImage.uploadOneImage("dp", path, new UploadImage.UploadOneImgListener() {
                @Override
                public void onSuccess() {
                    if (null != activity) {
                        // Changes to the grid and the toast are posted to the UI thread. The grid
                        // receives the summary of the copied path, not the full path.
                        activity.runOnUiThread(() -> {
                            String signPath = ImageFileIdUtil.getSummaryByPath(path);
                            activity.showToast("上传成功");
                            //----------------这里设置下列表----------------------
                            phtotoSelectAdapter.addListBottom(signPath);
                            activity.closeprogress();
                        });
                    }
                }

                @Override
                public void onFailure() {
                    if (null != activity) {
                        activity.closeprogress();
                        activity.showToast("上传失败");
                    }
                }
            });

        }
    }
}
