/*
 * Defines a Retrofit service that posts or fetches a sign-in for one episode and team, with both
 * replies parsed as UserSignInInfo.
 */
package com.vallenix.tutor.live.module.signin.api;

import com.vallenix.tutor.live.module.signin.data.UserSignInInfo;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import unnamed.ApiClient2;
import unnamed.BaseApi;

public final class SignInApi extends BaseApi {
    /**
     * Built once per SignInApi instance. Its methods return Calls that run only when executed or
     * enqueued.
     */
    public final SignInService signInService = ApiClient2.getRetrofit().create(SignInService.class);

    public interface SignInService {
        @POST("/tutor-live-sign-in/android/episodes/{episodeId}/teams/{teamId}/sign-in")
        Call<UserSignInInfo> signIn(@Path("episodeId") int episodeId, @Path("teamId") int teamId);

        @GET("/tutor-live-sign-in/android/episodes/{episodeId}/teams/{teamId}/sign-in")
        Call<UserSignInInfo> getSignIn(@Path("episodeId") int episodeId, @Path("teamId") int teamId);
    }
}
