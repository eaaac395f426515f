/*
 * Models what stands behind the subject as a closed set of cases; the image cases carry a bitmap,
 * while Original and Transparent carry none.
 */
package backgrounds

import android.graphics.Bitmap

/** What stands behind the subject. */
sealed class Background(open val bitmap: Bitmap? = null) {
    object Original : Background()
    class AssetImage(override val bitmap: Bitmap?) : Background(bitmap)
    class GalleryImage(override val bitmap: Bitmap?) : Background(bitmap)
    class CustomImage(override val bitmap: Bitmap?) : Background(bitmap)
    object Transparent : Background()
}

class BackgroundResult(val background: Background?)
