/*
 * Wraps a Retrofit service whose one endpoint sends a GET to whatever absolute URL it is given and
 * hands back the raw body as an unexecuted Call.
 */
package com.vallenix.tutor.live.module.webapp.download;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

import unnamed.ApiClient2;
import unnamed.BaseApi;

public final class WebAppApi extends BaseApi {
    private final WebAppService service = ApiClient2.getRetrofit().create(WebAppService.class);

    public final Call<ResponseBody> newDownloadCall(String url) {
        return service.downloadWebAppData(url);
    }

    interface WebAppService {
        @GET
        Call<ResponseBody> downloadWebAppData(@Url String url);
    }
}
