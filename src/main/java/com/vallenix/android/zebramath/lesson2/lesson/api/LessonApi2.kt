/*
 * Provides the Retrofit service for the lesson commerce backend, with a base URL that follows the
 * current "conan" host. When the object is first used, init attaches a listener to its host set
 * and then registers that set with the shared HostManager. Each host change rebuilds lessonService
 * from the shared Retrofit instance and a freshly computed baseUrl.
 */
package com.vallenix.android.zebramath.lesson2.lesson.api

import com.vallenix.android.zebramath.lesson2.lesson.data.Weixin
import com.zensazo.android.common.network.host.HostSets
import retrofit2.http.GET
import unnamed.ApiCall2
import unnamed.ApiClient
import unnamed.HostManager
import unnamed.HostSetsManager2

object LessonApi2 {

    @JvmStatic
    lateinit var lessonService: LessonService
    private val hostSets = HostSetsManager2.Builder().withConanHosts().build()

    init {
        // Rebuild the service against the new base URL whenever the host changes
        hostSets.setListener(object : HostSets.HostChangeListener {
            override fun onHostChanged(host: String?) {
                LessonApi2.lessonService =
                    ApiClient.createRetrofit(ApiClient.getRetrofit(), baseUrl).create(LessonService::class.java)
            }
        })
        HostManager.getInstance().listener.setHostSource(hostSets)
    }

    @JvmStatic
    val baseUrl: String
        get() = "https://${HostSetsManager2.hostSets.currentHost.getHost("conan")}/conan-commerce-lesson/android/"

    interface LessonService {

        @GET("customerservice/wx")
        fun getWeixin(): ApiCall2<Weixin>
    }
}
