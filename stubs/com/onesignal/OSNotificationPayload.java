// Stand-in for com.onesignal.OSNotificationPayload (OneSignal 3.x): the data a push carries.
package com.onesignal;

import org.json.JSONObject;

public class OSNotificationPayload {
    public String title;
    public String body;
    public String launchURL;
    public JSONObject additionalData;
}
