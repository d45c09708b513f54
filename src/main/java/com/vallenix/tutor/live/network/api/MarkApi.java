/*
 * Manages the replay marks of a room on the shared Retrofit client: listing through fetchMarks,
 * and adding, deleting and attaching images through the public markService. Marks are keyed in
 * paths by room id and an npt value.
 */
package com.vallenix.tutor.live.network.api;

import com.vallenix.tutor.live.data.mark.MarkImage;
import com.vallenix.tutor.live.data.mark.ReplayMarkInfo;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

import unnamed.ApiClient2;

public final class MarkApi {

    public MarkService markService;

    public MarkApi() {
        markService = ApiClient2.getRetrofit().create(MarkService.class);
    }

    public final Call<List<ReplayMarkInfo>> fetchMarks(int roomId) {
        return markService.getMarks(roomId);
    }

    public interface MarkService {
        //try to add mark where specified by npt
        @PUT("/tutor-live-mark/android/rooms/{roomId}/marks/{npt}")
        Call<ReplayMarkInfo> addMark(@Path("roomId") int roomId, @Path("npt") long npt);

        /**
         * Overload without npt: POST to the marks collection instead of PUT to a given npt.
         */
        @POST("/tutor-live-mark/android/rooms/{roomId}/marks")
        Call<ReplayMarkInfo> addMark(@Path("roomId") int roomId);

        @GET("/tutor-live-mark/android/rooms/{roomId}/marks")
        Call<List<ReplayMarkInfo>> getMarks(@Path("roomId") int roomId);

        /**
         * startMs fills the {npt} path part, so deletion uses the same key as addMark and
         * updateMarkImage.
         */
        @DELETE("/tutor-live-mark/android/rooms/{roomId}/marks/{npt}")
        Call<ResponseBody> deleteMark(@Path("roomId") int roomId, @Path("npt") long startMs);

        @PUT("/tutor-live-mark/android/rooms/{roomId}/marks/{npt}/image")
        Call<ResponseBody> updateMarkImage(@Path("roomId") int roomId, @Path("npt") long npt, @Body MarkImage image);
    }
}
