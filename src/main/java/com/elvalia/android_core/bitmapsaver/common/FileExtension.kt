/*
 * Pairs a file suffix with the Bitmap compress format written under it.
 */
package com.elvalia.android_core.bitmapsaver.common

import android.graphics.Bitmap

enum class FileExtension(val extensionName: String, val compressFormat: Bitmap.CompressFormat) {
    JPEG(".jpg", Bitmap.CompressFormat.JPEG)
}
