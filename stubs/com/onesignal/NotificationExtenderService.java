// Stand-in for com.onesignal.NotificationExtenderService (OneSignal 3.x): the push service starts it with each push
// (extras "title", "body", "launchURL" and "additionalData" as JSON); onNotificationProcessing returning true means
// the push is handled and not shown.
package com.onesignal;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class NotificationExtenderService extends Service {
    protected abstract boolean onNotificationProcessing(OSNotificationReceivedResult receivedResult);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            OSNotificationReceivedResult result = new OSNotificationReceivedResult();
            result.payload = new OSNotificationPayload();
            result.payload.title = intent.getStringExtra("title");
            result.payload.body = intent.getStringExtra("body");
            result.payload.launchURL = intent.getStringExtra("launchURL");
            String data = intent.getStringExtra("additionalData");
            try {
                result.payload.additionalData = data == null ? null : new JSONObject(data);
            } catch (JSONException ignored) {
                result.payload.additionalData = null;
            }
            // The result is ignored and nothing is shown; OneSignal displays the push when false
            // is returned.
            onNotificationProcessing(result);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
