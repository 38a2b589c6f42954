package com.pridezo.platformemp.common.utils;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.ResponseHandlerInterface;

/**
 * The one android-async-http client of the app, used for file downloads (the new version's
 * APK). Requests are tagged with the context that started them; cancelAllRequests on the client
 * stops them.
 */
public class MyHttpClient {

    private static final int TIMEOUT_MILLIS = 20 * 1000;

    private static AsyncHttpClient sClient;

    public static synchronized AsyncHttpClient getHttpClient() {
        if (sClient == null) {
            sClient = new AsyncHttpClient();
            sClient.setTimeout(TIMEOUT_MILLIS);
        }
        return sClient;
    }

    /**
     * GET of the url; the handler gets progress and the result on the thread that called this.
     */
    public static void sendGet(Context context, String url, ResponseHandlerInterface handler) {
        getHttpClient().get(context, url, handler);
    }
}
