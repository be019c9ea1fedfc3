/*
 * Sends one request asynchronously on the shared OkHttp client, copying it first when a positive
 * connect timeout is set so the shared one keeps its own; network failures, error statuses and
 * parse exceptions each reach onError on the main thread.
 */
package com.zhy.http.okhttp.request;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for okhttputils' RequestCall: runs one request on OkHttp's dispatcher. An HTTP status of
 * 400 or more reaches onError with an exception whose message is the response body.
 */
public class RequestCall {
    private final Request request;
    private long connTimeOut;

    public RequestCall(Request request) {
        this.request = request;
    }

    public RequestCall connTimeOut(long millis) {
        this.connTimeOut = millis;
        return this;
    }

    public <T> void execute(final Callback<T> callback) {
        OkHttpClient client = OkHttpUtils.getClient();
        if (connTimeOut > 0) {
            client = client.clone();
            client.setConnectTimeout(connTimeOut, TimeUnit.MILLISECONDS);
        }
        client.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(final Request failed, final IOException e) {
                OkHttpUtils.runOnMain(() -> callback.onError(failed, e));
            }

            @Override
            public void onResponse(Response response) {
                try {
                    if (response.code() >= 400) {
                        final Exception error = new Exception(response.body().string());
                        OkHttpUtils.runOnMain(() -> callback.onError(request, error));
                        return;
                    }
                    final T result = callback.parseNetworkResponse(response);
                    OkHttpUtils.runOnMain(() -> callback.onResponse(result));
                } catch (final Exception e) {
                    OkHttpUtils.runOnMain(() -> callback.onError(request, e));
                }
            }
        });
    }
}
