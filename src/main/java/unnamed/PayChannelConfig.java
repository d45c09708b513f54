/*
 * Per-user preference store, kept as a singleton, that holds the default payment channel. The
 * preference id follows the current session user, and getDefaultPayChannel reads an int from the
 * user-id preferences, falling back to 2110 when the stored value is 0.
 */
package unnamed;

import android.support.annotation.NonNull;

public class PayChannelConfig extends PrefStore {
    private static volatile PayChannelConfig instance;

    public static PayChannelConfig getInstance() {
        // Double-checked locking on a volatile field creates exactly one instance, even when
        // threads race.
        if (instance == null) {
            synchronized (PayChannelConfig.class) {
                if (instance == null) {
                    instance = new PayChannelConfig();
                }
            }
        }
        return instance;
    }

    private static String ADDRESS_LIST_KEY = "address.list";
    public static String DEFAULT_PAY_CHANNEL_KEY = "default.pay.channel";

    private PayChannelConfig() {
    }

    @Override
    public final int getPrefId() {
        return UserSession.instance.getUserId();
    }


    public final int getDefaultPayChannel() {
        int channel = loadInt(getConfigStore(), DEFAULT_PAY_CHANNEL_KEY);
        // none chosen yet: WeChat Pay (2110), the first channel the checkout offers
        return channel != 0 ? channel : 2110;
    }

    @NonNull
    public static PrefsStore getConfigStore() {
        return FbPrefStore.getInstance().getUserIdPrefs();
    }
}
