/*
 * Whenever the host set reports a change, builds a new Retrofit service aimed at the current
 * DouyinApi.baseUrl and stores it in DouyinApi.douyinService.
 */
package com.vallenix.android.zebramath.exhibit.api

import com.zensazo.android.common.network.host.HostSets
import unnamed.ApiClient

internal object DouyinHostListener : HostSets.OnHostChangedListener {
    override fun onHostChanged(host: String?) {
        DouyinApi.douyinService =
                ApiClient.buildRetrofit(ApiClient.defaultClient(), DouyinApi.baseUrl).create(DouyinApi.DouyinService::class.java)
    }
}
