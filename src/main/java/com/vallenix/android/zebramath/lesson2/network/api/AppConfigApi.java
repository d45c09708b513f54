/*
 * Provides the app-config request, which returns named lists of BaseConfig parsed with a custom
 * Gson deserializer. The base URL follows the current "conan" host, and the static block installs
 * a listener that rebuilds the service on each host change before registering the host set with
 * HostManager. appConfigService is set only by that listener, so buildGetAppConfigApi needs a host
 * change to have arrived first.
 */
package com.vallenix.android.zebramath.lesson2.network.api;

import com.vallenix.android.zebramath.lesson2.data.BaseConfig;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zensazo.android.common.network.api.BaseApi;
import com.zensazo.android.common.network.data.ApiCall;
import com.zensazo.android.common.network.host.HostSets;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;

import unnamed.HostManager;
import unnamed.HostSetsManager2;
import unnamed.Retrofit2;

public class AppConfigApi implements BaseApi {
    /**
     * Routes every BaseConfig in the response through ConfigDeserializer.
     */
    private static final Gson gson = new GsonBuilder()
            .registerTypeAdapter(BaseConfig.class, new BaseConfig.ConfigDeserializer())
            .create();
    /**
     * Unlike the other host sets here, this builder calls withConanHosts before building.
     */
    private static HostSets hostSets = new HostSetsManager2.Builder()
            .withConanHosts()
            .build()
            .getHostSets();
    private static AppConfigService appConfigService;

    private static String getRootUrl() {
        return "https://" + hostSets.getCurrentHost().findHost("conan");
    }

    private static String getPrefix() {
        return getRootUrl() + "/conan-growth-app-config/android/";
    }

    static {
        hostSets.setListener(new HostSets.HostChangeListener() {
            @Override
            public void onHostChanged(String newHost) {
                // Built through newBuilder rather than createService so that this Gson converter,
                // with its BaseConfig adapter, parses the response.
                appConfigService = new Retrofit2()
                        .newBuilder(getPrefix(), GsonConverterFactory.create(gson))
                        .build()
                        .create(AppConfigService.class);
            }
        });
        HostManager.getInstance().getListener().addHostSets(hostSets);
    }

    interface AppConfigService {
        @GET("config")
        Call<Map<String, List<BaseConfig>>> getAppConfig();
    }

    public static ApiCall<Map<String, List<BaseConfig>>> buildGetAppConfigApi() {
        // Wraps a newly created Call on each invocation.
        return new ApiCall<Map<String, List<BaseConfig>>>(appConfigService.getAppConfig());
    }
}
