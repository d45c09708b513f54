package unnamed;

import android.content.Intent;

/**
 * Wraps a received intent with no accessors beyond those of BroadcastIntent.
 */
@Deprecated
public final class LegacyIntent extends BroadcastIntent {
    public LegacyIntent(Intent intent) {
        super(intent);
    }
}
