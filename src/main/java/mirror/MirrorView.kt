/*
 * Draws a picture through an optional Mirror, scaled to fit inside the padding. setBitmap and
 * setMirror store their input, drop the cached result and request a redraw. getDrawnBitmap renders
 * the mirrored copy once, at the source's pixel size, and keeps it until either input changes;
 * onDraw only scales that cached picture.
 */
package mirror

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * Shows the picture through the chosen mirror, fitted and centred; [getDrawnBitmap] gives the
 * mirrored picture at its full size.
 */
class MirrorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var bitmap: Bitmap? = null
    private var mirror: Mirror? = null
    /**
     * Cached mirrored result; null means it must be rendered again.
     */
    private var drawn: Bitmap? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

    fun setBitmap(bitmap: Bitmap?) {
        this.bitmap = bitmap
        // Without clearing the cache, the next draw would keep showing the result for the old
        // picture.
        drawn = null
        invalidate()
    }

    fun setMirror(mirror: Mirror?) {
        this.mirror = mirror
        drawn = null
        invalidate()
    }

    /** The picture with the mirror applied; the picture itself without a mirror. */
    fun getDrawnBitmap(): Bitmap? {
        val source = bitmap ?: return null
        val currentMirror = mirror ?: return source
        // Reusing the cache means the mirror is rendered once per change of input, not on every
        // frame.
        drawn?.let { return it }
        val result = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
        currentMirror.draw(Canvas(result), source, paint)
        drawn = result
        return result
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val picture = getDrawnBitmap() ?: return
        val matrix = Matrix().apply {
            // CENTER keeps the aspect ratio and centres the picture. A 1000x500 picture in a
            // 400x400 content area scales by 0.4 to 400x200 and is shifted down 100 pixels.
            setRectToRect(
                RectF(0f, 0f, picture.width.toFloat(), picture.height.toFloat()),
                RectF(paddingLeft.toFloat(), paddingTop.toFloat(), (width - paddingRight).toFloat(), (height - paddingBottom).toFloat()),
                Matrix.ScaleToFit.CENTER
            )
        }
        canvas.drawBitmap(picture, matrix, paint)
    }
}
