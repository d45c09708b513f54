/*
 * Serves student profile data: avatar and chat-icon lookups against URLs supplied by the caller,
 * and user records fetched by ids. buildImageUrl composes a 220 by 220 image URL from the
 * configured server URL for a given image id.
 */
package com.vallenix.tutor.live.network.api;

import android.text.TextUtils;

import com.vallenix.tutor.live.LiveAndroid;
import com.vallenix.tutor.live.common.data.User;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

import unnamed.ApiClient2;
import unnamed.BaseApi;

/**
 * 学生资料相关接口
 */
public final class StudentApi extends BaseApi {
    /**
     * The field initializer runs on every construction, so each StudentApi instance creates its
     * own proxy.
     */
    public final StudentService studentService = ApiClient2.getRetrofit().create(StudentService.class);

    public interface StudentService {
        @GET
        Call<List<String>> getAvatars(@Url String href, @Query("imageIds") String avatarIds);

        @GET
        Call<ResponseBody> getChatIcon(@Url String href);

        @GET
        Call<List<String>> getChatIcons(@Url String href, @Query("imageIds") String avatarIds);

        /**
         * This path has no leading slash, so Retrofit resolves it beneath the base URL's path
         * instead of replacing that path.
         */
        @GET("tutor-student-profile/android/users")
        Call<List<User>> getUserInfoByIds(@Query("userIds") String stuIds);
    }

    public static String buildImageUrl(String imageId) {
        // A null or empty id yields null instead of a URL.
        if (TextUtils.isEmpty(imageId)) {
            return null;
        }
        // For example, the id abc gives <server>/android/ape/images/abc?width=220&height=220.
        return String.format("%s/android/ape/images/%s?width=220&height=220",
                LiveAndroid.getConfig().getServerUrl(), imageId);
    }
}
