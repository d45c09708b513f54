/*
 * Loads biz data either from the network through a Retrofit service or from the local replay
 * cache. fetchBiz returns an unexecuted call; downloadBiz runs it synchronously and unwraps the
 * response, and getBizBody wraps cached bytes as a response body.
 */
package com.vallenix.tutor.live.module.biz;

import com.vallenix.tutor.live.replay.ReplayOfflineDownloadTask;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Url;

import unnamed.ApiClient2;
import unnamed.ReplayCache;

public final class BizApi {
    private final BizService bizService = ApiClient2.getRetrofit().create(BizService.class);

    interface BizService {
        @GET
        @Headers({"Ignore-Common-Params:true"})
        Call<ResponseBody> fetchBiz(@Url String url);
    }

    public final Call<ResponseBody> fetchBiz(String url) {
        return this.bizService.fetchBiz(url);
    }

    public static ResponseBody downloadBiz(String url) {
        try {
            // execute() blocks the calling thread; any exception, from the request or from
            // parsing, yields null.
            return ReplayOfflineDownloadTask.parseResponse(new BizApi().fetchBiz(url).execute(), "syncBiz");
        } catch (Exception e) {
            return null;
        }
    }

    public static ResponseBody getBizBody(int episodeId, int episodeCategory, String key) {
        byte[] data = ReplayCache.readFile(ReplayCache.getDefault().getBizPath(episodeId, episodeCategory, key));
        // Null when nothing is cached for this episode, category and key.
        if (data != null) {
            return ResponseBody.create(MediaType.parse("application/octet-stream"), data);
        }
        return null;
    }
}
