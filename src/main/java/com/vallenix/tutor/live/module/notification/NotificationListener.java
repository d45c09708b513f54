package com.vallenix.tutor.live.module.notification;

import android.service.notification.StatusBarNotification;

/**
 * Receives the notifications LiveNotificationListenerService sees posted and removed.
 */
public interface NotificationListener {

    void onNotificationPosted(StatusBarNotification sbn);

    void onNotificationRemoved(StatusBarNotification sbn);

    /**
     * One notification event: action 0 posted, 1 removed.
     */
    class StatusBarNotificationWrapper {
        public final StatusBarNotification notification;
        public final int action;

        public StatusBarNotificationWrapper(StatusBarNotification notification, int action) {
            this.notification = notification;
            this.action = action;
        }
    }
}
