/*
 * Builds Retrofit clients for the user mission backend: mission pages, mission and episode
 * details, report upload, minimum version and the locked mission. Both clients are created against
 * a base URL taken from the current host set. A host set callback replaces them, so later reads of
 * service, missionService or lockedMission use the new host. Callers should read these properties
 * on each use instead of keeping a client, since a kept instance stays bound to the old host.
 */
package com.vallenix.android.zebramath.mission.api

import com.vallenix.android.zebramath.mission.data.Episode
import com.vallenix.android.zebramath.mission.data.Mission
import com.vallenix.android.zebramath.mission.data.MissionMinVersion
import com.vallenix.android.zebramath.mission.data.Report
import com.vallenix.android.zebramath.mission.data.UserMission
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import unnamed.ApiCall2
import unnamed.ApiClient
import unnamed.HostSetsManager2
import unnamed.UserSession

object MissionApi {

    interface MissionService {
        /**
         * Pages through missions using a cursor made of an id and a date, plus a page size. The
         * userId default is read from the session at each call that omits it.
         */
        @GET("users/{userId}/missions")
        fun getMissions(@Path("userId") userId: Int = UserSession.instance.userId,
                        @Query("cursorId") cursorId : Int,
                        @Query("cursorDate") cursorDate : Int,
                        @Query("limit") limit : Int
        ): ApiCall2<List<Mission>>

        @GET("users/{userId}/missions/{missionId}")
        fun getMission(@Path("userId") userId: Int = UserSession.instance.userId,
                       @Path("missionId") missionId : Int): ApiCall2<Mission>

        @GET("users/{userId}/missions/{missionId}/episodes/{episodeId}")
        fun getEpisode(@Path("userId") userId: Int = UserSession.instance.userId,
                       @Path("missionId") missionId : Int,
                       @Path("episodeId") episodeId : Int): ApiCall2<Episode>

        @POST("users/{userId}/missions/{missionId}/report")
        fun postMissionFinish(@Path("userId") userId: Int = UserSession.instance.userId,
                              @Path("missionId") missionId : Int,
                              @Body report: Report): ApiCall2<Report>

        /**
         * Hits the same endpoint as postMissionFinish but returns a plain Retrofit Call, which the
         * caller can run synchronously with execute().
         */
        @POST("users/{userId}/missions/{missionId}/report")
        fun postMissionFinishSync(@Path("userId") userId: Int = UserSession.instance.userId,
                              @Path("missionId") missionId : Int,
                              @Body report: Report): Call<Report>

        @GET("mission-min-version")
        fun getMinVersion(): ApiCall2<MissionMinVersion>
    }

    /** The user's next locked mission with the stars earned; 404 when none is locked. */
    interface LockedMissionService {
        @GET("users/{userId}/locked-mission")
        fun getLockedMission(@Path("userId") userId: Int = UserSession.instance.userId): ApiCall2<UserMission>
    }

    /**
     * Computed on every read, so each rebuild picks up the host current at that moment. The
     * trailing slash lets Retrofit resolve the relative endpoint paths under the module path.
     */
    private val baseUrl : String
        get() {
            return "https://" + HostSetsManager2.hostSets.currentHostSet().getHost("conan") + "/conan-math-user-mission/android/"
        }

    var service: MissionService = ApiClient.createRetrofit(ApiClient.defaultClient(), baseUrl).create(MissionService::class.java)

    /**
     * Returns whatever service holds now, so it follows rebuilds.
     */
    val missionService: MissionService
        get() = service

    var lockedMission: LockedMissionService = ApiClient.createRetrofit(ApiClient.defaultClient(), baseUrl).create(LockedMissionService::class.java)

    init {
        // Rebuild the service whenever the host set changes
        HostSetsManager2.addCallback{
            service = ApiClient.createRetrofit(ApiClient.defaultClient(), baseUrl).create(MissionService::class.java)
            lockedMission = ApiClient.createRetrofit(ApiClient.defaultClient(), baseUrl).create(LockedMissionService::class.java)
        }
    }
}
