package unnamed

/**
 * The WeChat open-platform keys the share and pay screens hand to the SDKs. The product's own keys
 * are not part of the code; WxShareManager's debug client id stands in.
 */
object ShareConfig {
    @get:JvmName("wxAppIdValue")
    val wxAppId: String = "wxThisIsADebugClient"

    @get:JvmName("appKeyValue")
    val appKey: String = ""

    @get:JvmName("appSecretValue")
    val appSecret: String = ""

    fun getWxAppId(): String = wxAppId

    fun getAppKey(): String = appKey

    fun getAppSecret(): String = appSecret
}
