/*
 * Builds and holds Retrofit services for show, oral-expression, video and mission-video endpoints,
 * all rooted at an HTTPS host looked up under the key "conan" in a HostSets instance. The init
 * block installs a host-change listener and registers the HostSets with HostManager. Within this
 * object the services are assigned only when that listener fires, so each wrapper sees a null
 * service until a host change is delivered or showService is set from outside. Suspend wrappers
 * call the interface method and await the response, while @JvmStatic wrappers return an unstarted
 * call wrapped in ApiCall for Java callers.
 */
package com.vallenix.android.zebramath.exhibit.api

import com.vallenix.android.zebramath.exhibit.data.ClassroomMeta
import com.vallenix.android.zebramath.exhibit.data.MomentInfo
import com.vallenix.android.zebramath.exhibit.data.ReportInfo
import com.vallenix.android.zebramath.exhibit.data.ReportStatus
import com.vallenix.android.zebramath.exhibit.data.Show
import com.vallenix.android.zebramath.exhibit.data.ShowActionResult
import com.vallenix.android.zebramath.exhibit.data.ShowAndVideoMeta
import com.vallenix.android.zebramath.exhibit.data.ShowInfo
import com.vallenix.android.zebramath.exhibit.data.ShowMeta
import com.vallenix.android.zebramath.exhibit.data.ShowRemark
import com.vallenix.android.zebramath.exhibit.data.UnreadInfo
import com.vallenix.android.zebramath.exhibit.data.Video
import com.zensazo.android.common.network.data.ApiCall
import com.zensazo.android.common.network.host.HostSets
import retrofit2.Call
import retrofit2.await
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import unnamed.ApiClient
import unnamed.HostManager
import unnamed.HostSetsConfig

object ShowApi {

    /**
     * Created once in init and read by baseUrl on every URL build, so each rebuild picks up
     * whatever host is current at that moment.
     */
    private val hostSets: HostSets

    init {
        hostSets = HostSetsConfig.Builder().withDefaultHosts().build()
        // Recreate all services whenever the host changes
        hostSets.setListener(object : HostSets.HostChangeListener {
            // Retrofit fixes its base URL when built, so a new host only takes effect by building
            // fresh Retrofit instances and replacing all four services together.
            override fun onHostChanged(newHost: String) {
                showService = ApiClient.buildRetrofit(ApiClient.defaultClient(), englishShowBaseUrl()).create(ShowService::class.java)
                oralService = ApiClient.buildRetrofit(ApiClient.defaultClient(), kidStudentBaseUrl()).create(OralService::class.java)
                videoService = ApiClient.buildRetrofit(ApiClient.defaultClient(), englishMomentBaseUrl()).create(VideoService::class.java)
                // showBaseUrl yields the same path as englishShowBaseUrl, so mission videos and
                // show endpoints share one base.
                missionVideoService = ApiClient.buildRetrofit(ApiClient.defaultClient(), showBaseUrl()).create(MissionVideoService::class.java)
            }
        })
        // The listener is attached before registering so that any host change HostManager reports
        // reaches it.
        HostManager.getInstance().listener.register(hostSets)
    }

    private fun baseUrl() : String {
        // The service paths appended by the helpers below end in a slash, which Retrofit requires
        // of a base URL.
        return "https://" + hostSets.getCurrentHost().getValue("conan")
    }

    /************************************* show 展示services ********************************************/

    @JvmStatic
    var showService: ShowService? = null

    /** The show service under the name the show-info view model reads. */
    val showServiceData: ShowService?
        get() = showService

    /**
     * Sends mission 0, report id 0 and report type 0, so the request is GET
     * missions/0/report-share?reportId=0&reportType=0. Retrofit's await throws HttpException on a
     * non-2xx response, so a null result here means only that showService is unset.
     */
    suspend fun getReportStatus(): ReportStatus? {
        return showService?.getReportStatus(0,0,0)?.await()
    }

    /**
     * The fixed arguments map to GET missions/0/shows?cursorId=0&limit=0.
     */
    suspend fun listShowMeta(): List<ShowMeta>? {
        return showService?.listShowMeta(0,0,0)?.await()
    }

    /**
     * Shows and videos page separately: showCursorId and videoCursorId go out as their own query
     * parameters beside one shared limit.
     */
    suspend fun listShowAndVideo(missionId:Int, showCursorId:Long, videoCursorId:Long, limit:Int): List<ShowAndVideoMeta>? {
        return showService?.listShowAndVideo(missionId,showCursorId,videoCursorId,limit)?.await()
    }

    /**
     * Retrofit sends nothing until the returned call is executed or enqueued, and with no service
     * the ApiCall receives null. Liking is POST and deleteLike is DELETE on the same
     * shows/{showId}/like path.
     */
    @JvmStatic
    fun postLike(showId: Long): ApiCall<Void> {
        return ApiCall(showService?.postLike(showId))
    }

    @JvmStatic
    fun deleteLike(showId: Long): ApiCall<Void> {
        return ApiCall(showService?.deleteLike(showId))
    }

    /**
     * Always starts from cursor 0, so only the first page of up to limit unread remarks is
     * fetched.
     */
    suspend fun listUnreadRemarks(limit: Int): List<ShowRemark>? {
        return showService?.getUnreadRemarkList(0,limit)?.await()
    }

    /**
     * Sends a PUT with no body to remarks/{remarkId}, so the path alone identifies which remark's
     * unread state changes.
     */
    @JvmStatic
    fun putUnreadRemarkState(remarkId: Long): ApiCall<Void> {
        return ApiCall(showService?.putUnReadRemarkState(remarkId))
    }

    suspend fun getShow(showId: Long): Show? {
        return showService?.getShow(showId)?.await()
    }

    suspend fun listMyShowMeta(userId: Int, cursorId: Long, limit: Int): List<ShowMeta>? {
        return showService?.listMyShowMeta(userId,cursorId,limit)?.await()
    }

    /**
     * The remark is sent as the request body, and the response body is parsed back into a
     * ShowRemark.
     */
    suspend fun postRemark(showId: Long, remark: ShowRemark): ShowRemark? {
        return showService?.postRemark(showId,remark)?.await()
    }

    /**
     * Despite the wrapper's name, the interface issues a PUT to
     * remarks/actions/{remarkId}/{actionId}.
     */
    suspend fun postRemarkAction(remarkId: Int, actionId:Int): ShowActionResult? {
        return showService?.postRemarkAction(remarkId,actionId)?.await()
    }

    /**
     * Video likes go through videoService on the moment base, not showService: PUT adds the like
     * and putVideoUnLike removes it with DELETE on the same path.
     */
    @JvmStatic
    fun putVideoLike(videoId: Long): ApiCall<Void> {
        return ApiCall(videoService?.putVideoLike(videoId))
    }

    @JvmStatic
    fun putVideoUnLike(videoId: Long): ApiCall<Void> {
        return ApiCall(videoService?.putVideoUnLike(videoId))
    }

    /**
     * Requests users/{userId}/videos on the moment base, passing ascSort through unchanged as an
     * integer query value.
     */
    suspend fun getUserExhibitVideos(userId: Int, cursorId: Long, limit: Int, ascSort: Int): List<Video>? {
        return videoService?.getExhibitVideos(userId,cursorId,limit,ascSort)?.await()
    }

    suspend fun getUserMissionExhibitVideos(
            userId: Int,
            missionId: Int,
            cursorId: Long,
            limit: Int,
            ascSort: Int
    ): List<Video>? {
        // The interface takes missionId before userId, so the wrapper reorders its arguments;
        // missionId fills the path while userId travels as a query parameter.
        return missionVideoService?.getExhibitVideos(missionId,userId,cursorId,limit,ascSort)?.await()
    }

    interface ShowService {

        @GET("show-info-math")
        fun getShowInfo() : Call<ShowInfo>

        @POST("missions/{missionId}/report-share")
        fun postReportInfo(@Path("missionId") missionId:Int,@Body reportInfo: ReportInfo) : Call<Void>

        @GET("missions/{missionId}/report-share")
        fun getReportStatus(@Path("missionId") missionId:Int,@Query("reportId") reportId:Long, @Query("reportType") reportType:Int) : Call<ReportStatus>

        @GET("remarks/unread-info")
        fun getUnreadInfo() : Call<UnreadInfo>

        @GET("moment/momentInfo")
        fun getMomentInfo() : Call<MomentInfo>

        @GET("missions/{missionId}/shows")
        fun listShowMeta(@Path("missionId") missionId:Int, @Query("cursorId") cursorId:Long ,
                         @Query("limit") limit: Int) : Call<List<ShowMeta>>

        @GET("missions/{missionId}/show-video")
        fun listShowAndVideo(@Path("missionId") missionId:Int, @Query("showCursorId") showCursorId:Long, @Query("videoCursorId") videoCursorId:Long ,
                         @Query("limit") limit: Int) : Call<List<ShowAndVideoMeta>>

        @POST("shows/{showId}/like")
        fun postLike(@Path("showId") showId:Long) : Call<Void>

        @DELETE("shows/{showId}/like")
        fun deleteLike(@Path("showId") showId:Long) : Call<Void>

        @GET("remarks/unread")
        fun getUnreadRemarkList(@Query("cursorId") remarksCursorId: Long, @Query("limit") limit: Int) : Call<List<ShowRemark>>

        @PUT("remarks/{remarkId}")
        fun putUnReadRemarkState(@Path("remarkId") remarkId:Long) : Call<Void>

        @GET("shows/{showId}")
        fun getShow(@Path("showId") showId:Long) : Call<Show>

        @GET("users/{userId}/shows")
        fun listMyShowMeta(@Path("userId") userId:Int, @Query("cursorId") showCursorId:Long ,
                         @Query("limit") limit: Int) : Call<List<ShowMeta>>

        @POST("shows/{showId}/remarks")
        fun postRemark(@Path("showId") showId:Long, @Body remark : ShowRemark) : Call<ShowRemark>

        @PUT("remarks/actions/{remarkId}/{actionId}")
        fun postRemarkAction(@Path("remarkId") remarkId:Int, @Path("actionId") actionId:Int) : Call<ShowActionResult>
    }

    /************************************* /show 展示services ********************************************/


    /************************************* 口头表达  ********************************************/

    private var oralService: OralService? = null

    /**
     * Resolved against kidStudentBaseUrl; the fixed segment today is part of the path, so no date
     * is sent by the client.
     */
    interface OralService {
        @GET("users/{userId}/classroommetas/today")
        fun getTodayClassroomMetas(@Path("userId") userId: Int): Call<List<ClassroomMeta>>

    }

    /************************************* /口头表达 ********************************************/

    /************************************* 视频service ********************************************/

    private var videoService: VideoService? = null

    interface VideoService {
        @PUT("videos/{videoId}/like")
        fun putVideoLike(@Path("videoId") videoId: Long): Call<Void>

        @DELETE("videos/{videoId}/like")
        fun putVideoUnLike(@Path("videoId") videoId: Long): Call<Void>

        @GET("users/{userId}/videos")
        fun getExhibitVideos(@Path("userId") userId: Int, @Query("cursorId") cursorId: Long,
                     @Query("limit") limit: Int, @Query("ascSort") ascSort: Int): Call<List<Video>>
    }

    /************************************* /视频 ********************************************/


    /************************************* 视频service ********************************************/

    private var missionVideoService: MissionVideoService? = null

    /**
     * Unlike VideoService.getExhibitVideos, the mission goes in the path and the user in a query
     * parameter, under the show base.
     */
    interface MissionVideoService {
        @GET("missions/{missionId}/video")
        fun getExhibitVideos(@Path("missionId") missionId: Int, @Query("userId") userId: Int, @Query("cursorId") cursorId: Long,
                             @Query("limit") limit: Int, @Query("ascSort") ascSort: Int): Call<List<Video>>
    }

    /************************************* /视频service ********************************************/

    fun englishShowBaseUrl(): String = "${baseUrl()}/conan-english-show/android/"

    /**
     * Each helper calls baseUrl again, so its result reflects the host current at call time rather
     * than the one seen in init.
     */
    fun kidStudentBaseUrl(): String = "${baseUrl()}/conan-kid-student/android/"

    /**
     * Private, so within this object only the host-change listener builds from it.
     */
    private fun englishMomentBaseUrl(): String = "${baseUrl()}/conan-english-moment/android/"

    private fun showBaseUrl(): String = "${baseUrl()}/conan-english-show/android/"
}
