/*
 * Notification listener service that hands every posted and removed status-bar notification to the
 * LiveNotificationCenter singleton. It publishes itself to that center through a weak reference
 * while it exists.
 */
package com.vallenix.tutor.live.module.notification;

import android.os.Build;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.support.annotation.RequiresApi;

import java.lang.ref.WeakReference;

import unnamed.LiveNotificationCenter;

@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
public class LiveNotificationListenerService extends NotificationListenerService {
    @Override
    public void onCreate() {
        super.onCreate();
        LiveNotificationCenter center = LiveNotificationCenter.getInstance();
        // A weak reference lets the center reach the service without keeping it from being
        // garbage-collected.
        center.serviceRef = new WeakReference<>(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LiveNotificationCenter center = LiveNotificationCenter.getInstance();
        if (center.serviceRef != null) {
            // clear() empties the reference but leaves serviceRef non-null, so users of the center
            // must check get() for null.
            center.serviceRef.clear();
        }
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        LiveNotificationCenter.getInstance().onNotificationPosted(sbn);
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        LiveNotificationCenter.getInstance().onNotificationRemoved(sbn);
    }
}
