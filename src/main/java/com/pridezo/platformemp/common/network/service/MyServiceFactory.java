/*
 * Creates Retrofit service proxies with RxJava2 call adapters over an OkHttpClient that sets app
 * key, token, location, MAC address and a close-connection header on every request. create keys
 * each service by base URL and timeout and reuses it. Building a new service first replaces the
 * shared client with one that uses that timeout. getInstance returns a fresh factory on each call,
 * so the cache lasts only as long as one instance.
 */
package com.pridezo.platformemp.common.network.service;

import com.pridezo.platformemp.BaseApplication;

import com.pridezo.platformemp.common.utils.AppkeyUtil;
import com.pridezo.platformemp.common.utils.MD5;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Builds Retrofit services on one OkHttpClient that adds common headers, caching one service per
 * MD5 of the base URL and timeout.
 */
public class MyServiceFactory {
    private Map<String, Object> mServices = new ConcurrentHashMap<>(1);
    private OkHttpClient mClient;

    public static MyServiceFactory getInstance() {
        return new MyServiceFactory();
    }


    /**
     * The starting client uses 15000 ms for connect, read and write.
     */
    public MyServiceFactory() {
        createClient(15000L);
    }

    /**
     * Uses StringConverterFactory as the converter; the four-argument form takes any other.
     */
    public <T> T create(String baseUrl, long timeoutMillis, Class<T> clazz) {
        StringConverterFactory converterFactory = StringConverterFactory.create();
        return create(baseUrl, timeoutMillis, clazz, converterFactory);
    }

    public <T> T create(String baseUrl, long timeoutMillis, Class<T> clazz, Converter.Factory converterFactory) {
        // Example: a base URL with timeout 30000 gives the key "<md5 of URL>_30000", so the same
        // URL with 15000 gets a separate service.
        String key = MD5.getMd5(baseUrl) + "_" + timeoutMillis;
        // A service made earlier for the same URL and timeout is reused. Otherwise a client with
        // that timeout is built for a new service; services made earlier keep their own client.
        if (mServices.containsKey(key)) {
            return (T) mServices.get(key);

        } else {
            setTimeout(timeoutMillis);
            T service = new Retrofit.Builder()
                    .client(mClient)
                    .addConverterFactory(converterFactory)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .baseUrl(baseUrl)
                    .build()
                    .create(clazz);
            mServices.put(key, service);
            return service;

        }
    }


    private void setTimeout(long timeout) {
        createClient(timeout);
    }

    /**
     * Retries on connection failure are off, so a failed connect reaches the caller at once.
     */
    private void createClient(long timeout) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(timeout, TimeUnit.MILLISECONDS)
                .writeTimeout(timeout, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(false);
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // header() replaces any value already set under each name. The values are read
                // each time a request runs, so a token or location changed later still reaches
                // later calls. OkHttp rejects a null header value, so each of these must be set by
                // then.
                Request.Builder builder = request.newBuilder();
                builder.header("App-Key", AppkeyUtil.getAppKey());
                builder.header("Token", BaseApplication.getInstance().getToken());
                builder.header("X-Longitude", BaseApplication.longitude);
                builder.header("X-Latitude", BaseApplication.latitude);
                builder.header("mac-addr",BaseApplication.macAddress);
                builder.header("Connection", "close");
                Request newRequest = builder.build();
                return chain.proceed(newRequest);
            }
        });
        mClient = builder.build();
    }

    /**
     * Returns the client built most recently, which carries the timeout of the last service
     * created; the null branch builds one with 15000 ms.
     */
    public OkHttpClient getClient() {
        if (mClient == null) {
            createClient(15 * 1000);
        }
        return mClient;
    }
}
