/*
 * Exposes a Retrofit GET that fetches a ShareInfo from a full url and wraps the call in an
 * ApiCall. The static block registers the host set with HostManager, and the Retrofit service is
 * rebuilt each time that host set reports a new host.
 */
package com.vallenix.android.zebramath.lesson2.share;

import com.vallenix.android.zebramath.lesson2.share.data.ShareInfo;
import com.zensazo.android.common.network.api.BaseApi;
import com.zensazo.android.common.network.data.ApiCall;
import com.zensazo.android.common.network.host.HostSets;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

import unnamed.ApiServiceFactory;
import unnamed.HostManager;
import unnamed.HostSetsManager2;

public class ShareApi implements BaseApi {
    private static HostSets hostSets = new HostSetsManager2.Builder().withConanHosts().build();

    private static ShareApi.ShareService shareService;

    static {
        hostSets.setListener(new HostSets.HostChangeListener() {
            @Override
            public final void onHostChanged(String newHost) {
                // shareService is assigned only in this callback, so buildGetShareInfoApi needs a
                // host change to have fired first; the root url is read at that moment.
                shareService = new ApiServiceFactory().createService(ShareService.class, ShareApi.getRootUrl());
            }
        });

        HostManager.getInstance().getListener().register(hostSets);
    }

    interface ShareService {
        @GET
        Call<ShareInfo> getShareInfo(@Url String url);
    }

    public static String getRootUrl() {
        // The root is https plus the current host's conan entry.
        return "https://" + hostSets.getCurrentHost().getHost("conan");
    }

    public static ApiCall<ShareInfo> buildGetShareInfoApi(String url) {
        return new ApiCall<ShareInfo>(shareService.getShareInfo(url));
    }
}
