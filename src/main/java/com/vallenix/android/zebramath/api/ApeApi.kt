/*
 * Builds Retrofit calls for SMS verification codes, phone login, trial registration and push
 * device registration against the "ape" host. The three service proxies start as null and are
 * rebuilt together by a host change listener whenever the host set switches, while the URL
 * prefixes are recomputed from the current host on every read. Builder methods that send a phone
 * number, code or token RSA-encrypt it first and return null if encryption throws.
 */
package com.vallenix.android.zebramath.api

import com.vallenix.android.zebramath.push.data.PushDevice
import com.vallenix.android.zebramath.user.data.User
import com.zensazo.android.common.network.api.BaseApi
import com.zensazo.android.common.network.data.ApiCall
import com.zensazo.android.common.network.host.HostSets
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import unnamed.ApiClient
import unnamed.DeviceInfo2
import unnamed.HostConfig2
import unnamed.HostManager
import unnamed.Logger3
import unnamed.RsaEncryptor

/**
 * 验证码、登录及推送设备接口
 */
object ApeApi : BaseApi {

    private interface VerifierService {
        @FormUrlEncoded
        @POST("sms")
        fun getVericode(@Field("phone") phone: String): Call<Void>
    }

    private interface AccountService {
        @FormUrlEncoded
        @POST("login")
        fun login(
                @Query("UDID") udid: Long,
                @Field("phone") phone: String,
                @Field("verification") verification: String
        ): Call<User>

        @FormUrlEncoded
        @POST("trial/register")
        fun trialRegister(@Field("deviceToken") deviceToken: String): Call<User>
    }

    private interface PushService {
        @POST("devices")
        fun registerPushDevice(@Body pushDevice: PushDevice): Call<PushDevice>

        @DELETE("devices/{pushDeviceId}")
        fun deletePushDevice(@Path("pushDeviceId") pushDeviceId: String): Call<Void>
    }

    /*
     * 服务端支持多环境
     * */
    private val hostSets = HostConfig2.HostSetsBuilder().useApeHosts().build()


    /**
     * These stay null until the host change listener first runs; the builders use safe calls, so
     * before then ApiCall is created with a null Call.
     */
    private var verifierService: VerifierService? = null
    private var accountService: AccountService? = null
    private var pushService: PushService? = null


    private val rootUrl: String
    get() = "https://${hostSets.currentHost.getHost("ape")}"

    val verifierPrefix: String
    get() = "$rootUrl/verifier/android/"

    val accountPrefix: String
    get() = "$rootUrl/accounts/android/"

    val pushPrefix: String
    get() = "$rootUrl/android/push/"

    init {
        // Each host change rebuilds all three services from the prefixes as they read at that
        // moment. The listener is attached before the host set is registered with HostManager
        // below.
        hostSets.setListener(object : HostSets.HostChangeListener {
            override fun onHostChanged(newHost: String?) {
                verifierService = ApiClient.createRetrofit(ApiClient.defaultClient(), verifierPrefix)
                        .create(VerifierService::class.java)

                accountService = ApiClient.createRetrofit(ApiClient.defaultClient(), accountPrefix)
                        .create(AccountService::class.java)

                pushService = ApiClient.createRetrofit(ApiClient.defaultClient(), pushPrefix)
                        .create(PushService::class.java)
            }

        })

        HostManager.getInstance().getListener().register(hostSets)
    }

    /**
     * A throwing encryptor is logged and yields null instead of a call, so the phone is never sent
     * in plaintext.
     */
    fun buildGetVericodeCall(phone: String): ApiCall<Void>? {
        val encryptedPhone = try {
            RsaEncryptor.encrypt(phone)
        } catch (e: Throwable) {
            Logger3.error("encrypt failed", e)
            return null
        }
        return ApiCall(verifierService?.getVericode(encryptedPhone))
    }

    fun buildLoginCall(phone: String, verification: String): ApiCall<User>? {
        val encryptedPhone: String
        val encryptedVerification: String
        // Both values are encrypted in one try block, so a failure on either one returns null and
        // no call is built.
        try {
            encryptedPhone = RsaEncryptor.encrypt(phone)
            encryptedVerification = RsaEncryptor.encrypt(verification)
        } catch (e: Throwable) {
            Logger3.error("encrypt failed", e)
            return null
        }
        // The device hash goes in the UDID query string, while the two encrypted values go in the
        // form body.
        return ApiCall(accountService?.login(DeviceInfo2.deviceHash,
                encryptedPhone, encryptedVerification))
    }

    fun buildTrialRegisterCall(deviceToken: String): ApiCall<User>? {
        val encryptedToken = try {
            RsaEncryptor.encrypt(deviceToken)
        } catch (e: Throwable) {
            Logger3.error("encrypt failed", e)
            return null
        }
        return ApiCall(accountService?.trialRegister(encryptedToken))
    }

    /**
     * Push device calls send their arguments unencrypted and do not return null themselves, though
     * the wrapped Call is null whenever pushService is.
     */
    fun buildRegisterPushDeviceCall(pushDevice: PushDevice):
            ApiCall<PushDevice> = ApiCall(pushService?.registerPushDevice(pushDevice))

    fun buildDeletePushDeviceCall(pushDeviceId: String):
            ApiCall<Void> = ApiCall(pushService?.deletePushDevice(pushDeviceId))
}
