/*
 * Process-wide holder for the logging settings, the current device header and the sender. It is
 * created lazily with double-checked locking on a volatile field.
 */
package unnamed;

import com.zensazo.android.common.frog.utils.FrogHelper;

public class FrogManager {
    private static volatile FrogManager instance;

    public FrogSettings settings;
    public FrogHeader header;
    public FrogItemListener sender = null;

    public static FrogManager getInstance() {
        if (instance == null) {
            synchronized (FrogManager.class) {
                if (instance == null) {
                    instance = new FrogManager();
                }
            }
        }
        return instance;
    }

    /**
     * Settings must be set before updateHeader runs, since that method reads them without a null
     * check.
     */
    public static void setSettings(FrogSettings s) {
        getInstance().settings = s;
    }

    /**
     * Rebuilds the header from the current settings and app version, with a null user id becoming
     * 0.
     */
    public final void updateHeader() {
        header = FrogHelper.createHeader(AppHelper.getAppContext(), this.settings.getUserId() == null ? 0L : this.settings.getUserId().intValue(), DeviceUtils.getVersionName(), this.settings.getDeviceId());
    }

    /**
     * Apps supply the product id, the enable flag, the device id and the user id; the override
     * flag and the timeout default to null and 0.
     */
    public abstract static class FrogSettings {
        public abstract int getProductId();

        public abstract boolean isEnabled();

        public abstract String getDeviceId();

        public Boolean getOverrideFlag() {
            return null;
        }

        public abstract Integer getUserId();

        public long getTimeoutMillis() {
            return 0;
        }
    }
}
