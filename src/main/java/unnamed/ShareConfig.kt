package unnamed

import android.content.Context
import com.tencent.tauth.Tencent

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

    /** The holder itself, for the Java callers that ask for the instance. */
    @JvmStatic
    fun getInstance(): ShareConfig = this

    /** The QQ SDK's entry for QQ and Qzone shares; the QQ app id is not part of the code either. */
    fun getTencent(context: Context): Tencent = Tencent.createInstance(qqAppId, context)

    /** The Weibo SDK's share entry. */
    fun getWeiboHandler(context: Context): WeiboHandler = WeiboHandler(context)

    private const val qqAppId = ""
}
