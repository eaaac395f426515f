/*
 * Animates a GIF inside a sticker: setFile decodes it and records a start time, and each draw
 * picks the frame for the elapsed time and requests the next frame.
 */
package com.elvalia.gif

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Movie
import android.os.SystemClock
import com.elvalia.canvastext.BaseData
import com.elvalia.sticker.StickerView
import java.io.File

/**
 * A GIF sticker: shows the first frame until setFile gives the GIF file, then plays it.
 */
class GifImageView(
    context: Context,
    bitmap: Bitmap,
    baseData: BaseData?,
    removeIcon: Bitmap?,
    scaleIcon: Bitmap?,
    drawableRes: Int,
    filePath: String?
) : StickerView(context, bitmap, baseData, removeIcon, scaleIcon, drawableRes, filePath, true) {

    private var movie: Movie? = null
    private var startTime = 0L

    @Suppress("DEPRECATION")
    fun setFile(file: File, path: String?) {
        if (!file.exists()) return
        movie = Movie.decodeFile(path ?: file.absolutePath)
        startTime = SystemClock.uptimeMillis()
        invalidate()
    }

    @Suppress("DEPRECATION")
    override fun drawContent(canvas: Canvas) {
        val gif = movie
        // With no movie or a zero duration the sticker's own bitmap is drawn, which also keeps the
        // modulo below from dividing by zero.
        if (gif == null || gif.duration() <= 0) {
            super.drawContent(canvas)
            return
        }
        // Playback loops: for a 1200 ms GIF, 2500 ms after setFile the frame at 100 ms is shown.
        gif.setTime(((SystemClock.uptimeMillis() - startTime) % gif.duration()).toInt())
        canvas.save()
        canvas.scale(contentWidth() / gif.width(), contentHeight() / gif.height(), data.xPos, data.yPos)
        gif.draw(canvas, data.xPos, data.yPos)
        canvas.restore()
        postInvalidateOnAnimation()
    }
}
