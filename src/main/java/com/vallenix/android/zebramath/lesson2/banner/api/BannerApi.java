/*
 * Builds the client for fetching banner lists from the host currently chosen for the "conan" key.
 * A static block creates the host set, registers it with HostManager, and rebuilds bannerService
 * each time the host changes, so calls follow the new host. buildGetBannersCall wraps the Retrofit
 * call for callers.
 */
package com.vallenix.android.zebramath.lesson2.banner.api;

import com.vallenix.android.zebramath.lesson2.banner.data.Banner;
import com.zensazo.android.common.network.api.BaseApi;
import com.zensazo.android.common.network.data.ApiCall;
import com.zensazo.android.common.network.host.HostSets;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import unnamed.HostManager;
import unnamed.HostSetsManager2;
import unnamed.Retrofit2;

public class BannerApi implements BaseApi {
    private static BannerService bannerService;
    private static HostSets hostSets;

    static {
        // The host set and its listener are static, so they are set up once per class load and
        // shared by every caller.
        hostSets = (new HostSetsManager2.Builder()).withConanHosts().build();
        hostSets.setListener(new HostSets.HostChangeListener() {
            @Override
            public final void onHostChanged(String newHost) {
                // The service is recreated against the new prefix rather than patched, so any call
                // built afterwards uses the new host.
                bannerService = new Retrofit2().create(BannerService.class
                        , BannerApi.getBannerPrefix());
            }
        });
        HostManager.getInstance().getListener().register(hostSets);
    }

    public static String getRootUrl() {
        return "https://" + hostSets.getCurrentHost().getHost("conan");
    }

    private static String getBannerPrefix() {
        return getRootUrl() + "/conan-growth-banner/android/";
    }

    public static ApiCall<List<Banner>> buildGetBannersCall(int bannerType) {
        // bannerType is sent as the groupIdx query parameter of GET "banners".
        return new ApiCall(bannerService.getBanners(bannerType));
    }

    interface BannerService {
        @GET("banners")
        Call<List<Banner>> getBanners(@Query("groupIdx") int groupIdx);
    }
}
