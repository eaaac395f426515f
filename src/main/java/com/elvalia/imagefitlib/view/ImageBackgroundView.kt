/*
 * Draws a bitmap whole inside a canvas of the current aspect ratio, over a background chosen by
 * the BackgroundEvent subtype, with the picture inset by a border that is a fraction of the
 * canvas's shorter side. onDraw fits that canvas into the view's padded area and clips to it,
 * while resultData renders the same layers into a new full-resolution bitmap. Both go through
 * drawCanvas, so the preview and the output share one layout. Each setter stores its value and
 * invalidates the view; setting the bitmap or the background also clears the cached blurred copy,
 * so the blur is rebuilt from the current state.
 */
package com.elvalia.imagefitlib.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import backgroundevent.BackgroundEvent
import com.elvalia.aspectratiorecyclerviewlib.aspectratio.model.AspectRatio
import com.elvalia.imagefitlib.FitResult
import com.elvalia.imagefitlib.ImageBackgroundResultData
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.blur.BlurModel
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.color.ColorModel
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.gradient.GradientModel
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.singlecolor.SingleColorModel
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.TextureModel
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * The picture whole, uncropped, in the middle of a canvas of the chosen aspect ratio, on the
 * chosen background and inside the chosen border. [resultData] renders the canvas with its longer
 * side as long as the picture's.
 */
class ImageBackgroundView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var bitmap: Bitmap? = null
    private var backgroundModel: BackgroundEvent? = null
    private var aspectRatio = AspectRatio.ASPECT_INS_1_1
    private var borderScale = 0f
    /**
     * Cached shrunk copy used by the blur background; null means it is rebuilt on the next draw.
     */
    private var blurredBitmap: Bitmap? = null
    /**
     * Anti-aliasing and bitmap filtering smooth the scaled picture and the enlarged blur.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

    val resultData: FitResult
        get() {
            val source = bitmap
            val result = source?.let {
                // The output keeps the picture's longer side. For a 3000×2000 picture and a 4:5
                // ratio, the height is 3000 and the width is round(3000 × 4 / 5) = 2400.
                val longSide = max(it.width, it.height)
                val width: Int
                val height: Int
                if (aspectRatio.widthRatio >= aspectRatio.heightRatio) {
                    width = longSide
                    height = (longSide.toFloat() * aspectRatio.heightRatio / aspectRatio.widthRatio).roundToInt()
                } else {
                    height = longSide
                    width = (longSide.toFloat() * aspectRatio.widthRatio / aspectRatio.heightRatio).roundToInt()
                }
                // Each read of the property draws into a fresh ARGB_8888 bitmap. With no picture
                // set, the result bitmap is null, but the background and ratio are still returned.
                Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also { output ->
                    drawCanvas(Canvas(output), it, width.toFloat(), height.toFloat())
                }
            }
            return ImageBackgroundResultData(result, backgroundModel, aspectRatio)
        }

    fun setBitmap(bitmap: Bitmap?) {
        this.bitmap = bitmap
        // The blurred cache was made from the old picture, so it is dropped.
        blurredBitmap = null
        invalidate()
    }

    fun applyBackgroundModel(backgroundModel: BackgroundEvent?) {
        this.backgroundModel = backgroundModel
        // A new background may have a different blur level, so the cache built for the old one is
        // dropped.
        blurredBitmap = null
        invalidate()
    }

    fun applyCustomAspectRatio(aspectRatio: AspectRatio) {
        this.aspectRatio = aspectRatio
        // Only the layout changes; the blurred cache does not depend on the ratio, so it is kept.
        invalidate()
    }

    fun applyBorderModel(borderScale: Float) {
        this.borderScale = borderScale
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val source = bitmap ?: return
        val availableWidth = (width - paddingLeft - paddingRight).toFloat()
        val availableHeight = (height - paddingTop - paddingBottom).toFloat()
        // Nothing is drawn before layout gives a positive area, or when padding uses up the whole
        // view.
        if (availableWidth <= 0 || availableHeight <= 0) return
        // Finds the largest canvas of the ratio that fits. In a 1080×1500 area with a 1:1 ratio,
        // scale = min(1080, 1500) = 1080, so the canvas is 1080×1080 with 210 px left above and
        // below.
        val scale = min(availableWidth / aspectRatio.widthRatio, availableHeight / aspectRatio.heightRatio)
        val canvasWidth = aspectRatio.widthRatio * scale
        val canvasHeight = aspectRatio.heightRatio * scale
        canvas.save()
        canvas.translate(paddingLeft + (availableWidth - canvasWidth) / 2f, paddingTop + (availableHeight - canvasHeight) / 2f)
        // Clipping keeps the background, including an overhanging blur image, inside the canvas
        // rectangle.
        canvas.clipRect(0f, 0f, canvasWidth, canvasHeight)
        drawCanvas(canvas, source, canvasWidth, canvasHeight)
        canvas.restore()
    }

    private fun drawCanvas(canvas: Canvas, source: Bitmap, width: Float, height: Float) {
        drawBackground(canvas, source, width, height)
        // The border in pixels comes from the shorter side: a scale of 0.1 on a 1080×1350 canvas
        // gives 108 px.
        val border = borderScale * min(width, height)
        // The picture is fitted whole into the area inside the border, so the smaller scale factor
        // wins and one pair of sides may get more space than the border.
        val scale = min((width - 2 * border) / source.width, (height - 2 * border) / source.height)
        val pictureWidth = source.width * scale
        val pictureHeight = source.height * scale
        // Centering splits any slack evenly between opposite sides.
        val left = (width - pictureWidth) / 2f
        val top = (height - pictureHeight) / 2f
        canvas.drawBitmap(source, null, RectF(left, top, left + pictureWidth, top + pictureHeight), paint)
    }

    private fun drawBackground(canvas: Canvas, source: Bitmap, width: Float, height: Float) {
        when (val model = backgroundModel) {
            is BlurModel -> {
                // Shrunk by the blur level and stretched back over the canvas, cropped to fill it.
                val blurred = blurredBitmap ?: Bitmap.createScaledBitmap(
                    source,
                    max(1, source.width / model.blurLevel),
                    max(1, source.height / model.blurLevel),
                    true
                ).also { blurredBitmap = it }
                // With blurLevel 8, a 2000×1000 picture caches a 250×125 copy. On a 1000×1000
                // canvas the scale is max(4, 8) = 8, so the copy is drawn at 2000×1000 starting at
                // left −500.
                val scale = max(width / blurred.width, height / blurred.height)
                val blurredWidth = blurred.width * scale
                val blurredHeight = blurred.height * scale
                val left = (width - blurredWidth) / 2f
                val top = (height - blurredHeight) / 2f
                canvas.drawBitmap(blurred, null, RectF(left, top, left + blurredWidth, top + blurredHeight), paint)
            }
            is ColorModel -> canvas.drawColor(model.color)
            is SingleColorModel -> canvas.drawColor(model.color)
            is GradientModel -> canvas.drawRect(0f, 0f, width, height, Paint().apply {
                // The gradient runs diagonally from the top-left corner of the canvas to its
                // bottom-right corner.
                shader = LinearGradient(0f, 0f, width, height, model.startColor, model.endColor, Shader.TileMode.CLAMP)
            })
            is TextureModel -> {
                val texture = model.bitmap
                if (texture == null) {
                    // A texture model without a bitmap falls back to plain white.
                    canvas.drawColor(Color.WHITE)
                } else {
                    canvas.drawRect(0f, 0f, width, height, Paint().apply {
                        // REPEAT tiles the texture at its own pixel size from the canvas origin
                        // instead of stretching it.
                        shader = BitmapShader(texture, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
                    })
                }
            }
            else -> canvas.drawColor(Color.BLACK)
        }
    }
}
