/*
 * Declares one GET endpoint that returns the list of WebAppInfo configurations for the reward
 * area. It is backed by a proxy created from the shared ApiClient2 Retrofit instance.
 */
package com.vallenix.tutor.live.network.api;

import com.vallenix.tutor.live.module.webapp.WebAppInfo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

import unnamed.ApiClient2;
import unnamed.BaseApi;

/**
 * 获取奖励区Apps配置
 */

public final class RewardWebAppApi extends BaseApi {
    public RewardWebAppService rewardWebAppService;

    public interface RewardWebAppService {
        /**
         * The request carries no path or query arguments.
         */
        @GET("/tutor-primary-room-gateway/android/room-scope-web-apps")
        Call<List<WebAppInfo>> getLatestRewardWebApps();
    }

    public RewardWebAppApi() {
        this.rewardWebAppService = ApiClient2.getRetrofit().create(RewardWebAppService.class);
    }
}
