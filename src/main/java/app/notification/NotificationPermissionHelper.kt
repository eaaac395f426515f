/*
 * Shows the notification permission dialog at most once per process. It shows only on Android 13
 * and above, when the permission is missing and the system is not asking for a rationale.
 */
package app.notification

import android.Manifest
import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import com.elvalia.dialogslib.notificationpermission.NotificationPermissionFragment
import ya.PermissionUtils

object NotificationPermissionHelper {

    private var notificationRequested: Boolean = false

    fun requestPermission(activity: AppCompatActivity?) {
        activity ?: return

        if (notificationRequested) {
            return
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return
        }

        if (PermissionUtils.hasPermission(
                activity.applicationContext,
                Manifest.permission.POST_NOTIFICATIONS
            )
        ) {
            return
        }

        // After an earlier denial the rationale flag is true, and this path shows nothing.
        if (activity.shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
            return
        }

        notificationRequested = true
        NotificationPermissionFragment().show(activity.supportFragmentManager, null)
    }
}
