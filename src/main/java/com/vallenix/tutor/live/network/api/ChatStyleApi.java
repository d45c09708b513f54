/*
 * Fetches chat style data from the shared Retrofit client; only the latest-version lookup is
 * exposed, and the versioned lookup stays inside the package-private service.
 */
package com.vallenix.tutor.live.network.api;

import com.vallenix.tutor.live.data.style.ChatStyle;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

import unnamed.ApiClient2;

public final class ChatStyleApi {

    private ChatStyleService chatStyleService;

    public ChatStyleApi() {
        chatStyleService = ApiClient2.getRetrofit().create(ChatStyleService.class);
    }

    public final Call<ChatStyle> fetchLatestStyle() {
        return chatStyleService.getLatestStyle();
    }

    interface ChatStyleService {
        /**
         * version fills the path, e.g. 7 requests .../style/versions/7.
         */
        @GET("/tutor-live-user-style/android/style/versions/{version}")
        Call<ChatStyle> getStyle(@Path("version") long version);

        @GET("/tutor-live-user-style/android/style/latest-version")
        Call<ChatStyle> getLatestStyle();
    }
}
