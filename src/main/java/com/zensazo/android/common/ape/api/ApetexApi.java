/*
 * Keeps a Retrofit formula service bound to the current CDN host, rebuilding it from the scheme
 * and cdn host each time the registered host set reports a change; until then the field is null.
 */
package com.zensazo.android.common.ape.api;

import com.zensazo.android.common.network.host.HostSets;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

import unnamed.HostConfig2;
import unnamed.HttpClients;
import unnamed.HostManager;
import unnamed.Retrofit2;

/**
 * APETEX.
 */
public final class ApetexApi {

    static private HostSets hostSets = new HostConfig2.HostSetsBuilder()
            .useCdnHosts()
            .build();

    static {
        hostSets.setListener(new HostSets.HostChangeListener() {
            @Override
            public void onHostChanged(String url) {
                formulaService = new Retrofit2()
                        .createService(FormulaService.class, HttpClients.httpScheme + hostSets.getCurrentHost().getHost("cdn"));
            }
        });
        HostManager.getInstance().getListener().register(hostSets);
    }

    static interface FormulaService {
        /**
         * The URL is given per call; a relative value resolves against the CDN base and an
         * absolute one replaces it.
         */
        @GET
        Call<List<String>> listFormula(@Url String ignore);
    }

    static private FormulaService formulaService;

}
