/*
 * Declares the keynote and preload endpoints on the shared Retrofit client, plus the data classes
 * their responses map to. PreloadInfo holds room-wide web app resources and one EpisodePreloadInfo
 * per episode, each listing resources, web apps, transcoded video ids and a slide player script.
 * ResourceInfo keeps its type as a raw int and turns it into a ResourceType on read. Only
 * downloadKeynote is wrapped; the other calls go through dataService.
 */
package com.vallenix.tutor.live.network.api;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.vallenix.tutor.live.common.data.BaseData;
import com.vallenix.tutor.live.module.foreignvideo.data.TranscodedVideoIds;
import com.vallenix.tutor.live.module.webapp.WebAppInfo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Url;

import unnamed.ApiClient2;
import unnamed.BaseApi;
import unnamed.CollectionUtils;
import unnamed.SlicedIndexFile;

public final class KeynoteApi extends BaseApi {

    public final KeynoteDataService dataService;

    public KeynoteApi() {
        dataService = ApiClient2.getRetrofit().create(KeynoteDataService.class);
    }

    public final Call<ResponseBody> downloadKeynote(String url) {
        // Passes false for the Ignore-Common-Params header, so every keynote download sends that
        // header with value false.
        return dataService.downloadKeynote(url, false);
    }

    public interface KeynoteDataService {

        @GET("/tutor-episode-keynote/android/urls/pdf")
        Call<List<String>> getKeynoteDownloadUrls();

        @GET
        Call<ResponseBody> downloadKeynote(@Url String url, @Header("Ignore-Common-Params") boolean ignoreCommonParams);

        /**
         * 根据资源id获取 资源下载地址
         */
        @POST("/tutor-keynote/android/episodes/{id}/resource-info")
        Call<List<ResourceInfo>> getResourcesInfo(@Path("id") int episodeId, @Body List<String> ids);

        /**
         * 获取 静态资源 和课表信息
         */
        @GET("/tutor-episode-keynote/android/users/current/preload-info")
        Call<PreloadInfo> getPreloadResourceInfo();
    }

    public static class PreloadInfo extends BaseData {
        public List<WebAppInfo>  roomScopeWebAppResources;// h5 静态资源信息
        public long updatedTime;
        public List<EpisodePreloadInfo> episodePreloadInfos;

    }

    public static class EpisodePreloadInfo extends BaseData {
        public int                            episodeId;
        public List<ResourceInfo>             resources;
        public List<WebAppInfo>               webAppResources;// h5 静态资源信息
        private TranscodedVideoIds            episodeTranscodedVideoIds;   // 国外视频 id 列表
        private CyberSlidePlayerResource      cyberSlidePlayerResource;    // jsbrige js 资源
        /**
         * Transient, so serialization leaves it out; it starts as an empty list and
         * setForeignVideos fills it.
         */
        private transient List<SlicedIndexFile> foreignVideos = new ArrayList<>();


        public TranscodedVideoIds getEpisodeTranscodedVideoIds() {
            return episodeTranscodedVideoIds;
        }

        /**
         * Returns the live list, so changes by the caller alter this object.
         */
        public List<SlicedIndexFile> getForeignVideos() {
            return foreignVideos;
        }

        /**
         * Copies into the existing list instead of keeping the argument; null is ignored and keeps
         * the old contents, while an empty list clears them.
         */
        public void setForeignVideos(List<SlicedIndexFile> foreignVideos) {
            if (foreignVideos == null) return;
            this.foreignVideos.clear();
            this.foreignVideos.addAll(foreignVideos);
        }

        /**
         * True only when resources, web app resources and foreign videos are all empty as
         * CollectionUtils judges them; transcoded video ids and the player resource are not
         * checked.
         */
        public boolean isEmpty() {
            return CollectionUtils.INSTANCE.isEmpty(resources) && CollectionUtils.INSTANCE.isEmpty(webAppResources) && CollectionUtils.INSTANCE.isEmpty(foreignVideos);
        }

        public CyberSlidePlayerResource getCyberSlidePlayerResource() {
            return cyberSlidePlayerResource;
        }
    }

    /**
     * jsbridge js 资源
     */
    public static class CyberSlidePlayerResource extends BaseData {

        private String cyberSlidePlayerVersion;
        private String cyberSlidePlayerFilename;

        public String getCyberSlidePlayerFilename() {
            return cyberSlidePlayerFilename;
        }

        public String getCyberSlidePlayerVersion() {
            return cyberSlidePlayerVersion;
        }
    }

    public static class ResourceInfo extends BaseData {
        public String resourceId;
        /**
         * Raw code from the response; read it through getResourceType.
         */
        private int    resourceType;
        public long    length;
        public String  md5;

        /**
         * fromInt never returns null: code 2 gives H5, 0 gives LEGACY_PDF, and a code with no
         * match, such as 5, gives UNKNOWN.
         */
        public @Nullable ResourceType getResourceType() {
            return ResourceType.fromInt(resourceType);
        }
    }

    public enum ResourceType {
        UNKNOWN(-1),
        LEGACY_PDF(0),
        PDF(1),
        H5(2),  //ppt html5 资源，通用的
        ;
        private int type;

        ResourceType(int type) {
            this.type = type;
        }

        /**
         * Linear scan over the constants; -1 maps to UNKNOWN through its own entry as well.
         */
        public static @NonNull ResourceType fromInt(int value) {
            for (ResourceType type : values()) {
                if (type.type == value) {
                    return type;
                }
            }
            return UNKNOWN;
        }

    }
}
