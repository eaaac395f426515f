/*
 * Wraps SegmentationModel and returns its blurred alpha mask, sized to the input bitmap, inside a
 * SegmentResult.
 */
package segmentation

import android.content.Context
import android.graphics.Bitmap

class Segmenter(context: Context) {

    private val model = SegmentationModel(context)

    inner class SegmentResult(val mask: Bitmap)

    fun segment(bitmap: Bitmap): SegmentResult {
        val mask = model.segment(bitmap)
        return SegmentResult(mask)
    }
}
