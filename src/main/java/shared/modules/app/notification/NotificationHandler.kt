package shared.modules.app.notification

import android.app.Application
import android.content.Intent
import android.net.Uri
import com.onesignal.OSNotificationOpenResult
import com.onesignal.OneSignal

/**
 * Opens the app when a push notification is tapped; the push's launch URL, when it has one, goes to the launcher as
 * the intent's data (a deep link).
 */
class NotificationHandler(private val application: Application) : OneSignal.NotificationOpenedHandler {

    override fun notificationOpened(result: OSNotificationOpenResult) {
        // With no launch intent for this package, the tap opens nothing.
        val intent = application.packageManager.getLaunchIntentForPackage(application.packageName) ?: return
        result.notification?.payload?.launchURL?.let { intent.data = Uri.parse(it) }
        // NEW_TASK is required to start from an Application context; CLEAR_TOP drops activities
        // above a running launcher.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        application.startActivity(intent)
    }
}
