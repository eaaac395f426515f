// Stand-in for com.onesignal.OSNotificationReceivedResult (OneSignal 3.x): a push as it arrives.
package com.onesignal;

public class OSNotificationReceivedResult {
    public OSNotificationPayload payload;
}
