package unnamed;

import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

/**
 * Listens for signal strength changes (LISTEN_SIGNAL_STRENGTHS) and keeps the last cellular level
 * in SignalLevel, which LiveClient.getSignalStrength reports off Wi-Fi.
 */
public final class PhoneListener extends PhoneStateListener {
    @Override
    public void onSignalStrengthsChanged(SignalStrength signalStrength) {
        super.onSignalStrengthsChanged(signalStrength);
        if (signalStrength != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            SignalLevel.level = signalStrength.getLevel();
        }
    }
}
