/*
 * Provides the share-info request, whose base URL follows the current "conan" host. The static
 * block registers a listener that rebuilds the Retrofit service whenever the host changes, then
 * hands the host set to HostManager. The service field is assigned only inside that listener, so
 * buildGetShareInfoApi depends on a host change having been delivered first.
 */
package com.vallenix.android.zebramath.lesson2.misc.api;

import android.support.annotation.NonNull;

import com.vallenix.android.zebramath.lesson2.lesson.data.ShareInfo;
import com.zensazo.android.common.network.api.BaseApi;
import com.zensazo.android.common.network.data.ApiCall;
import com.zensazo.android.common.network.host.HostSets;

import retrofit2.Call;
import retrofit2.http.GET;

import unnamed.HostManager;
import unnamed.HostSetsManager2;
import unnamed.Retrofit2;

public class ReferralApi implements BaseApi {
    private static HostSets hostSets = new HostSetsManager2.Builder()
            .build()
            .getHostSets();
    private static ReferralService referralService;

    @NonNull
    private static String getRootUrl() {
        // The host is read on each call, so a rebuilt service uses the host that is current at
        // rebuild time.
        return "https://" + hostSets.getCurrentHost().findHost("conan");
    }

    @NonNull
    private static String getPrefix() {
        return getRootUrl() + "/conan-growth-referral/android/";
    }

    static {
        hostSets.setListener(new HostSets.HostChangeListener() {
            @Override
            public void onHostChanged(String newHost) {
                // Replaces the service outright; Call objects made earlier keep the old base URL.
                referralService = new Retrofit2().createService(ReferralService.class, getPrefix());
            }
        });
        HostManager.getInstance().getListener().addHostSets(hostSets);
    }

    interface ReferralService {

        @GET("share-info")
        Call<ShareInfo> getShareInfo();

    }

    @NonNull
    public static ApiCall<ShareInfo> buildGetShareInfoApi() {
        // Each call creates a new Retrofit Call, because a single Call can be executed only once.
        return new ApiCall<ShareInfo>(referralService.getShareInfo());
    }
}
