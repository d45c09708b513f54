package unnamed;

import android.telephony.CellSignalStrength;

/**
 * The last cellular signal level seen (a CellSignalStrength.SIGNAL_STRENGTH_* value); unknown until
 * a listener sets it.
 */
public final class SignalLevel {
    public static volatile int level = CellSignalStrength.SIGNAL_STRENGTH_NONE_OR_UNKNOWN;

    private SignalLevel() {
    }
}
