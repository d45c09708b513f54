/*
 * Covers storage calls on the shared Retrofit client: fetching any resource by full URL,
 * requesting private or public image upload authorisation for a format, and uploading a raw body.
 * fetchResource is the only wrapper; the rest go through commonService.
 */
package com.vallenix.tutor.live.network.api;

import com.vallenix.tutor.live.data.oss.ImageUploadAuth;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.http.Url;

import unnamed.ApiClient2;
import unnamed.BaseApi;

public final class OSSApi extends BaseApi {

    public final CommonService commonService;

    public OSSApi() {
        this.commonService = ApiClient2.getRetrofit().create(CommonService.class);
    }

    public final Call<ResponseBody> fetchResource(String url) {
        return commonService.fetchResource(url);
    }

    public interface CommonService {
        @GET
        Call<ResponseBody> fetchResource(@Url String url);

        @GET("/storage-oss-server/android/image/private/uploadAuthorization")
        Call<ImageUploadAuth> getPrivateImageUpdateAuth(@Query("format") String format);

        @GET("/storage-oss-server/android/image/public/uploadAuthorization")
        Call<ImageUploadAuth> getPublicImageUploadAuth(@Query("format") String format);

        /**
         * The full URL replaces the base URL, and the RequestBody is sent as-is with PUT.
         */
        @PUT
        Call<ResponseBody> uploadResource(@Url String url, @Body RequestBody requestBody);

    }


}
