/*
 * Declares a service that downloads engine libraries from a full URL given per call, which
 * replaces the base URL.
 */
package com.vallenix.tutor.live.network.api;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

import unnamed.BaseApi;

public final class EngineLibsApi extends BaseApi {

    interface EngineLibsService {
        @GET
        Call<ResponseBody> downloadEngineLibs(@Url String url);
    }
}
