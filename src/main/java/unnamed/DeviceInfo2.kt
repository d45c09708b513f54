/*
 * Computes two per-device hash values once, on first access, from build fields, the phone device
 * id, the serial and the Android ID. Both come from one name-based UUID of those strings; appHash
 * adds a prefix before hashing.
 */
package unnamed

import android.Manifest
import android.content.Context
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import java.util.UUID

object DeviceInfo2 {
    @JvmStatic
    val appHash: Long
    @JvmStatic
    val deviceHash: Long

    init {
        val abis = "${Build.CPU_ABI}_${Build.CPU_ABI2}"
        val hardware = "${Build.HARDWARE}_${Build.BOARD}_${Build.DEVICE}_${Build.PRODUCT}"
        val model = "${Build.BRAND}_${Build.MODEL}_${Build.MANUFACTURER}"
        val serial = "${getDeviceId()}_${Build.SERIAL}_" +
                "${Settings.Secure.getString(YtkRuntime.getAppContext().contentResolver, Settings.Secure.ANDROID_ID)}"

        Logger3.debug(this, "cpu: $abis")
        Logger3.debug(this, "hardware: $hardware")
        Logger3.debug(this, "model: $model")
        Logger3.debug(this, "serial: $serial")

        // The pipe-joined order of fields is fixed, so changing any part or the order changes both
        // hashes on every device.
        val uniqueId = "$abis|$hardware|$model|$serial"
        val uuid = UUID.nameUUIDFromBytes(uniqueId.toByteArray()).toString()
        appHash = SafeHashUtils.hashToLong("acme-android-$uuid")
        deviceHash = SafeHashUtils.hashToLong(uuid)
    }

    /**
     * Returns null if there is no TelephonyManager, the permission is missing or the lookup
     * throws; a null then shows up as "null" inside the serial string.
     */
    private fun getDeviceId(): String? {
        val context = YtkRuntime.getAppContext()
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        if (tm != null && PermissionUtils.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            return try {
                tm.deviceId
            } catch (e: Throwable) {
                null
            }
        } else {
            return null
        }
    }
}
