/*
 * Builds the WebSocket URL for the lop service from a host set whose lop entry is added per
 * environment type. It keeps no cached client: each call reads the current host, so a host switch
 * applies from the next call.
 */
package com.zensazo.android.common.ape.api;

import com.zensazo.android.common.network.api.BaseApi;
import com.zensazo.android.common.network.host.HostSets;

import unnamed.DeviceUtils;
import unnamed.HostConfig2;
import unnamed.HttpClients;
import unnamed.HostManager;

/**
 * Ape LOP.
 */
public class ApeLopApi implements BaseApi {

    static private HostSets hostSets;
    static {
        HostConfig2.HostSetsBuilder builder = new HostConfig2.HostSetsBuilder();
        // Each type name must already be a key in hostsByType, or get returns null and addEntry
        // fails.
        builder.hostsByType.get(HostSets.Type.DEV.getName()).addEntry("lop", "localhost:18443");
        builder.hostsByType.get(HostSets.Type.TST.getName()).addEntry("lop", "localhost:18443");
        builder.hostsByType.get(HostSets.Type.PRE.getName()).addEntry("lop", "rt.example");
        builder.hostsByType.get(HostSets.Type.OL.getName()).addEntry("lop", "rt.example");
        hostSets = builder.build();
        HostManager.getInstance().getListener().register(hostSets);
    }

    private static String getRootUrl() {
        return HttpClients.wsScheme + hostSets.getCurrentHost().getHost("lop");
    }

    private static String getPrefix() {
        // Uses the ws scheme: scheme + lop host + ":8443" (unless the host carries a port) + "/v1".
        String host = hostSets.getCurrentHost().getHost("lop");
        // localhost:18443 already has a colon, giving root + /v1; rt.example has none, so it
        // becomes rt.example:8443/v1.
        return getRootUrl() + (host.contains(":") ? "" : ":8443") + "/v1";
    }

    /**
     * Get YTK LOP URL
     * @param productId product id
     * @return LOP URL
     */
    public static String getYtkLopUrl(int productId) {
        // For productId 7 this appends ?version=<app version name>&productId=7; neither value is
        // URL-encoded.
        return (
                getPrefix()
                + "?version="
                + DeviceUtils.getVersionName()
                + "&productId="
                + productId
        );
    }

}
