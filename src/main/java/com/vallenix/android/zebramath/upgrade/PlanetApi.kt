/*
 * Holds the Retrofit service for the planet host, which offers a ping and a latest-version lookup.
 * The service is never built here: PlanetApiHostListener assigns it when hostSets reports a host
 * change, and reading it before that throws. rootUrl and prefix are computed again from the
 * current host on each access.
 */
package com.vallenix.android.zebramath.upgrade

import com.zensazo.android.common.network.api.BaseApi
import com.zensazo.android.common.network.host.HostSets

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

import unnamed.HostConfig2
import unnamed.HostManager

object PlanetApi : BaseApi {

    interface Service {
        @POST("ping")
        fun ping(): Call<Void>

        @GET("apps/latest")
        fun getLatestVersion(@Query("projectId") projectId: Int, @Query("produtId") productId: Int): Call<VersionInfo>
    }

    private val hostSets: HostSets = HostConfig2.HostSetsBuilder()
        .usePlanetHosts()
        .build()

    /**
     * Runs on first access to the object, after hostSets is built, because it comes after that
     * declaration.
     */
    init {
        // Host 变化时重新创建 service
        hostSets.setListener(PlanetApiHostListener)
        // 将 hostSets 注册到全局的 HostManager
        HostManager.getInstance()
            .getListener()
            .register(hostSets)
    }

    private val rootUrl: String
        get() = "https://" + hostSets.currentHost.getHost("planet")

    internal val prefix: String
        get() = rootUrl + "/"

    lateinit var service: Service
}
