/*
 * Chains the URL, headers and form fields into one OkHttp POST request; each setter returns the
 * same builder.
 */
package com.zhy.http.okhttp.request;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;

/**
 * Stand-in for okhttputils' form POST builder: collects the URL, headers and form fields.
 */
public class PostFormBuilder {
    private final Request.Builder request = new Request.Builder();
    private final FormEncodingBuilder form = new FormEncodingBuilder();

    public PostFormBuilder url(String url) {
        request.url(url);
        return this;
    }

    public PostFormBuilder addHeader(String name, String value) {
        request.addHeader(name, value);
        return this;
    }

    public PostFormBuilder addParams(String name, String value) {
        form.add(name, value == null ? "" : value);
        return this;
    }

    public RequestCall build() {
        return new RequestCall(request.post(form.build()).build());
    }
}
