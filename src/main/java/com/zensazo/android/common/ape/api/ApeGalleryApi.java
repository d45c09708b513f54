/*
 * Builds URLs, uploads and downloads for a gallery host picked from a shared host set that is
 * registered with the host manager. A listener rebuilds the Retrofit service against the new
 * prefix whenever the host changes. URL helpers read the current host on every call, while build
 * methods use the cached service and need that listener to have run once.
 */
package com.zensazo.android.common.ape.api;

import com.zensazo.android.common.ape.data.ImageMeta;
import com.zensazo.android.common.ape.data.ResourceMeta;
import com.zensazo.android.common.network.api.BaseApi;
import com.zensazo.android.common.network.data.ApiCall;
import com.zensazo.android.common.network.host.HostSets;
import com.zensazo.android.common.network.util.MediaTypeUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.BufferedSink;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Streaming;

import unnamed.HostConfig2;
import unnamed.HttpClients;
import unnamed.HostManager;
import unnamed.Retrofit2;
import unnamed.UrlParams;

/**
 * Ape画廊.
 */
public class ApeGalleryApi implements BaseApi {
    /**
     * Relative paths here resolve against the prefix passed as base URL, so images becomes prefix
     * + images.
     */
    interface Service {
        @Multipart
        @POST("images")
        Call<ImageMeta> uploadPublicImage(@Part MultipartBody.Part file);

        @Multipart
        @POST("resources")
        Call<ResourceMeta> uploadPublicResource(@Part MultipartBody.Part file);

        @Streaming
        @GET("resources/{resourceId}")
        Call<ResponseBody> getPublicResource(@Path("resourceId") String resourceId);
    }

    private static HostSets hostSets = new HostConfig2.HostSetsBuilder()
            .useGalleryHosts()
            .build();
    static {
        hostSets.setListener(new HostSets.HostChangeListener() {
            @Override
            public void onHostChanged(String url) {
                // Replaces the whole service so later build calls target the new host; calls
                // already built keep the old one.
                service = new Retrofit2(Retrofit2.defaultClient()).createService(Service.class, getPrefix());
            }
        });
        HostManager.getInstance().getListener().register(hostSets);
    }

    /**
     * Has no initializer, so it stays null until onHostChanged assigns it; every build method
     * dereferences it.
     */
    private static Service service;

    public static String getRootUrl() {
        return HttpClients.httpScheme + hostSets.getCurrentHost().getHost("gallery");
    }

    public static String getPrefix() {
        // With scheme S and gallery host H this yields S + H + /android/ape/, the base URL handed
        // to Retrofit.
        return getRootUrl() + "/android/ape/";
    }

    public static String getPublicImagePrefix() {
        return getPrefix() + "images";
    }

    public static String getPublicImageUrl(String imageId) {
        return String.format("%s/%s", getPublicImagePrefix(), imageId);
    }

    /**
     * 生成带有指定分辨率属性的图片URL.
     *
     * @param imageId 图片ID
     * @param size 图片边长
     * @param isScaleFit 是否压缩至指定分辨率边长内.
     * @return 带有指定分辨率属性的图片URL
     */
    public static String getPublicImageUrl(String imageId, int size, boolean isScaleFit) {
        // Passes size as both width and height, so size 200 asks for a 200 by 200 image.
        return getPublicImageUrl(imageId, size, size, isScaleFit);
    }

    public static String getPublicImageUrl(String imageId, int width, int height, boolean isScaleFit) {
        return UrlParams.appendSizeParams(getPublicImageUrl(imageId), width, height, isScaleFit);
    }

    public static String getPublicResourcePrefix() {
        return getPrefix() + "resources";
    }

    public static String getPublicResourceUrl(String resourceId) {
        return getPublicResourcePrefix() + "/" + resourceId;
    }

    public static String uploadPublicResourceUrl() {
        return getPublicResourcePrefix();
    }

    public static ApiCall<ImageMeta> buildUploadPublicImageCall(File file) {
        RequestBody requestBody = RequestBody.create(
                MediaTypeUtils.UPLOAD_MEDIA_TYPE,
                file
        );
        MultipartBody.Part part = MultipartBody.Part.createFormData(
                "image",
                file.getName(),
                requestBody
        );
        return new ApiCall<>(service.uploadPublicImage(part));
    }

    public static ApiCall<ImageMeta> buildUploadPublicImageCall(final InputStream stream) {
        // A stream has no file name or known length, so this body only copies bytes and leaves the
        // length unknown.
        RequestBody rb = new RequestBody() {
            @Override
            public MediaType contentType() {
                return MediaTypeUtils.UPLOAD_MEDIA_TYPE;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                byte[] buffer = new byte[4096];
                int readLen;
                // Copies up to 4096 bytes per read until read returns -1; the stream is never
                // closed here.
                while ((readLen = stream.read(buffer)) != -1) {
                    sink.write(buffer, 0, readLen);
                }
            }
        };
        // Uses image as the file name because a stream has none.
        MultipartBody.Part part = MultipartBody.Part.createFormData(
                "image",
                "image",
                rb
        );
        return new ApiCall<>(service.uploadPublicImage(part));
    }

    public static ApiCall<ResponseBody> buildGetPublicResourceCall(String resourceId) {
        // Streaming means the body is not buffered in memory, so the caller must read and close
        // the ResponseBody.
        return new ApiCall<>(service.getPublicResource(resourceId));
    }

    public static ApiCall<ResourceMeta> buildUploadPublicResourceCall(File file) {
        RequestBody requestBody = RequestBody.create(
                MediaTypeUtils.UPLOAD_MEDIA_TYPE,
                file
        );
        // Same as the image upload from a file, but under the form field resource and answered
        // with ResourceMeta.
        MultipartBody.Part part = MultipartBody.Part.createFormData(
                "resource",
                file.getName(),
                requestBody
        );
        return new ApiCall<>(service.uploadPublicResource(part));
    }

}
