/*
 * Runs HTTP requests that native code describes as JSON, and reports each outcome back through a
 * native handle. execute parses an HttpRequest and sends only GET methods. doGet copies the
 * headers into an OkHttp request and enqueues it asynchronously. A response is packed into
 * HttpResponse JSON, with status, headers and body, for nativeOnSuccess. A transport failure goes
 * to nativeOnFailed with the exception text.
 */
package com.vallenix.engine.client.executor;

import com.vallenix.engine.client.http.HttpHeader;
import com.vallenix.engine.client.http.HttpRequest;
import com.vallenix.engine.client.http.HttpResponse;
import com.vallenix.engine.common.live.network.NetworkRequestGenerator;

import java.io.IOException;
import java.util.Arrays;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;

public class HttpExecutor {
    private NetworkRequestGenerator networkRequestGenerator;
    public HttpExecutor(NetworkRequestGenerator networkRequestGenerator) {
        this.networkRequestGenerator = networkRequestGenerator;
    }

    /**
     * The lock covers only parsing and enqueueing. OkHttp delivers the callbacks later on its own
     * threads, outside this lock.
     */
    public synchronized void execute(String json, final long nativeCallbackHandle, int type) {
        HttpRequest request = HttpRequest.fromJson(json);
        switch (request.getHttpMethod()) {
            case GET:
                doGet(request, nativeCallbackHandle, type);
                break;
            // For any method other than GET, neither native callback fires for this handle.
            default:
                break;
        }

    }

    private void doGet(HttpRequest request, final long nativeCallbackHandle, int type) {
        Headers.Builder headerBuilder = new Headers.Builder();
        for (HttpHeader header : request.getHeaders()) {
            // Headers.Builder.add keeps repeated names as separate entries instead of replacing
            // them.
            headerBuilder.add(header.getName(), header.getValue());
        }
        Request okRequest = new Request.Builder()
                .url(request.getUrl())
                .headers(headerBuilder.build())
                .get()
                .build();
        networkRequestGenerator.getClient().newCall(okRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                nativeOnFailed(nativeCallbackHandle, e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Headers are indexed as name/value pairs, so duplicates survive in their original
                // order.
                HttpHeader[] httpHeaders = new HttpHeader[response.headers().size()];
                Headers headers = response.headers();
                for (int i = 0; i < httpHeaders.length; ++i) {
                    httpHeaders[i] = new HttpHeader(headers.name(i), headers.value(i));
                }
                HttpResponse httpResponse = new HttpResponse();
                // string() reads the whole body into memory and closes it. Any status code,
                // including 4xx and 5xx, ends up in nativeOnSuccess. Only IOExceptions reach
                // nativeOnFailed.
                httpResponse.setBody(response.body().string());
                httpResponse.setHeaders(Arrays.asList(httpHeaders));
                httpResponse.setStatusCode(response.code());
                nativeOnSuccess(nativeCallbackHandle, httpResponse.toJson());
            }
        });
    }

    private native void nativeOnSuccess(long nativeCallbackHandle, String response);

    private native void nativeOnFailed(long nativeCallbackHandle, String errMessage);
}
