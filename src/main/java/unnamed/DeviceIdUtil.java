/*
 * Builds one numeric id per device from build properties, the telephony device id, the serial and
 * ANDROID_ID. The joined string becomes a name-based UUID, which is then hashed with MD5 into a
 * long and cached in a static field.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.UUID;

public final class DeviceIdUtil {

    private static long cachedId;

    // derived from hardware and telephony identifiers, computed once and cached
    public static long getDeviceId(Context ctx) {
        // Zero doubles as "not computed yet", so a hash that fails and returns 0 is computed again
        // on the next call.
        if (cachedId == 0) {
            String abis = Build.CPU_ABI + "_" + Build.CPU_ABI2;
            String hardware = Build.HARDWARE + "_" + Build.BOARD + "_" + Build.DEVICE + "_" + Build.PRODUCT;
            String model = Build.BRAND + "_" + Build.MODEL + "_" + Build.MANUFACTURER;
            // A null part such as a missing telephony id is joined as the text "null", so the
            // string is still built.
            String serial = readImei(ctx) + "_" + Build.SERIAL + '_' + Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
            String uniqueId = abis + "|" + hardware + "|" + model + '|' + serial;
            // The UUID string is hashed again to fold it into 64 bits; getBytes here uses the
            // platform default charset.
            cachedId = hashToLong(UUID.nameUUIDFromBytes(uniqueId.getBytes()).toString());
        }
        return cachedId;
    }

    private static long hashToLong(String text) {
        try {
            return Md5Hash.md5ToLong(text);
        } catch (Exception e) {
            return 0;
        }
    }

    private static String readImei(Context ctx) {
        try {
            TelephonyManager telephonyManager = ((TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE));
            // Gives null when the telephony service is absent, and the catch also turns any
            // failure of the lookup into null.
            return telephonyManager != null ? telephonyManager.getDeviceId() : null;
        } catch (Exception e) {
            return null;
        }
    }

}
