// Stand-in for com.onesignal.OSNotificationOpenResult (OneSignal 3.x): a tapped notification.
package com.onesignal;

public class OSNotificationOpenResult {
    public OSNotification notification;
}
