/*
 * Builds Retrofit calls that GET any URL with a caller-supplied Range header and wraps each call
 * in ApiCall. A single service is created in the static initializer and shared by all calls.
 */
package com.zensazo.android.common.download.api;

import com.zensazo.android.common.network.api.BaseApi;
import com.zensazo.android.common.network.data.ApiCall;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Url;

import unnamed.ApiServiceFactory;
import unnamed.HttpClients;

public class DownloadApi implements BaseApi {

    interface DownloadService {
        @GET
        Call<ResponseBody> download(@Header("Range") String range,
                @Url String url);
    }

    private static DownloadService downloadService;

    static {
        // Retrofit requires a base URL, but each request passes its full address through @Url, and
        // an absolute @Url replaces the localhost base.
        downloadService = new ApiServiceFactory().create(DownloadService.class,
                getUnusedUrl());
    }

    private static String getUnusedUrl() {
        return HttpClients.httpScheme + "localhost";
    }

    public static ApiCall<ResponseBody> buildDownloadCall(String range,
            String downloadUrl) {
        Call<ResponseBody> call = downloadService
                .download(range, downloadUrl);
        return new ApiCall<ResponseBody>(call);
    }
}
