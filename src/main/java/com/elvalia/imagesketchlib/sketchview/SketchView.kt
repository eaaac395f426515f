package com.elvalia.imagesketchlib.sketchview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.elvalia.imagesketchlib.SketchMode
import com.elvalia.imagesketchlib.progresscontroller.ProgressViewState
import com.elvalia.imagesketchlib.sketchdownloader.SketchDownloadState
import io.reactivex.Observable
import resource.Resource
import kotlin.math.max
import kotlin.math.min

/**
 * Shows the photo with its sketch lines laid as the latest state asks (at a preview size), and
 * makes the full-size result on request.
 */
class SketchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    private var source: Bitmap? = null
    private var sketch: Bitmap? = null
    private var background: Bitmap? = null
    private var sketchMode = SketchMode.SKETCH_NONE
    private var brushType = BrushType.NORMAL
    private var lastState: SketchViewState? = null

    private var previewSource: Bitmap? = null
    private var previewSketch: Bitmap? = null

    /** The picture at full size with the lines laid on it; the photo itself while no lines are. */
    val resultBitmapObservable: Observable<Resource<Bitmap>>
        get() = Observable.fromCallable<Resource<Bitmap>> {
            Resource.success(compose(checkNotNull(source) { "No photo to sketch" }, sketch))
        }.onErrorReturn { Resource.error(null, it) }

    override fun setImageBitmap(bm: Bitmap?) {
        source = bm
        previewSource = bm?.let(::previewOf)
        previewSketch = null
        render()
    }

    fun getLastSketchViewState(): SketchViewState? = lastState

    fun setSketchViewState(state: SketchViewState) {
        lastState = state
        sketchMode = state.sketchMode
        val completed = (state.downloadState as? SketchDownloadState.Completed)?.sketchBitmap
        if (completed != sketch) {
            sketch = completed
            previewSketch = null
        }
        render()
    }

    fun setSketchMode(sketchMode: SketchMode) {
        this.sketchMode = sketchMode
        render()
    }

    fun setBrushType(brushType: BrushType) {
        this.brushType = brushType
        render()
    }

    fun setSingleBackgroundData(data: SingleBackgroundData?) {
        background = data?.bitmap
        render()
    }

    /** The edit panel opened: the preview follows the current state. */
    fun startSketching() {
        render()
    }

    /** The edit panel closed; renders run at once, so none is left to stop. */
    fun cancelSketching() = Unit

    fun clearResources() {
        super.setImageBitmap(null)
        source = null
        sketch = null
        background = null
        previewSource = null
        previewSketch = null
    }

    private fun render() {
        val photo = previewSource ?: return
        previewSketch = previewSketch ?: sketch?.let { Bitmap.createScaledBitmap(it, photo.width, photo.height, true) }
        super.setImageBitmap(compose(photo, previewSketch))
    }

    private fun compose(photo: Bitmap, lines: Bitmap?): Bitmap {
        if (lines == null || sketchMode == SketchMode.SKETCH_NONE) return photo
        val progress = lastState?.progressViewState ?: ProgressViewState()
        val sized = if (lines.width == photo.width && lines.height == photo.height) lines
        else Bitmap.createScaledBitmap(lines, photo.width, photo.height, true)
        return drawSketch(
            photo, sized,
            background.takeIf { sketchMode == SketchMode.SKETCH_SINGLE_BG }, sketchMode,
            lastState?.sketchColor?.color ?: Color.BLACK, progress, brushType
        )
    }

    companion object {
        private const val PREVIEW_SIZE = 1080

        private fun previewOf(bitmap: Bitmap): Bitmap {
            val scale = PREVIEW_SIZE.toFloat() / max(bitmap.width, bitmap.height)
            if (scale >= 1f) return bitmap
            return Bitmap.createScaledBitmap(bitmap, max(1, (bitmap.width * scale).toInt()), max(1, (bitmap.height * scale).toInt()), true)
        }

        /**
         * Lays the lines of [sketch] (same size as [photo]) in [lineColor] on the mode's ground: white,
         * the photo, or the background (white until it has come). The progress raises the lines'
         * strength, the opacity scales how much they cover.
         */
        fun drawSketch(
            photo: Bitmap, sketch: Bitmap, background: Bitmap?, sketchMode: SketchMode,
            lineColor: Int, progress: ProgressViewState, brushType: BrushType
        ): Bitmap {
            val width = photo.width
            val height = photo.height
            val ground = IntArray(width * height)
            when {
                sketchMode == SketchMode.SKETCH_COLOR -> photo.getPixels(ground, 0, width, 0, 0, width, height)
                background != null -> Bitmap.createScaledBitmap(background, width, height, true)
                    .getPixels(ground, 0, width, 0, 0, width, height)
                else -> ground.fill(Color.WHITE)
            }
            val edges = IntArray(width * height)
            sketch.getPixels(edges, 0, width, 0, 0, width, height)
            val gain = 0.5f + progress.progress / 25f
            val opacity = progress.opacity / 100f
            for (i in ground.indices) {
                val edge = when (brushType) {
                    BrushType.NORMAL -> Color.red(edges[i])
                    BrushType.VERTICAL -> Color.green(edges[i])
                    BrushType.HORIZONTAL -> Color.blue(edges[i])
                }
                val a = min(1f, edge * gain / 255f) * opacity
                val g = ground[i]
                ground[i] = Color.rgb(
                    (Color.red(g) + (Color.red(lineColor) - Color.red(g)) * a).toInt(),
                    (Color.green(g) + (Color.green(lineColor) - Color.green(g)) * a).toInt(),
                    (Color.blue(g) + (Color.blue(lineColor) - Color.blue(g)) * a).toInt()
                )
            }
            return Bitmap.createBitmap(ground, width, height, Bitmap.Config.ARGB_8888)
        }
    }
}
