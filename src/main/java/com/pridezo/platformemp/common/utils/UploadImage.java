/*
 * Uploads one local file to Alibaba Cloud OSS under a given object key and reports the outcome
 * through a two-method listener. It first asks the AliOssUtils singleton for its client with
 * getOSS, and starts the upload only from inside that callback. Progress reports are ignored, and
 * the listener may be null.
 */
package com.pridezo.platformemp.common.utils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.pridezo.platformemp.BaseApplication;

public class UploadImage {

    /**
     * 上传单张图片到阿里云服务器
     */
    public static void uploadOneImage(String objectKey, String imgPath, UploadOneImgListener listener) {
        AliOssUtils instanceOSS = AliOssUtils.instanceOSS();
        instanceOSS.getOSS(BaseApplication.getInstance(), () -> {
            instanceOSS.uploadFile(objectKey, imgPath, new AliOssUtils.OSSPutRequestListener() {

                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    if (listener != null) {
                        // Only the outcome is reported; the request, the result and the exceptions
                        // are not passed on.
                        listener.onSuccess();
                    }
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                    if (listener != null) {
                        listener.onFailure();
                    }
                }

                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {

                }
            });
        });
    }


    /**
     * Caller's callback for a single upload; a null listener means that neither method is called.
     */
    public interface UploadOneImgListener {
        void onSuccess();

        void onFailure();
    }
}
