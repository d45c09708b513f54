package unnamed

/**
 * What the Lark log socket reports about the app and user in the header of each connection.
 */
interface LarkSupports {
    val isDebug: Boolean
    val userId: Int
    val appVersion: String
    val channel: String
    val clientType: Int
    val networkType: Int
    val versionCode: Int
    val userType: Int
}
