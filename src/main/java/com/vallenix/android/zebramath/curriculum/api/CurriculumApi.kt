/*
 * Builds Retrofit services for the roadmap and purchased-lesson endpoints on the host that the
 * current host set gives for "conan". Each service has its own base path. A host-set callback
 * recreates both services, so callers should read curriculumService or lessonService at each use
 * instead of keeping an old instance.
 */
package com.vallenix.android.zebramath.curriculum.api

import com.vallenix.android.zebramath.curriculum.data.Roadmap
import com.vallenix.android.zebramath.curriculum.data.UserLessonBundle
import retrofit2.http.GET
import retrofit2.http.Path
import unnamed.ApiCall2
import unnamed.ApiClient
import unnamed.HostSetsManager2
import unnamed.UserSession

object CurriculumApi {
    var curriculumService: CurriculumService = ApiClient.withBaseUrl(ApiClient.getRetrofit(), buildMissionUrl())
            .create(CurriculumService::class.java)
    var lessonService: LessonService = ApiClient.withBaseUrl(ApiClient.getRetrofit(), buildLessonUrl())
            .create(LessonService::class.java)

    /**
     * The callback is registered on first access to the object, after both properties already hold
     * services built from the host set at that moment.
     */
    init {
        // Rebuild both services whenever the host set changes
        HostSetsManager2.addCallback {
            curriculumService = ApiClient.withBaseUrl(ApiClient.getRetrofit(), buildMissionUrl())
                    .create(CurriculumService::class.java)

            lessonService = ApiClient.withBaseUrl(ApiClient.getRetrofit(), buildLessonUrl())
                    .create(LessonService::class.java)
        }
    }

    private fun getBaseUrl(): String {
        return "https://" + HostSetsManager2.getHostSets().getCurrentHostSet().getHost("conan")
    }

    private fun buildMissionUrl(): String {
        return "${getBaseUrl()}/conan-math-user-mission/android/"
    }

    private fun buildLessonUrl(): String {
        return "${getBaseUrl()}/conan-dean-user-period/android/"
    }

    // /users/{userId}/lessons/{lessonId}/levels/{level}/roadmap
    interface CurriculumService {
        /**
         * The relative path has no leading slash, so Retrofit appends it to the base URL, which
         * ends in a slash, and keeps the service prefix.
         */
        @GET("users/{userId}/lessons/{lessonId}/levels/{level}/roadmap")
        fun getMissions(
                @Path("userId") userId: Int = UserSession.instance.userId,
                @Path("lessonId") lessonId: Int,
                @Path("level") level: Int
        ): ApiCall2<Roadmap>
    }

    // /users/{userId}/lessons/math-bundle
    interface LessonService {
        @GET("users/{userId}/lessons/math-bundle")
        fun getPurchasedLessons(
                @Path("userId") userId: Int = UserSession.instance.userId
        ): ApiCall2<UserLessonBundle>
    }
}
