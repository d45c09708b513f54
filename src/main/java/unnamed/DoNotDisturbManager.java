/*
 * Singleton observer that enforces do-not-disturb during a live room. When LiveNotificationCenter
 * reports a newly posted notification and do-not-disturb is on, it clears every notification
 * through the listener service that the center holds weakly. Do-not-disturb counts as on only when
 * this app is an enabled notification listener and a per-user preference flag is true.
 */
package unnamed;

import android.os.Build;
import android.service.notification.NotificationListenerService;

import com.vallenix.tutor.live.LiveAndroid;
import com.vallenix.tutor.live.frog.IFrogLogger;
import com.vallenix.tutor.live.module.notification.NotificationListener;

import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

public class DoNotDisturbManager implements Observer {

    private static volatile DoNotDisturbManager sInstance;

    public int roomId;

    public IFrogLogger frogLogger;

    private static final String TAG = "avk";
    private static final String KEY_DO_NOT_DISTURB = TAG + "key.do.not.disturb";

    private DoNotDisturbManager() {

    }

    public static DoNotDisturbManager getInstance() {
        // Double-checked locking; the volatile field keeps other threads from seeing a half-built
        // instance.
        if (sInstance == null) {
            synchronized (DoNotDisturbManager.class) {
                if (sInstance == null) {
                    sInstance = new DoNotDisturbManager();
                }
            }
        }
        return sInstance;
    }

    @Override
    public void update(Observable o, Object arg) {
        if (!(arg instanceof NotificationListener.StatusBarNotificationWrapper)) {
            return;
        }
        // Action 0 marks a posted notification, as LiveNotificationCenter wraps them; removals,
        // wrapped as 1, are ignored.
        if (((NotificationListener.StatusBarNotificationWrapper)arg).action != 0) {
            return;
        }
        if (DoNotDisturbManager.isEnabled()) {
            LiveNotificationCenter center = LiveNotificationCenter.getInstance();
            // NotificationListenerService is available from API 18 on, so older devices skip
            // cancelling.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                NotificationListenerService service = center.serviceRef.get();
                if (service != null) {
                    service.cancelAllNotifications();
                }
            }
        }
    }

    /**
     * Check if "Do not disturb" is enabled.
     *
     * @return True if "Do not disturb" is enabled.
     */
    public static boolean isEnabled() {
        return LiveNotificationCenter.isListenerEnabled()
            && isDoNotDisturbSet();
    }

    /**
     * One key per user: with user id 42 this gives avkkey.do.not.disturb.42.
     */
    private static String buildKey() {
        return String.format(Locale.getDefault(), "%s.%d",
            KEY_DO_NOT_DISTURB, LiveAndroid.getConfig().getUserId());
    }

    private static boolean isDoNotDisturbSet() {
        // An unset key reads as false, so do-not-disturb stays off until a value is stored.
        return PreferenceStore.defaultStore().getBoolean(buildKey(), false);
    }
}
