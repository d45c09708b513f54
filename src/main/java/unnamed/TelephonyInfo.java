/*
 * Wraps the telephony service to read the phone number, device id and a carrier name taken from
 * the subscriber id. A failure in any call, including an absent service, becomes an empty string.
 */
package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public final class TelephonyInfo {

    /**
     * Can be null when no telephony service exists; each method's catch then turns the resulting
     * exception into an empty result.
     */
    private TelephonyManager telephonyManager;
    private String subscriberId;

    public TelephonyInfo(Context ctx) {
        telephonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public final String getPhoneNumber() {
        try {
            return telephonyManager.getLine1Number();
        } catch (Exception e) {
            return "";
        }
    }

    // carrier is derived from the subscriber id prefix
    public final String getCarrierName() {
        String carrier = "";
        try {
            // Stored in a field, so if this read throws, the value from an earlier call is used
            // instead.
            subscriberId = telephonyManager.getSubscriberId();
        } catch (Exception e) {}
        if (TextUtils.isEmpty(subscriberId)) {
            return "";
        }
        if (subscriberId.startsWith("46000") || subscriberId.startsWith("46002")) {
            carrier = "mobile";
        } else if (subscriberId.startsWith("46001")) {
            carrier = "unicom";
        } else if (subscriberId.startsWith("46003")) {
            carrier = "telecom";
        }
        return carrier;
    }

    public final String getDeviceId() {
        try {
            return telephonyManager.getDeviceId();
        } catch (Exception e) {
            return "";
        }
    }

}
