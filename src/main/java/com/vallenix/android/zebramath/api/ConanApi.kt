/*
 * Builds Retrofit calls for the user profile, feedback, device info and account cancellation check
 * on the "conan" host. Each service is created eagerly when the object initializes, from prefixes
 * derived from the current host. The callback registered in init recreates all three whenever
 * HostSetsManager2 signals a change. The build methods wrap each service call in an ApiCall.
 */
package com.vallenix.android.zebramath.api

import com.vallenix.android.zebramath.data.DeviceInfo
import com.vallenix.android.zebramath.data.Feedback
import com.vallenix.android.zebramath.user.data.Profile
import com.vallenix.android.zebramath.user.data.User
import com.zensazo.android.common.network.api.BaseApi
import com.zensazo.android.common.network.data.ApiCall
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import unnamed.ApiClient
import unnamed.HostSetsManager2
import unnamed.UserSession

/**
 * 阿柯南API
 */
object ConanApi : BaseApi {

    /**
     * Resolved on every call, so every prefix getter follows the current host of HostSetsManager2.
     */
    fun getRootUrl(): String {
        return "https://${
            HostSetsManager2.hostSets.getCurrentHost().getHost("conan")
        }"
    }

    val profilePrefix: String
        get() = "${getRootUrl()}/conan-math-profile/android/"

    /**
     * Property initializers run in declaration order before init, so this first instance uses the
     * host current at object load. It is public and reassignable, unlike the other two services.
     */
    var profileService: ProfileService =
        ApiClient.createRetrofit(ApiClient.defaultClient(), profilePrefix).create(ProfileService::class.java)

    val feedbackPrefix: String
        get() = "${getRootUrl()}/conan-feedback/android/"

    private var feedbackService: FeedbackService =
        ApiClient.createRetrofit(ApiClient.defaultClient(), feedbackPrefix).create(FeedbackService::class.java)

    val accountPrefix: String
        get() = "${getRootUrl()}/accounts/android/"

    private var accountService: AccountService =
        ApiClient.createRetrofit(ApiClient.defaultClient(), accountPrefix).create(AccountService::class.java)

    init {

        // Replaces all three services after a host change; the prefixes are getters, so they
        // already reflect the new host when read here.
        HostSetsManager2.addCallback {
            profileService =
                ApiClient.createRetrofit(ApiClient.defaultClient(), profilePrefix)
                    .create(ProfileService::class.java)
            feedbackService =
                ApiClient.createRetrofit(ApiClient.defaultClient(), feedbackPrefix)
                    .create(FeedbackService::class.java)
            accountService =
                ApiClient.createRetrofit(ApiClient.defaultClient(), accountPrefix)
                    .create(AccountService::class.java)
        }

    }

    interface ProfileService {
        @GET("profiles")
        fun getUserProfile(): Call<Profile>

        /**
         * Despite the name putUserProfile, the write is sent as a POST to the same profiles path
         * that the GET reads.
         */
        @POST("profiles")
        fun putUserProfile(@Body profile: Profile): Call<Profile>
    }

    fun buildGetUserProfileCall(): ApiCall<Profile> =
        ApiCall(profileService.getUserProfile())

    fun buildPutUserProfileCall(profile: Profile):
            ApiCall<Profile> = ApiCall(profileService.putUserProfile(profile))

    private interface FeedbackService {
        @POST("feedbacks")
        fun postFeedback(@Body feedback: Feedback): Call<Feedback>

        @POST("device-info")
        fun postDeviceInfo(@Body deviceInfo: DeviceInfo): Call<DeviceInfo>
    }

    fun buildPostFeedbackCall(feedback: Feedback):
            ApiCall<Feedback> = ApiCall(feedbackService.postFeedback(feedback))

    fun buildPostDeviceInfoCall(deviceInfo: DeviceInfo):
            ApiCall<DeviceInfo> = ApiCall(feedbackService.postDeviceInfo(deviceInfo))

    private interface AccountService {
        // The default is evaluated on each call, so the __user_id__ sent is the session's user id
        // at the moment buildCheckAccountCancellationCall runs.
        @GET("current")
        fun checkAccountCancallation(@Query("__user_id__") userId: Int = UserSession.instance.userId): Call<User>
    }

    /**
     * Relies on that default, so callers pass no user id.
     */
    fun buildCheckAccountCancellationCall() =
        ApiCall(accountService.checkAccountCancallation())
}
