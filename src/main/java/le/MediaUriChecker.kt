package le

import android.net.Uri

/**
 * Tells images and videos apart by the extension of the stored path.
 */
object MediaUriChecker {

    private val imageExtensions = setOf("jpg", "jpeg", "png", "webp", "gif", "bmp", "heic", "heif")
    private val videoExtensions = setOf("mp4", "3gp", "webm", "mkv", "mov", "avi")

    /**
     * Uses the last path segment, or the whole uri: IMG.JPG gives jpg; no dot gives empty, which
     * is neither.
     */
    private fun Uri.extension() = (lastPathSegment ?: toString()).substringAfterLast('.', "").lowercase()

    fun isImageUri(uri: Uri): Boolean = uri.extension() in imageExtensions

    fun isVideoUri(uri: Uri): Boolean = uri.extension() in videoExtensions
}
