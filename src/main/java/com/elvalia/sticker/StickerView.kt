package com.elvalia.sticker

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import com.elvalia.canvastext.BaseData
import com.elvalia.canvastext.DecorateView

/**
 * A sticker over the picture: its bitmap, drawn at (xPos, yPos) through the data's matrix. The
 * drawable id or the file path tell where the bitmap came from, so a saved state can load it again.
 */
open class StickerView(
    context: Context,
    val stickerBitmap: Bitmap,
    baseData: BaseData?,
    removeIcon: Bitmap?,
    scaleIcon: Bitmap?,
    val drawableRes: Int,
    val filePath: String?,
    val isGif: Boolean
) : DecorateView(context, baseData ?: BaseData(), removeIcon, scaleIcon) {

    /**
     * The same object as the view's data, so changes made through it move the sticker.
     */
    val stickerData: BaseData get() = data

    /**
     * Bitmap filtering smooths the sticker when the matrix scales or rotates it.
     */
    val stickerPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

    /**
     * Sizes are in the bitmap's pixels, before the matrix.
     */
    override fun contentWidth() = stickerBitmap.width.toFloat()

    override fun contentHeight() = stickerBitmap.height.toFloat()

    override fun drawContent(canvas: Canvas) {
        // Drawing a recycled bitmap throws, so a recycled one is skipped and the sticker draws
        // nothing.
        if (!stickerBitmap.isRecycled) {
            canvas.drawBitmap(stickerBitmap, data.xPos, data.yPos, stickerPaint)
        }
    }
}
