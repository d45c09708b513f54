/*
 * Shortens a long URL by posting a UrlInfo to the tiny-URL endpoint on the current "conan" host.
 * As in the other APIs, a host-change listener installed in the static block rebuilds the service,
 * and the field stays unset until that listener runs. Callers can take either an ApiCall wrapper
 * or the raw Retrofit Call.
 */
package com.vallenix.android.zebramath.lesson2.network.api;

import com.vallenix.android.zebramath.lesson2.data.UrlInfo;
import com.zensazo.android.common.network.api.BaseApi;
import com.zensazo.android.common.network.data.ApiCall;
import com.zensazo.android.common.network.host.HostSets;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.HostManager;
import unnamed.HostSetsManager2;
import unnamed.Retrofit2;

public class ConanApi implements BaseApi {
    private static HostSets hostSets = new HostSetsManager2.Builder()
            .build()
            .getHostSets();
    private static TinyUrlService tinyUrlService;

    interface TinyUrlService {
        @POST("long2short")
        Call<UrlInfo> postLongUrl2Short(@Body UrlInfo urlInfo);
    }

    /**
     * Public, and it reads the current host on each call, so the result changes whenever the host
     * set switches hosts.
     */
    public static String getRootUrl() {
        return "https://" + hostSets.getCurrentHost().findHost("conan");
    }

    private static String getTinyUrlPrefix() {
        return getRootUrl() + "/conan-tinyurl/android/";
    }

    static {
        hostSets.setListener(new HostSets.HostChangeListener() {
            @Override
            public void onHostChanged(String newHost) {
                // The new service picks up the tiny-URL prefix as it stands at that moment.
                tinyUrlService = new Retrofit2().createService(TinyUrlService.class, getTinyUrlPrefix());
            }
        });
        HostManager.getInstance().getListener().addHostSets(hostSets);
    }

    /**
     * Wraps a newly created Call in the shared ApiCall type.
     */
    public static ApiCall<UrlInfo> buildPostLongUrl2Short(UrlInfo urlInfo) {
        return new ApiCall<UrlInfo>(tinyUrlService.postLongUrl2Short(urlInfo));
    }

    /**
     * Returns the raw Call so callers can execute or enqueue it themselves; a Call can be run only
     * once.
     */
    public static Call<UrlInfo> postLongUrl2Short(UrlInfo urlInfo) {
        return tinyUrlService.postLongUrl2Short(urlInfo);
    }
}
