/*
 * Exposes app, user, channel and network values through LarkSupports. Every value is read once,
 * when the object is first initialized, so later changes such as a network switch are not
 * reflected.
 */
package unnamed

import com.vallenix.tutor.live.LiveAndroid

internal object DeviceInfo3 : LarkSupports {
    override val isDebug: Boolean = LiveAndroid.getSupports().isDebug

    override val userId: Int = LiveAndroid.getSupports().platformId

    override val appVersion: String = LiveAndroid.getSupports().appVersion

    override val channel: String = ChannelHelper.getChannel()

    override val versionCode: Int = DeviceUtils.getVersionCode()

    override val userType: Int = 0

    override val clientType: Int = LiveAndroid.getSupports().appVersionCode

    override val networkType: Int = NetworkUtils.getNetworkTypeCode()
}
