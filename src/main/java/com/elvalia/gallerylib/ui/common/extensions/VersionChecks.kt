package com.elvalia.gallerylib.ui.common.extensions

import android.os.Build

internal object VersionChecks {
    /**
     * TIRAMISU is API 33 and UPSIDE_DOWN_CAKE is API 34.
     */
    fun isAndroid13OrLater() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
    fun isAndroid14OrLater() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE

    // From Android 13 READ_EXTERNAL_STORAGE grants no media access.
    fun isReadExternalStorageDeprecated() = isAndroid13OrLater()
}

/**
 * Whether the system has the per-media read permissions (READ_MEDIA_*).
 */
internal fun isMediaPermissionsSupported() = VersionChecks.isAndroid13OrLater()

/**
 * Formats a video duration in milliseconds as m:ss, e.g. 75000 as 1:15.
 */
internal fun formatDuration(durationMillis: Long): String {
    // Integer division drops the rest, so 75999 ms also gives 1:15; minutes are not folded into
    // hours, so 3600000 gives 60:00.
    val totalSeconds = durationMillis / 1000
    return "%d:%02d".format(totalSeconds / 60, totalSeconds % 60)
}
