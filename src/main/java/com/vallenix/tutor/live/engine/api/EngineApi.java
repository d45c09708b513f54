/*
 * Declares two Retrofit GET endpoints. One returns engine parameters as a raw Gson JsonObject for
 * a room id sent as the roomId query parameter, and the other returns the diagnosis server list. A
 * service instance is built from the shared ApiClient2 Retrofit each time an EngineApi is
 * constructed.
 */
package com.vallenix.tutor.live.engine.api;

import com.vallenix.tutor.live.helper.LiveEngineHelper;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import unnamed.ApiClient2;
import unnamed.BaseApi;

public final class EngineApi extends BaseApi {

    public interface EngineService {

        @GET("/tutor-live-traffic-scheduler/android/engine-params/config")
        Call<JsonObject> getEngineParams(@Query("roomId") int roomId);

        @GET("/tutor-live-assigner/android/diagnose/servers")
        Call<LiveEngineHelper.DiagnoServers> getDiagnoServers();
    }


    public final EngineService engineService = ApiClient2.getRetrofit().create(EngineService.class);

}
