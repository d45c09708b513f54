/*
 * Creates the replay data service against the configured server URL plus "/conan-sky-room/". For
 * room 42, fetchOSSToken requests <server>/conan-sky-room/android/liveRooms/42/ossToken.
 */
package com.vallenix.tutor.live.network.api;

import com.vallenix.tutor.live.LiveAndroid;
import com.vallenix.tutor.live.data.replay.OSSToken;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

import unnamed.BaseApi;
import unnamed.ApiClient2;

public final class TutorApi extends BaseApi {
    public interface ReplayDataService {
        @GET("android/liveRooms/{id}/ossToken")
        Call<OSSToken> fetchOSSToken(@Path("id") int liveRoomId);
    }

    public final ReplayDataService replayDataService;

    public TutorApi() {
        // The trailing slash lets Retrofit append the relative service paths after conan-sky-room
        // rather than replacing that last segment.
        String baseUrl = LiveAndroid.getConfig().getServerUrl() + "/conan-sky-room/";
        this.replayDataService = ApiClient2.newRetrofit(baseUrl).create(ReplayDataService.class);
    }
}
