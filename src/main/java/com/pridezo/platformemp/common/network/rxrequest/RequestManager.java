package com.pridezo.platformemp.common.network.rxrequest;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pridezo.platformemp.common.constants.HttpConstants;
import com.pridezo.platformemp.common.network.service.MyServiceFactory;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs the app's requests. It hands out the Retrofit services (built by one MyServiceFactory) and
 * getOrPost subscribes to a request off the main thread, reads the answer's envelope
 * {"code": int, "msg": string, "data": any} on the main thread and reports it to the listener:
 * code 200 gives requestSuccess(url, data text, msg), any other code requestFail(url, body, code,
 * msg), a network or parse error requestFail(url, "", -1, message); onCompleted(url) follows.
 */
public class RequestManager {

    private static final int CODE_SUCCESS = HttpConstants.ResultType.SUCCESS;
    private static final int CODE_ERROR = -1;

    private static final RequestManager INSTANCE = new RequestManager();

    private final MyServiceFactory mServiceFactory = MyServiceFactory.getInstance();

    private RequestManager() {
    }

    public static RequestManager getInstance() {
        return INSTANCE;
    }

    /**
     * The app's API; every HttpConstants.Paths method names an absolute URL, so the base URL only
     * satisfies Retrofit.
     */
    public HttpConstants.Paths getApiManagerService() {
        return getRequestService(HttpConstants.HTTP_HOST, HttpConstants.TIME_OUT_MS, HttpConstants.Paths.class);
    }

    public <T> T getRequestService(String baseUrl, long timeoutMillis, Class<T> clazz) {
        synchronized (mServiceFactory) {
            return mServiceFactory.create(baseUrl, timeoutMillis, clazz);
        }
    }

    /**
     * Sends the request and reports its envelope to the listener on the main thread. url is
     * passed back to the listener as the first argument. tag and params are not needed to send
     * it: the observable already carries the request.
     */
    public void getOrPost(Observable<String> observable, String tag, final String url, RequestParams params, final RequestListener listener) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    private boolean mDelivered;

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String body) {
                        if (mDelivered) {
                            return;
                        }
                        mDelivered = true;
                        deliver(url, body, listener);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mDelivered) {
                            return;
                        }
                        mDelivered = true;
                        fail(url, errorMessage(e), listener);
                    }

                    @Override
                    public void onComplete() {
                        if (!mDelivered) {
                            mDelivered = true;
                            fail(url, "empty response", listener);
                        }
                    }
                });
    }

    private static void deliver(String url, String body, RequestListener listener) {
        int code;
        String msg;
        String data;
        try {
            JsonObject envelope = JsonParser.parseString(body).getAsJsonObject();
            code = envelope.get("code").getAsInt();
            msg = stringOf(envelope.get("msg"));
            data = stringOf(envelope.get("data"));
        } catch (RuntimeException e) {
            fail(url, errorMessage(e), listener);
            return;
        }
        if (code == CODE_SUCCESS) {
            listener.requestSuccess(url, data, msg);
        } else {
            listener.requestFail(url, body, code, msg);
        }
        listener.onCompleted(url);
    }

    private static void fail(String url, String message, RequestListener listener) {
        listener.requestFail(url, "", CODE_ERROR, message);
        listener.onCompleted(url);
    }

    /**
     * The JSON text of an envelope field: a JSON string gives its bare value, null or absent gives
     * "", anything else its JSON text.
     */
    private static String stringOf(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return "";
        }
        if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) {
            return element.getAsString();
        }
        return element.toString();
    }

    private static String errorMessage(Throwable e) {
        if (e == null) {
            return "";
        }
        return e.getMessage() != null ? e.getMessage() : e.toString();
    }
}
