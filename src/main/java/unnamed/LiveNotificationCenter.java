/*
 * Singleton Observable that forwards notification-listener callbacks to its observers, such as
 * DoNotDisturbManager. Each posted notification is wrapped with action 0 and each removed one with
 * action 1. Static helpers check whether the app is an enabled notification listener and, if it is
 * and the device runs API 18 or later, start the listener service. serviceRef stays null until it
 * is assigned.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import com.vallenix.tutor.live.LiveAndroid;
import com.vallenix.tutor.live.module.notification.LiveNotificationListenerService;
import com.vallenix.tutor.live.module.notification.NotificationListener;

import java.lang.ref.WeakReference;
import java.util.Observable;

public class LiveNotificationCenter extends Observable implements NotificationListener {

    static private volatile LiveNotificationCenter sInstance;

    public WeakReference<LiveNotificationListenerService> serviceRef;

    private LiveNotificationCenter() {
        super();
    }

    public static LiveNotificationCenter getInstance() {
        if (sInstance == null) {
            synchronized (LiveNotificationCenter.class) {
                if (sInstance == null) {
                    sInstance = new LiveNotificationCenter();
                }
            }
        }
        return sInstance;
    }

    public final void onNotificationPosted(StatusBarNotification sbn) {
        // java.util.Observable notifies observers only after setChanged, so each callback marks
        // the change first.
        this.setChanged();
        this.notifyObservers(new StatusBarNotificationWrapper(sbn, 0));
    }

    public final void onNotificationRemoved(StatusBarNotification sbn) {
        this.setChanged();
        this.notifyObservers(new StatusBarNotificationWrapper(sbn, 1));
    }

    public static void startListenerService() {
        // Starting the service is skipped below API 18 or when the user has not enabled the
        // listener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2
                && isListenerEnabled()) {
            getAppContext().startService(new Intent(getAppContext(),
                    LiveNotificationListenerService.class));
        }
    }

    static boolean isListenerEnabled() {
        // The secure setting lists enabled listeners as colon-separated flattened component names,
        // and the app counts as enabled when any entry's package equals its own. For example, with
        // package p the value p/.Svc:q/.Other matches on its first entry. A missing or empty
        // setting, or entries that fail to parse, give false.
        String fullName = getAppContext().getPackageName();
        String path = Settings.Secure.getString(getAppContext().getContentResolver(),
                "enabled_notification_listeners");
        if (!TextUtils.isEmpty(path)) {
            for (String listener : path.split(":")) {
                ComponentName component = ComponentName.unflattenFromString(listener);
                if (component != null && TextUtils.equals(fullName, component.getPackageName())) {
                    return true;
                }
            }
        }
        return false;
    }

    private static Context getAppContext() {
        return LiveAndroid.getApplication().getApplicationContext();
    }
}
