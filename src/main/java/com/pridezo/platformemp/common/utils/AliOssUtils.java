package com.pridezo.platformemp.common.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.pridezo.platformemp.common.network.rxrequest.RequestListener;

import java.io.File;

/**
 * Uploads pictures to Alibaba Cloud OSS. getOSS asks the server for the OSS access
 * (HttpConstants.Paths ALIOSSINFO, through HttpRequestHelper.aliossInfo) and builds the client
 * from the answer; uploadFile then puts a file into the answer's bucket.
 * <p>
 * The answer's data is a JSON object {endpoint, bucketName, accessKeyId, accessKeySecret,
 * securityToken}; securityToken may be empty (plain key pair) or a temporary STS token.
 * <p>
 * An uploaded picture is stored under "&lt;prefix&gt;/&lt;file id&gt;": the prefix is the folder the
 * caller names ("dp" order photos, "bi" certificates, "eh" head portraits) and the file id is
 * ImageFileIdUtil's id of the file, which the caller then registers with the server. All
 * OSSPutRequestListener calls arrive on the main thread.
 */
public class AliOssUtils {

    private static final String TAG = "AliOssUtils";
    private static final int TIMEOUT_MILLIS = 30 * 1000;
    private static final int MAX_RETRIES = 2;

    private static final AliOssUtils INSTANCE = new AliOssUtils();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OSS oss;
    private String bucketName;

    private AliOssUtils() {
    }

    public static AliOssUtils instanceOSS() {
        return INSTANCE;
    }

    /**
     * Fetches the OSS access and builds the client, then runs the callback (on the main thread).
     * The callback runs also when the access could not be had; uploadFile then reports the
     * failure to its listener.
     */
    public void getOSS(Context context, OSSReadyCallBack callBack) {
        final Context appContext = context.getApplicationContext();
        HttpRequestHelper.aliossInfo(TAG, new RequestListener() {
            @Override
            public void requestSuccess(String url, String json, String msg) {
                OssInfo info = JsonUtils.object(json, OssInfo.class);
                if (info == null || TextUtils.isEmpty(info.endpoint) || TextUtils.isEmpty(info.bucketName)
                        || TextUtils.isEmpty(info.accessKeyId) || TextUtils.isEmpty(info.accessKeySecret)) {
                    TLog.e("oss info incomplete: " + json);
                    clear();
                } else {
                    build(appContext, info);
                }
                ready(callBack);
            }

            @Override
            public void requestFail(String url, String json, int typeCode, String msg) {
                TLog.e("oss info failed: " + typeCode + " " + msg);
                clear();
                ready(callBack);
            }

            @Override
            public void onCompleted(String url) {
            }
        });
    }

    /**
     * Puts the file at filePath into the bucket under objectKey + "/" + the file's id.
     */
    public void uploadFile(String objectKey, String filePath, final OSSPutRequestListener listener) {
        String fileId = ImageFileIdUtil.getSummaryByPath(filePath);
        String key = TextUtils.isEmpty(objectKey) ? fileId : objectKey + "/" + fileId;
        final PutObjectRequest request = new PutObjectRequest(bucketName, key, filePath);
        if (oss == null) {
            fail(listener, request, new ClientException("no OSS access"));
            return;
        }
        if (TextUtils.isEmpty(fileId) || !new File(filePath).isFile()) {
            fail(listener, request, new ClientException("no file at " + filePath));
            return;
        }
        request.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(final PutObjectRequest putRequest, final long currentSize, final long totalSize) {
                if (listener != null) {
                    mainHandler.post(() -> listener.onProgress(putRequest, currentSize, totalSize));
                }
            }
        });
        oss.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(final PutObjectRequest putRequest, final PutObjectResult result) {
                if (listener != null) {
                    mainHandler.post(() -> listener.onSuccess(putRequest, result));
                }
            }

            @Override
            public void onFailure(final PutObjectRequest putRequest, final ClientException clientException,
                                  final ServiceException serviceException) {
                TLog.e("oss upload failed: " + (clientException != null ? clientException.getMessage() : "")
                        + (serviceException != null ? " " + serviceException.getRawMessage() : ""));
                if (listener != null) {
                    mainHandler.post(() -> listener.onFailure(putRequest, clientException, serviceException));
                }
            }
        });
    }

    private void build(Context context, OssInfo info) {
        OSSCredentialProvider provider = TextUtils.isEmpty(info.securityToken)
                ? new OSSPlainTextAKSKCredentialProvider(info.accessKeyId, info.accessKeySecret)
                : new OSSStsTokenCredentialProvider(info.accessKeyId, info.accessKeySecret, info.securityToken);
        ClientConfiguration configuration = new ClientConfiguration();
        configuration.setConnectionTimeout(TIMEOUT_MILLIS);
        configuration.setSocketTimeout(TIMEOUT_MILLIS);
        configuration.setMaxErrorRetry(MAX_RETRIES);
        oss = new OSSClient(context, info.endpoint, provider, configuration);
        bucketName = info.bucketName;
    }

    private void clear() {
        oss = null;
        bucketName = null;
    }

    private void ready(OSSReadyCallBack callBack) {
        if (callBack != null) {
            callBack.ready();
        }
    }

    private void fail(final OSSPutRequestListener listener, final PutObjectRequest request, final ClientException e) {
        TLog.e("oss upload failed: " + e.getMessage());
        if (listener != null) {
            mainHandler.post(() -> listener.onFailure(request, e, null));
        }
    }

    /**
     * Told when getOSS is done.
     */
    public interface OSSReadyCallBack {
        void ready();
    }

    /**
     * Outcome and progress of one upload.
     */
    public interface OSSPutRequestListener {
        void onSuccess(PutObjectRequest request, PutObjectResult result);

        void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException);

        void onProgress(PutObjectRequest request, long currentSize, long totalSize);
    }

    /**
     * The data of the ALIOSSINFO answer.
     */
    public static class OssInfo {
        public String endpoint;
        public String bucketName;
        public String accessKeyId;
        public String accessKeySecret;
        public String securityToken;
    }
}
