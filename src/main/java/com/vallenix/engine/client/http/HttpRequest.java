package com.vallenix.engine.client.http;

import com.vallenix.engine.common.helper.GsonHelper;
import com.vallenix.tutor.live.engine.client.HttpMethod;

import java.util.ArrayList;
import java.util.List;

/**
 * An HTTP request the native engine asks the Java side to run, given as JSON.
 */
public class HttpRequest {

    private String url;
    private int method;
    private List<HttpHeader> headers = new ArrayList<>();

    public static HttpRequest fromJson(String json) {
        return GsonHelper.fromJson(json, HttpRequest.class);
    }

    public String getUrl() {
        return url;
    }

    public HttpMethod getHttpMethod() {
        return HttpMethod.fromValue(method);
    }

    public List<HttpHeader> getHeaders() {
        return headers != null ? headers : new ArrayList<HttpHeader>();
    }
}
