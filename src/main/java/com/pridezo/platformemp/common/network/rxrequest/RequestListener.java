package com.pridezo.platformemp.common.network.rxrequest;

/**
 * Result callbacks of RequestManager.getOrPost, all on the main thread: requestSuccess or
 * requestFail, then onCompleted. The first argument is the url string given to getOrPost.
 */
public interface RequestListener {

    /**
     * Envelope code 200. data is the envelope's data as JSON text (a bare string when data is a
     * JSON string, "" when it is null or absent); msg is the envelope's msg.
     */
    void requestSuccess(String url, String data, String msg);

    /**
     * Any other envelope code: body is the whole response text, code the envelope's code, msg its
     * msg. On a network or parse error body is "", code is -1 and msg describes the error.
     */
    void requestFail(String url, String body, int code, String msg);

    /**
     * Called after requestSuccess or requestFail.
     */
    void onCompleted(String url);
}
