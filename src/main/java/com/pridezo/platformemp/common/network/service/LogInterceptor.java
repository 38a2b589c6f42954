/*
 * Logs each request as one line (its URL followed by any form fields) and each response body as
 * JSON, then passes the response on. intercept calls logRequest before the call proceeds and
 * logResponse after it, and the response that logResponse returns replaces the one from the chain.
 */
package com.pridezo.platformemp.common.network.service;

import com.pridezo.platformemp.common.utils.TLog;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class LogInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        logRequest(request);
        Response response = chain.proceed(request);
        return logResponse(response);
    }

    private void logRequest(Request request) {
        StringBuilder body = new StringBuilder();
        if (request.url().toString().contains("=")) {
            body.append(request.url().toString() + "&");
        } else {
            body.append(request.url().toString() + "?");
        }
        RequestBody requestBody = request.body();
        if (requestBody != null && requestBody instanceof FormBody) {
            FormBody form = (FormBody) requestBody;
            int params = form.size();
            for (int i = 0; i < params; i++) {
                body.append(form.name(i));
                body.append("=");
                body.append(form.value(i));
                body.append("&");
            }
        }
        String info = body.substring(0, body.length() - 1);
        TLog.d(info);
    }

    private Response logResponse(Response res) {
        try {
            Response response = res.newBuilder().build();
            ResponseBody body = response.body();
            if (response != null) {
                // The text is read from a peeked copy, so the original body is left unconsumed; the
                // text is then wrapped in a new body below and set on the response returned to the caller.
                String temp = res.peekBody(Long.MAX_VALUE).string();
                TLog.json(temp);
                MediaType mediaType = body.contentType();
                body = ResponseBody.create(mediaType, temp);
                res = res.newBuilder().body(body).build();
            }
        } catch (Exception e) {
            TLog.e("info" + e.toString());
        }
        return res;
    }
}
