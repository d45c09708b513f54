/*
 * Builds PlanetApi.service again on every host change, using the prefix read at that moment, so
 * later calls go to the new planet host.
 */
package com.vallenix.android.zebramath.upgrade

import com.zensazo.android.common.network.host.HostSets

import unnamed.ApiClient

internal object PlanetApiHostListener : HostSets.HostChangeListener {
    override fun onHostChanged(host: String?) {
        PlanetApi.run {
            service = ApiClient.createRetrofit(ApiClient.getHttpClient(), prefix)
                .create(PlanetApi.Service::class.java)
        }
    }
}
