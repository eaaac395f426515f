/*
 * Saves the StickerView children of a container into a Bundle and rebuilds them after a
 * recreation. saveState writes, under a shared key prefix, a count and then, for each index, the
 * 3×3 matrix values, the position, the drawable id and the file path. loadState reads these back
 * in order, decodes each picture and adds a new StickerView with restored BaseData. Both calls
 * must use the same prefix.
 */
package com.elvalia.canvastext

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.ViewGroup
import androidx.core.view.children
import com.elvalia.sticker.StickerView
import stickerresources.R

/**
 * Saves the stickers of a container into a bundle (source, matrix and position of each) and puts
 * them back into the container after a recreation.
 */
class StickerViewStateHelper {

    fun saveState(outState: Bundle, container: ViewGroup, keyPrefix: String?) {
        // Index order follows child order, so loadState adds the stickers back in the same
        // stacking order.
        val stickers = container.children.filterIsInstance<StickerView>().toList()
        // A distinct prefix lets several containers share one Bundle.
        val prefix = keyPrefix ?: KEY_PREFIX
        outState.putInt(prefix + "count", stickers.size)
        stickers.forEachIndexed { i, sticker ->
            val values = FloatArray(9)
            sticker.stickerData.canvasMatrix.getValues(values)
            outState.putFloatArray(prefix + "matrix$i", values)
            outState.putFloatArray(prefix + "pos$i", floatArrayOf(sticker.stickerData.xPos, sticker.stickerData.yPos))
            outState.putInt(prefix + "res$i", sticker.drawableRes)
            outState.putString(prefix + "path$i", sticker.filePath)
        }
    }

    fun loadState(activity: Activity?, savedState: Bundle, container: ViewGroup, containerId: Int, keyPrefix: String?) {
        activity ?: return
        val prefix = keyPrefix ?: KEY_PREFIX
        val removeIcon = BitmapFactory.decodeResource(activity.resources, R.drawable.sticker_remove_text)
        val scaleIcon = BitmapFactory.decodeResource(activity.resources, R.drawable.sticker_scale_text)
        for (i in 0 until savedState.getInt(prefix + "count")) {
            val res = savedState.getInt(prefix + "res$i")
            val path = savedState.getString(prefix + "path$i")
            // A non-zero drawable id wins over the path; a picture that fails to decode is
            // skipped, and the rest are still restored.
            val bitmap: Bitmap = (if (res != 0) BitmapFactory.decodeResource(activity.resources, res) else BitmapFactory.decodeFile(path))
                ?: continue
            val data = BaseData()
            savedState.getFloatArray(prefix + "matrix$i")?.let { data.canvasMatrix.setValues(it) }
            savedState.getFloatArray(prefix + "pos$i")?.let {
                data.xPos = it[0]
                data.yPos = it[1]
                // Marking the data placed keeps DecorateView.onSizeChanged from re-centring the
                // restored sticker.
                data.isPlaced = true
            }
            container.addView(StickerView(activity, bitmap, data, removeIcon, scaleIcon, res, path, false))
        }
    }

    private companion object {
        const val KEY_PREFIX = "sticker_view_state_"
    }
}
