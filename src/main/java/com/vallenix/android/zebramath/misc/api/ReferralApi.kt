/*
 * Holds a Retrofit service for the invitations endpoint, with a base URL built from the current
 * "conan" host. A callback registered with HostSetsManager replaces the service whenever the host
 * changes.
 */
package com.vallenix.android.zebramath.misc.api

import com.vallenix.android.zebramath.misc.data.Referral

import retrofit2.http.GET

import unnamed.ApiCall
import unnamed.HostSetsManager
import unnamed.RetrofitFactory

object ReferralApi {

    /**
     * This is a var so the host callback can swap it out. Read it on each call rather than keeping
     * a copy.
     */
    var service: ReferralService = RetrofitFactory.createRetrofit(RetrofitFactory.getHttpClient(), getBaseUrl()).create(ReferralService::class.java)

    init {
        // rebuild the service when the environment host changes
        HostSetsManager.addCallback {
            service = RetrofitFactory.createRetrofit(RetrofitFactory.getHttpClient(), getBaseUrl()).create(ReferralService::class.java)
        }
    }

    private fun getBaseUrl(): String {
        return "https://${HostSetsManager.getHostSets().currentHost.getHost("conan")}/conan-growth-invitation/android/"
    }

    interface ReferralService {
        @GET("invitations")
        fun getInvitations(): ApiCall<List<Referral>>

    }
}
