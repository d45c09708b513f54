/*
 * Builds a Retrofit client for reward endpoints: reading a room's point count and unopened
 * treasure box, fetching an episode as a raw body, and opening a box with a posted request. The
 * public constructor uses ApiConfig.baseUrl(). Each method returns an unexecuted Call that the
 * caller runs.
 */
package com.vallenix.tutor.live.network.api;

import com.vallenix.tutor.live.common.data.coin.Coin;
import com.vallenix.tutor.live.common.data.coin.TreasureBox;
import com.vallenix.tutor.live.common.data.coin.TreasureBoxRequest;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import unnamed.ApiConfig;
import unnamed.ApiClient2;

public final class CoinApi {
    public final CoinService coinService;

    public interface CoinService {
        @GET("conan-sky-reward/android/point/getPointNum/{liveRoomId}")
        Call<Coin> getCoinPointNumber(@Path("liveRoomId") int liveRoomId);

        @GET("conan-sky-reward/android/treasureBox/getUnopened/{liveRoomId}")
        Call<TreasureBox> getUnopenedTreasure(@Path("liveRoomId") int liveRoomId);

        /**
         * ResponseBody leaves the episode unconverted, so the caller reads and closes the body
         * itself.
         */
        @GET("android/episodes/{id}")
        Call<ResponseBody> getRawEpisode(@Path("id") int id);

        @POST("conan-sky-reward/android/treasureBox/open")
        Call<TreasureBox> openTreasureBox(@Body TreasureBoxRequest request);
    }

    public CoinApi() {
        this(ApiConfig.baseUrl());
    }

    private CoinApi(String baseUrl) {
        this.coinService = ApiClient2.newRetrofit(baseUrl).create(CoinService.class);
    }
}
