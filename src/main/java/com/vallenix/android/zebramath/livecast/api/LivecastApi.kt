/*
 * Builds Retrofit proxies for the room, parents' room, small-class room, quiz, rank and flower
 * back ends on the current "conan" host, and adds a few suspend wrappers and ApiCall builders on
 * top of them. The init block builds every service once and also hands HostSetsManager a callback
 * that builds them all again from the same base URLs. Callers should therefore read the service
 * fields at call time. Most endpoints default userId to the session user, so callers pass only
 * mission, quiz or room ids.
 */
package com.vallenix.android.zebramath.livecast.api

import com.vallenix.android.zebramath.livecast.data.FlowerInfo
import com.vallenix.android.zebramath.livecast.data.FlowerRank
import com.vallenix.android.zebramath.livecast.data.LivePage
import com.vallenix.android.zebramath.livecast.data.LiveReport
import com.vallenix.android.zebramath.livecast.data.MathPerformance
import com.vallenix.android.zebramath.livecast.data.ParentsClassRoom
import com.vallenix.android.zebramath.livecast.data.ParentsLiveReport
import com.vallenix.android.zebramath.livecast.data.QuestionRank
import com.vallenix.android.zebramath.livecast.data.QuestionReport
import com.vallenix.android.zebramath.livecast.data.Quiz
import com.vallenix.android.zebramath.livecast.data.Room
import com.vallenix.android.zebramath.livecast.data.SmallClassLiveReport
import com.vallenix.android.zebramath.livecast.data.SmallClassRoom
import com.zensazo.android.common.network.api.BaseApi
import com.zensazo.android.common.network.data.ApiCall
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import unnamed.ApiCall2
import unnamed.ApiClient
import unnamed.HostSetsManager
import unnamed.UserSession
import unnamed.awaitBody
import unnamed.awaitNullableBody

object LivecastApi : BaseApi {

    /**
     * Recomputed from HostSetsManager on every read and never cached, so a service built after a
     * host switch gets the new host.
     */
    val rootUrl: String
        get() = "https://" + HostSetsManager.getHostSets().currentHost.getHost("conan")

    /**
     * Uses the same host as rootUrl, but over wss with a fixed path; none of the services in this
     * object use it.
     */
    val liveRoomWebSocketUrl: String
        get() = "wss://${HostSetsManager.getHostSets().currentHost.getHost("conan")}/conan-live-room-master/v1"

    /**
     * Public and mutable because the host callback replaces the proxy outright; a caller that
     * keeps an old reference keeps talking to the old host.
     */
    var roomService: RoomService
    var parentRoomService: ParentRoomService
    var mathRoomService: MathRoomService
    var quizService: QuizService
    var rankService: RankService
    /**
     * Private, so flower calls are reached only through the build*Call methods, which wrap each
     * Retrofit Call in ApiCall.
     */
    private var flowerService: FlowerService

    init {
        // Rebuild the services whenever the host set changes
        HostSetsManager.addCallback {
            // Each base URL ends in "/" and the endpoint paths have no leading slash, so Retrofit
            // appends "users/…" after "android/"; a leading slash would drop the service prefix.
            roomService = ApiClient.buildRetrofit(ApiClient.defaultClient(), "$rootUrl/conan-math-user-mission/android/").create(RoomService::class.java)
            parentRoomService = ApiClient.buildRetrofit(ApiClient.defaultClient(), "$rootUrl/conan-math-user-mission/android/").create(ParentRoomService::class.java)
            mathRoomService = ApiClient.buildRetrofit(ApiClient.defaultClient(), "$rootUrl/conan-math-user-mission/android/").create(MathRoomService::class.java)

            quizService = ApiClient.buildRetrofit(ApiClient.defaultClient(), "$rootUrl/conan-math-quiz/android/").create(QuizService::class.java)
            rankService = ApiClient.buildRetrofit(ApiClient.defaultClient(), "$rootUrl/conan-live-question-rank/android/").create(RankService::class.java)

            flowerService = ApiClient.buildRetrofit(ApiClient.defaultClient(), "$rootUrl/conan-live-flower/android/").create(FlowerService::class.java)
        }

        // Kotlin needs these non-lateinit vars assigned directly in init, and assignments inside
        // the callback lambda don't count. Keep this list in step with the callback's list, or a
        // service left out there stays on the old host after a switch.
        roomService = ApiClient.buildRetrofit(ApiClient.defaultClient(), "$rootUrl/conan-math-user-mission/android/").create(RoomService::class.java)
        parentRoomService = ApiClient.buildRetrofit(ApiClient.defaultClient(), "$rootUrl/conan-math-user-mission/android/").create(ParentRoomService::class.java)
        mathRoomService = ApiClient.buildRetrofit(ApiClient.defaultClient(), "$rootUrl/conan-math-user-mission/android/").create(MathRoomService::class.java)


        quizService = ApiClient.buildRetrofit(ApiClient.defaultClient(), "$rootUrl/conan-math-quiz/android/").create(QuizService::class.java)
        rankService = ApiClient.buildRetrofit(ApiClient.defaultClient(), "$rootUrl/conan-live-question-rank/android/").create(RankService::class.java)

        flowerService = ApiClient.buildRetrofit(ApiClient.defaultClient(), "$rootUrl/conan-live-flower/android/").create(FlowerService::class.java)
    }

    /**
     * Uses getRoomCall, the plain Call variant, rather than the ApiCall2 getRoom; userId comes
     * from the default, read from the session when this runs. For mission 9 and user 5 the request
     * goes to users/5/missions/9/rooms under the user-mission base.
     */
    suspend fun getRoom(missionId: Int): Room {
        return roomService.getRoomCall(missionId = missionId).awaitBody()
    }

    /**
     * The response type is Void, so this uses the nullable await and discards the result.
     */
    suspend fun postRoomAttended(missionId: Int, roomId: Int) {
        roomService.postRoomAttended(missionId = missionId, roomId = roomId).awaitNullableBody()
    }

    /**
     * Mission 9 with quiz 3 resolves to
     * "/conan-math-quiz/android/users/<userId>/missions/9/quizzes/3" on the current host.
     */
    suspend fun getQuiz(missionId: Int, quizId: Int): Quiz {
        return quizService.getQuiz(missionId = missionId, quizId = quizId).awaitBody()
    }

    /**
     * rankId goes into the path and missionId into the query, so rank 4 and mission 9 give
     * "math-ranks/4?missionId=9".
     */
    suspend fun getQuestionRank(rankId: Int, missionId: Int): QuestionRank {
        return rankService.getQuestionRank(rankId, missionId).awaitBody()
    }

    /**
     * Only builds the call without running it; the session userId is read when this method runs,
     * not when the ApiCall is later executed.
     */
    fun buildSendFlowerCall(roomId: Int): ApiCall<Void> {
        return ApiCall(flowerService.sendFlower(roomId, UserSession.instance.userId))
    }

    fun buildGetFlowerInfoCall(roomId: Int): ApiCall<FlowerInfo> {
        return ApiCall(flowerService.getFlowerInfo(roomId, UserSession.instance.userId))
    }

    /**
     * No user id is involved; roomId 7, cursorUserId 123 and limit 20 produce
     * "rooms/7/flower-rank?cursorUserId=123&limit=20" under the flower base.
     */
    fun buildGetFlowerRankCall(
        roomId: Int,
        cursorUserId: Long,
        limit: Int
    ): ApiCall<FlowerRank> {
        return ApiCall(
            flowerService.getFlowerRank(
                roomId,
                cursorUserId,
                limit
            )
        )
    }

    interface RoomService {

        /**
         * Same path as getRoomCall; the two differ only in the wrapper type they return.
         */
        @GET("users/{userId}/missions/{missionId}/rooms")
        fun getRoom(
            @Path("userId") userId: Int = UserSession.instance.userId,
            @Path("missionId") missionId: Int
        ): ApiCall2<Room>

        @GET("users/{userId}/missions/{missionId}/rooms")
        fun getRoomCall(
            @Path("userId") userId: Int = UserSession.instance.userId,
            @Path("missionId") missionId: Int
        ): Call<Room>

        @GET("users/{userId}/missions/{missionId}/live-page-router")
        fun getLivePage(
            @Path("userId") userId: Int = UserSession.instance.userId,
            @Path("missionId") missionId: Int
        ): Call<LivePage>

        @GET("users/{userId}/missions/{missionId}/live-report")
        fun getLiveReport(
            @Path("userId") userId: Int = UserSession.instance.userId,
            @Path("missionId") missionId: Int
        ): ApiCall2<LiveReport>

        /**
         * A POST with no request body; all inputs travel in the path.
         */
        @POST("users/{userId}/missions/{missionId}/rooms/{roomId}/attend-report")
        fun postRoomAttended(
            @Path("userId") userId: Int = UserSession.instance.userId,
            @Path("missionId") missionId: Int,
            @Path("roomId") roomId: Int
        ): Call<Void>
    }

    interface ParentRoomService {
        @GET("users/{userId}/missions/{missionId}/parents-class-rooms")
        fun getRoom(
            @Path("userId") userId: Int = UserSession.instance.userId,
            @Path("missionId") missionId: Int
        ): ApiCall2<ParentsClassRoom>

        @GET("users/{userId}/missions/{missionId}/parents-class-live-report")
        fun getLiveReport(
            @Path("userId") userId: Int = UserSession.instance.userId,
            @Path("missionId") missionId: Int
        ): ApiCall2<ParentsLiveReport>

        @GET("users/{userId}/missions/{missionId}/parents-class-live-page-router")
        fun getLivePage(
            @Path("userId") userId: Int = UserSession.instance.userId,
            @Path("missionId") missionId: Int
        ): Call<LivePage>
    }

    /** The math small-class live of a mission (type 11), as the parents' class service has it. */
    interface MathRoomService {
        /**
         * The three endpoints match ParentRoomService one for one, but use "small-class-" paths
         * and small-class response types.
         */
        @GET("users/{userId}/missions/{missionId}/small-class-rooms")
        fun getRoom(
            @Path("userId") userId: Int = UserSession.instance.userId,
            @Path("missionId") missionId: Int
        ): ApiCall2<SmallClassRoom>

        @GET("users/{userId}/missions/{missionId}/small-class-live-report")
        fun getLiveReport(
            @Path("userId") userId: Int = UserSession.instance.userId,
            @Path("missionId") missionId: Int
        ): ApiCall2<SmallClassLiveReport>

        @GET("users/{userId}/missions/{missionId}/small-class-live-page-router")
        fun getLivePage(
            @Path("userId") userId: Int = UserSession.instance.userId,
            @Path("missionId") missionId: Int
        ): Call<LivePage>
    }

    interface QuizService {
        @GET("users/{userId}/missions/{missionId}/quizzes/{quizId}")
        fun getQuiz(
            @Path("userId") userId: Int = UserSession.instance.userId,
            @Path("missionId") missionId: Int,
            @Path("quizId") quizId: Int
        ): Call<Quiz>

        /**
         * The report is serialized as the request body, and the response is decoded into the same
         * QuestionReport type.
         */
        @POST("users/{userId}/missions/{missionId}/quizzes/{quizId}/question-report")
        fun postQuestionReport(
            @Path("userId") userId: Int = UserSession.instance.userId,
            @Path("missionId") missionId: Int,
            @Path("quizId") quizId: Int,
            @Body report: QuestionReport
        ): Call<QuestionReport>
    }

    interface RankService {
        /**
         * Unlike the other services, rank paths carry no userId, so the session user plays no
         * part.
         */
        @GET("math-ranks/{rankId}")
        fun getQuestionRank(@Path("rankId") rankId: Int, @Query("missionId") missionId: Int): Call<QuestionRank>

        /**
         * Sends the MathPerformance as the JSON body to the question-rank base and expects an
         * empty response.
         */
        @POST("math-score")
        fun postScore(@Body performance: MathPerformance): Call<Void>
    }

    /**
     * Private, so only this object can create flower calls; it passes userId explicitly because
     * these methods have no defaults.
     */
    private interface FlowerService {
        @POST("rooms/{roomId}/users/{userId}/flower")
        fun sendFlower(@Path("roomId") roomId: Int, @Path("userId") userId: Int): Call<Void>

        @GET("rooms/{roomId}/users/{userId}/flower-info")
        fun getFlowerInfo(@Path("roomId") roomId: Int, @Path("userId") userId: Int): Call<FlowerInfo>

        @GET("rooms/{roomId}/flower-rank")
        fun getFlowerRank(
            @Path("roomId") roomId: Int,
            @Query("cursorUserId") cursorUserId: Long,
            @Query("limit") limit: Int
        ): Call<FlowerRank>
    }

}
