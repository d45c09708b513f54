/*
 * Wraps a Retrofit service for the full-attendance endpoints. The service is built once in the
 * constructor from the shared ApiClient Retrofit instance.
 */
package com.vallenix.tutor.live.module.fullattendance.api;

import com.vallenix.tutor.live.module.fullattendance.data.FullAttendanceRank;
import com.vallenix.tutor.live.module.fullattendance.data.UserFullAttendanceInfo;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

import unnamed.ApiClient;

public class FullAttendanceApi {
    private FullAttendanceService service;

    public FullAttendanceApi() {
        service = ApiClient.getRetrofit().create(FullAttendanceService.class);
    }

    /**
     * Returns a Call that has not run yet. The caller must execute or enqueue it.
     */
    public Call<FullAttendanceRank> fetchFullAttendanceRank(final int episodeId) {
       return service.getFullAttendanceRank(episodeId);
    }

    /**
     * Retrofit fills the episodeId and teamId path segments from the annotated arguments.
     */
    interface FullAttendanceService {
        @GET("/tutor-live-full-attendance/android/episodes/{episodeId}/full-attendance/rank")
        Call<FullAttendanceRank> getFullAttendanceRank(@Path("episodeId") int episodeId);
        @GET("/tutor-live-full-attendance/android/episodes/{episodeId}/teams/{teamId}/full-attendance")
        Call<UserFullAttendanceInfo> getUserFullAttendanceInfo(@Path("episodeId") int episodeId, @Path("teamId") int teamId);
    }
}
