/*
 * Composites a photo, its segmentation mask and chosen effects into one picture. onDraw draws it
 * on screen and getResultBitmap draws it off screen at the photo's own resolution, both in the
 * same layer order. Background and shape loads arrive through RxJava subscriptions observed on the
 * main thread, while a coroutine traces the mask border into a blurred drop shadow off the main
 * thread. Three matrices hold user edits: transformMatrix moves every layer above the base
 * picture, zoomMatrix places the shape bitmaps, and motionMatrix anchors a trail of fading copies
 * of the cut-out subject. Gesture callbacks only edit these matrices and invalidate, and the
 * saved-state methods carry them across recreation. After a new photo or size, fitMatrix must be
 * recomputed before the motion trail and viewBounds, because both read it.
 */
package com.elvalia.segmentationuilib

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Shader
import android.os.Parcelable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

import backgrounds.Background
import backgrounds.BackgroundResult
import backgrounds.BackgroundResultLoader

import com.elvalia.imagenativelib.blur.ImageBlur
import com.elvalia.opencvlib.OpenCVLib
import com.elvalia.segmentationuilib.data.SegmentationViewConfiguration
import com.elvalia.segmentationuilib.views.background.backgroundloader.BackgroundLoadResult
import com.elvalia.segmentationuilib.views.main.segmentation.SegmentationStatus
import com.elvalia.japperlib.data.Status
import resource.Resource
import com.elvalia.segmentationuilib.views.spiral.japper.ShapeScaleType
import com.elvalia.segmentationuilib.views.spiral.shapeloader.ShapeLoadResult

import extensions.disposeIfNeeded
import extensions.runIfValid

import gestures.GestureDetectors
import gestures.MoveDetector
import gestures.RotationDetector
import gestures.ScaleDetector

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import motion.MotionItem

import shapes.ShapeResult
import shapes.ShapeResultLoader

import util.animateMatrix
import util.applyColorTint

import kotlin.math.max
import kotlin.math.min
import kotlin.math.sign

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SegmentationView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attributeSet, defStyleAttr), MoveDetector.Listener, ScaleDetector.Listener,
    RotationDetector.Listener {

    /**
     * MAX_BLUR_LEVEL is the level forced when saved fragment state reports blur. scaleRatioHelper
     * shrinks NORMAL shapes: dividing the shape size by 0.9 before fitting leaves them at 90
     * percent of viewBounds. For example, a 1000 px wide shape in a 900 px wide viewBounds gets
     * scale 900 / 1111.1 = 0.81, so it is drawn 810 px wide.
     */
    companion object {
        private const val MAX_BLUR_LEVEL = 5
        private const val scaleRatioHelper = 0.9f
    }

    /**
     * FROM_SAVED_STATE makes the next updateMotionItemMatrixOf keep the restored zoomMatrix
     * instead of refitting the shape. It then flips back to FROM_USER, so later shape loads are
     * refitted again.
     */
    enum class OpenType {
        FROM_USER,
        FROM_SAVED_STATE
    }

    /**
     * Filled over the whole view before clipping in onDraw, so it shows around the fitted photo.
     */
    private val backgroundColor =
        ContextCompat.getColor(context, R.color.segmentationuilib_frg_bg_color)

    private var openType: OpenType = OpenType.FROM_USER

    /**
     * Its isLoading flag lets the motionMatrix animation in setCurrentSegmentationType start only
     * once. notifyFragmentSavedStateChanges sets it too, which stops that later call from starting
     * a second animation.
     */
    private val loadingState = Loading()

    private var backgroundResult: BackgroundResult? = null
    private var shapeLoadResult: ShapeLoadResult? = null
    private var shapeResult: ShapeResult? = null

    /**
     * The source photo, drawn as the base layer and again through the mask as the cut-out subject.
     */
    private var bitmap: Bitmap? = null
    /**
     * Mask whose opaque pixels select the subject. It is drawn first in each masked layer so
     * backgroundPaint's SRC_IN keeps only the photo pixels under it, and generateShadowPath traces
     * its border.
     */
    private var editedMaskBitmap: Bitmap? = null
    /**
     * View-sized bitmap holding the blurred shadow. generateShadowPath creates it once, after the
     * view has a size, and clears and redraws it for each new mask.
     */
    private var shadowBitmap: Bitmap? = null

    /**
     * fitMatrix maps photo pixels into the view, scaled to fit and centered. bitmapBounds is the
     * photo's size, viewBounds is the photo's rectangle on screen (fitMatrix applied to
     * bitmapBounds), and viewRect is the whole view from onSizeChanged.
     */
    private val fitMatrix = Matrix()
    private val bitmapBounds = RectF()
    private val viewBounds = RectF()
    private var viewRect = RectF()

    /**
     * zoomMatrix places the shape bitmaps in view space. shapeBounds holds the first shape
     * bitmap's size and gives onShapeRotate its pivot.
     */
    private val zoomMatrix = Matrix()
    private val shapeBounds = RectF()

    private var segmentationType: SegmentationType? = null

    private val shapeLoader = ShapeResultLoader(context)
    private var shapeDisposable: Disposable? = null

    /**
     * Start position of the motion trail. updateMotionItemMatrices rebuilds each MotionItem matrix
     * as this matrix plus a growing translation toward fitMatrix.
     */
    private val motionMatrix = Matrix()
    private val motionItems = ArrayList<MotionItem>()

    /**
     * Holds blur level, motion item count, trail alpha, brush size and tint. It is saved with the
     * view state and replaced as a whole on restore.
     */
    private var configuration = SegmentationViewConfiguration()

    /**
     * Receives this view as listener for move, scale and rotation; onTouchEvent asks it for the
     * detectors that match the current segmentationType.
     */
    private val touchHandlers = GestureDetectors(this)

    private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        isFilterBitmap = true
    }
    /**
     * shapePaint draws the base layer (photo, background image or blurred copy). Its saturation
     * filter from setSaturation therefore changes the whole base picture, not the shape bitmaps,
     * which use shapeColorPaint.
     */
    private val shapePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        isFilterBitmap = true
    }
    /**
     * Drawn after the mask inside a separate layer, SRC_IN keeps the photo only where the mask is
     * opaque. setBackgroundSaturation also puts its filter on this paint, so it colors the cut-out
     * subject and the motion copies.
     */
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        isFilterBitmap = true
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    }
    private val backgroundSaturationMatrix = ColorMatrix()
    private val shapeColorPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        isFilterBitmap = true
    }
    private val motionPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        isFilterBitmap = true
    }

    /**
     * True while shapePaint follows backgroundSaturation, as with the Original background.
     * updateSaturationState sets it false once an image background loads and true again when
     * Original returns. shapeSaturation keeps the value set through setSaturation while the link
     * is off.
     */
    private var isSaturated = true
    private var backgroundSaturation = 1.0f
    private var shapeSaturation = 1.0f

    /**
     * Scratch storage reused by the gesture callbacks so they allocate nothing per event;
     * touchPoint holds a focus point while it is mapped.
     */
    private val touchPoint = FloatArray(2)
    private val inverseMatrix = Matrix()
    private val tempInverseMatrix = Matrix()
    private var backgroundDisposable: Disposable? = null

    /**
     * Tiled across viewBounds in onDraw when the background is Transparent; getResultBitmap leaves
     * those pixels transparent instead.
     */
    private val patternBitmap =
        BitmapFactory.decodeResource(resources, R.drawable.ic_dama_pattern)
    private val patternShader = BitmapShader(
        patternBitmap,
        Shader.TileMode.REPEAT,
        Shader.TileMode.REPEAT
    )
    private val patternPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        shader = patternShader
    }

    /**
     * Strokes and fills the mask border. updateShapeMatrix sets its stroke width and blur in photo
     * pixels, and the stroke widens the traced outline by half that width on each side.
     */
    private val shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL_AND_STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        color = Color.BLACK
    }

    /**
     * Wipes shadowBitmap to fully transparent before a new shadow is drawn onto it.
     */
    private val clearPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }
    /**
     * shadowJob keeps only the latest shadow computation. The scope runs on the main thread, and
     * its SupervisorJob lets one failed child end without cancelling the scope for later calls.
     */
    private var shadowJob: Job? = null
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * Bound to shadowBitmap once that is created; all shadow drawing goes through it.
     */
    private val shadowCanvas: Canvas by lazy {
        Canvas()
    }

    private val shadowBitmapMatrix = Matrix()

    /**
     * Sets the shadow's opacity when it is composited in onDraw and getResultBitmap. It starts
     * from a resource value and is changed by setShadowAlpha.
     */
    private val shadowAlphaPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        alpha = resources.getInteger(R.integer.shadowInitialProgress)
    }

    /**
     * Only the BACKGROUND segmentation type gets a shadow. A running job is cancelled first, so an
     * older mask cannot draw after a newer one. The border trace runs on Dispatchers.Default and
     * yields an empty path for a null mask. The drawing into shadowBitmap then happens back on the
     * main thread, followed by invalidate.
     */
    fun generateShadowPath(bitmap: Bitmap?) {
        if (segmentationType != SegmentationType.BACKGROUND) return

        shadowJob?.apply {
            if (!isCancelled) {
                cancel()
            }
        }
        shadowJob = scope.launch {
            val shadowPath = withContext(Dispatchers.Default) {
                val path = Path()
                if (bitmap == null) {
                    return@withContext path
                }
                val border = OpenCVLib.getSegmentationBorder(bitmap)

                // The border is a flat list of x, y pairs
                if (border != null && border.size > 2) {
                    // For example, [10, 20, 30, 40, 50, 60] gives moveTo(10, 20), lineTo(30, 40),
                    // lineTo(50, 60) and a closing edge back to (10, 20). A list of two or fewer
                    // numbers leaves the path empty.
                    path.moveTo(border[0].toFloat(), border[1].toFloat())
                    for (index in 2 until border.size step 2) {
                        path.lineTo(border[index].toFloat(), border[index + 1].toFloat())
                    }
                    path.close()
                }
                path
            }

            // shadowBitmap is made only once, at the view size current at that moment. Before the
            // first layout viewRect is empty, so no bitmap exists and no shadow is drawn for this
            // mask.
            withContext(Dispatchers.Default) {
                if (shadowBitmap == null) {
                    if (viewRect.width() > 0 &&
                        viewRect.height() > 0
                    ) {
                        shadowBitmap = Bitmap.createBitmap(
                            viewRect.width().toInt(),
                            viewRect.height().toInt(),
                            Bitmap.Config.ARGB_8888
                        )
                        shadowCanvas.setBitmap(shadowBitmap)
                    }
                }
            }

            shadowBitmap?.let {
                setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                shadowCanvas.drawPaint(clearPaint)
                shadowCanvas.save()

                // Path points are in mask pixels, and fitMatrix puts them where the photo appears
                // in the view. The translate after it is also in mask pixels, so with stroke width
                // 10 the outline shifts 60 right and 40 up before scaling.
                shadowCanvas.concat(fitMatrix)
                shadowCanvas.translate(shadowPaint.strokeWidth * 6, -shadowPaint.strokeWidth * 4)
                shadowCanvas.drawPath(shadowPath, shadowPaint)
                shadowCanvas.restore()
                setLayerType(View.LAYER_TYPE_HARDWARE, null)
            }
            invalidate()
        }
    }

    /**
     * Output of imageBlur for the current blur source, drawn over the photo with blurMatrix
     * whenever blurLevel is not zero.
     */
    private var blurredBitmap: Bitmap? = null

    private val blurMatrix = Matrix()
    private val imageBlur = ImageBlur()
    /**
     * Called with the stored shape saturation when an image background replaces Original, so the
     * owner can update its control.
     */
    var backgroundSaturationChangeListener: ((Float) -> Unit)? = null

    private val saturationMatrix = ColorMatrix()

    /**
     * When true, the shadow is hidden (see isBackgroundShadowVisible), and setting it to true also
     * resets transformMatrix.
     */
    private var backgroundModuleBackgroundCategory = false

    /**
     * Despite its name, shadowMatrix places the background image, scaled to cover viewBounds and
     * centered. bitmapRect is scratch for its size. shadowRadius is the shadow stroke width in
     * view pixels and sets the shadow's offset when drawn.
     */
    private val shadowMatrix = Matrix()
    private val bitmapRect = RectF()
    private var shadowRadius: Float = 0f

    /**
     * Center-crops: max picks the larger scale so both sides cover viewBounds. Example: viewBounds
     * 1000 x 500 at left 40, top 0, with a 500 x 500 background, gives scale max(2, 1) = 2 and a
     * 1000 x 1000 image. Then dx = 40 and dy = (500 - 1000) / 2 = -250, so equal parts above and
     * below fall outside the clip. backgroundResult must be set before this is called.
     */
    fun fitBackgroundBitmap() {
        val width = backgroundResult!!.background?.bitmap?.width ?: 0
        val height = backgroundResult!!.background?.bitmap?.height ?: 0

        bitmapRect.set(0.0f, 0.0f, width.toFloat(), height.toFloat())

        val scale = max(
            viewBounds.width() / bitmapRect.width(),
            viewBounds.height() / bitmapRect.height()
        )

        val scaledWidth = bitmapRect.width() * scale
        val scaledHeight = bitmapRect.height() * scale

        val dx = viewBounds.left + (viewBounds.width() - scaledWidth) / 2.0f
        val dy = viewBounds.top + (viewBounds.height() - scaledHeight) / 2.0f

        shadowMatrix.setScale(scale, scale)
        shadowMatrix.postTranslate(dx, dy)

        invalidate()
    }

    /**
     * Applied on top of every layer after the base picture: shapes, motion copies, shadow and
     * cut-out subject. The background gesture callbacks edit it. It is reset when the background
     * becomes None, when the background category is selected, and on the reset gesture.
     */
    private val transformMatrix = Matrix()

    private val backgroundLoader =
        BackgroundResultLoader(context)

    private var viewWidth = 0.0f
    private var viewHeight = 0.0f

    /**
     * The earlier subscription is disposed first, so a slow older load can never replace a newer
     * choice. Only finished resources pass the filter; loading runs on the io scheduler and the
     * result is handled on the main thread.
     */
    fun setBackgroundLoadResult(loadResult: BackgroundLoadResult?) {
        if (loadResult is BackgroundLoadResult.None) {
            transformMatrix.reset()
        }
        backgroundLoadResult = loadResult
        backgroundDisposable.disposeIfNeeded()
        backgroundDisposable = backgroundLoader.load(loadResult)
            .filter {
                it.isFinished
            }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                handleBackgroundResult(it)
            }
    }

    fun setBackgroundModuleBackgroundCategory(backgroundModuleBackgroundCategory: Boolean) {
        this.backgroundModuleBackgroundCategory = backgroundModuleBackgroundCategory
        invalidate()
        if (backgroundModuleBackgroundCategory) {
            resetTransform()
        }
    }

    /**
     * Order matters. updateShapeMatrix computes fitMatrix, which updateFitMatrix reads through
     * updateMotionItemMatrices and updateViewBounds maps into viewBounds. The blur comes last, so
     * its callback can copy the new fitMatrix. A null bitmap gives zero bounds.
     */
    fun setBitmap(newBitmap: Bitmap?) {
        bitmap = newBitmap
        bitmapBounds.set(
            0.0f,
            0.0f,
            newBitmap?.width?.toFloat() ?: 0.0f,
            newBitmap?.height?.toFloat() ?: 0.0f
        )
        updateShapeMatrix()
        updateFitMatrix()
        updateViewBounds()
        updateBlurLevel(configuration.blurLevel, true)
        invalidate()
    }

    /**
     * Stops the shadow job and both Rx subscriptions so no result that arrives later is applied to
     * this view.
     */
    fun cancelPendingLoads() {
        shadowJob?.apply {
            if (!isCancelled) {
                cancel()
            }
        }
        shapeDisposable.disposeIfNeeded()
        backgroundDisposable.disposeIfNeeded()
    }

    /**
     * A null result is ignored; otherwise its mask becomes the edited mask and starts a new
     * shadow.
     */
    fun setCompletedSegmentationResult(result: SegmentationStatus.Completed?) {
        if (result == null) return
        editedMaskBitmap = result.maskBitmap
        generateShadowPath(editedMaskBitmap)
        invalidate()
    }

    fun setEditedMaskBitmap(maskBitmap: Bitmap?) {
        editedMaskBitmap = maskBitmap
        generateShadowPath(maskBitmap)
        invalidate()
    }

    /**
     * The tint filter is cleared so the previous shape's color does not carry over. As with
     * backgrounds, the older subscription is disposed and only finished results reach
     * handleShapeResult on the main thread.
     */
    fun setShapeLoadResult(loadResult: ShapeLoadResult?) {
        shapeLoadResult = loadResult
        shapeColorPaint.colorFilter = null
        shapeDisposable.disposeIfNeeded()
        shapeDisposable = shapeLoader.load(loadResult)
            .filter {
                it.isFinished
            }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                handleShapeResult(it)
            }
    }

    /**
     * Despite its name, this sets motionMatrix to the same fit as fitMatrix. Example: a 1080 x
     * 1920 view and a 1000 x 2000 photo give scale min(1.08, 0.96) = 0.96, a 960 x 1920 picture,
     * tx = 60 and ty = 0. With start and end equal, every trail copy sits on the photo until
     * onMotionScroll moves the start.
     */
    fun updateFitMatrix() {
        val scale = min(
            viewRect.width() / bitmapBounds.width(),
            viewRect.height() / bitmapBounds.height()
        )
        val scaledWidth = bitmapBounds.width() * scale
        val scaledHeight = bitmapBounds.height() * scale

        val tx = (viewRect.width() - scaledWidth) / 2.0f
        val ty = (viewRect.height() - scaledHeight) / 2.0f

        motionMatrix.setScale(scale, scale)
        motionMatrix.postTranslate(tx, ty)

        updateMotionItemMatrices()

        invalidate()
    }

    /**
     * Places the shapes using the first shape bitmap's size, and does nothing without both a load
     * result and a non-empty shape list. NORMAL fits inside 90 percent of viewBounds and
     * CENTER_CROP covers viewBounds. Any other or missing scale type keeps the native size. All
     * cases are centered on viewBounds.
     */
    fun updateMotionItemMatrixOf() {
        if (shapeLoadResult == null || shapeResult == null) return
        if (shapeResult?.spirals.isNullOrEmpty()) return

        val bitmapWidth = shapeResult!!.spirals.first().data?.width ?: 0
        val bitmapHeight = shapeResult!!.spirals.first().data?.height ?: 0

        shapeBounds.set(
            0.0f,
            0.0f,
            bitmapWidth.toFloat(),
            bitmapHeight.toFloat()
        )

        val scaleStrategy = shapeLoadResult?.shape?.scaleType

        val scale = when (scaleStrategy) {
            ShapeScaleType.NORMAL -> {
                min(
                    viewBounds.width() / (bitmapWidth / scaleRatioHelper),
                    viewBounds.height() / (bitmapHeight / scaleRatioHelper)
                )
            }

            ShapeScaleType.CENTER_CROP -> {
                max(
                    viewBounds.width() / bitmapWidth,
                    viewBounds.height() / bitmapHeight
                )
            }

            else -> {
                1f
            }
        }

        val scaledWidth = bitmapWidth * scale
        val scaledHeight = bitmapHeight * scale

        val tx = viewBounds.left + (viewBounds.width() - scaledWidth) / 2.0f
        val ty = viewBounds.top + (viewBounds.height() - scaledHeight) / 2.0f

        // After a restore, the saved zoomMatrix is kept this once and only the flag is reset.
        if (openType == OpenType.FROM_SAVED_STATE) {
            openType = OpenType.FROM_USER
        } else {
            zoomMatrix.setScale(
                scale,
                scale
            )
            zoomMatrix.postTranslate(
                tx,
                ty
            )
        }
    }

    fun resetTransform() {
        transformMatrix.reset()
        invalidate()
    }

    /**
     * Replaces the trail with configuration.motionItemCount fresh items; used at init and after
     * restoring a configuration.
     */
    private fun resetMotionItems() {
        motionItems.clear()
        val itemCount = configuration.motionItemCount
        for (i in 0 until itemCount) {
            motionItems.add(
                MotionItem()
            )
        }
        updateMotionItemMatrices()
    }

    /**
     * hasMotion starts the motionMatrix animation with the same callback as
     * setCurrentSegmentationType and marks loading, so that call will not start it again. hasBlur
     * only stores MAX_BLUR_LEVEL and computes no blur here; that waits for the next
     * updateBlurLevel call, such as from setBitmap or a loaded background.
     */
    fun notifyFragmentSavedStateChanges(segmentationFragmentSavedState: SegmentationFragmentSavedState) {

        if (segmentationFragmentSavedState.hasMotion == true) {
            loadingState.isLoading = true

            animateMatrix(motionMatrix, 100F) {
                updateMotionItemMatrices()
                invalidate()
            }
        }

        if (segmentationFragmentSavedState.hasBlur == true) {
            configuration.blurLevel = MAX_BLUR_LEVEL
        }
    }

    /**
     * Each copy starts at motionMatrix, and copy i (counting from 1) adds i steps toward
     * fitMatrix's translation, so the last copy lands on the photo. Only translation is spread;
     * the scale comes from motionMatrix. Example: 4 items, start x 0, fitted x 100 and
     * drawingOrderCount 255 give steps of 25, copies at 25, 50, 75 and 100, and an integer alpha
     * step of 255 / 4 = 63, so alphas 63, 126, 189 and 252.
     */
    private fun updateMotionItemMatrices() {
        motionItems.forEach { it.matrix.set(motionMatrix) }

        val translationDiff = FloatArray(9)

        motionMatrix.getValues(translationDiff)
        val fitValues = FloatArray(9)
        fitMatrix.getValues(fitValues)

        val motionStartX = translationDiff[Matrix.MTRANS_X]
        val motionStartY = translationDiff[Matrix.MTRANS_Y]

        val endX = fitValues[Matrix.MTRANS_X]
        val endY = fitValues[Matrix.MTRANS_Y]

        val deltaX = (endX - motionStartX) / motionItems.size
        val deltaY = (endY - motionStartY) / motionItems.size

        val drawingOrderDiff = configuration.drawingOrderCount / motionItems.size

        // Spreads the items from the motion start towards the fitted bitmap, fading in step by step
        motionItems.forEachIndexed { index, item ->
            val count = index + 1
            item.matrix.postTranslate(count * deltaX, count * deltaY)
            item.alpha = count * drawingOrderDiff
        }

        invalidate()
    }

    /**
     * Only SUCCESS is handled; loading and error statuses are dropped. fitBackgroundBitmap runs
     * before updateBlurLevel because the blur callback copies shadowMatrix into blurMatrix for
     * image backgrounds.
     */
    private fun handleBackgroundResult(resource: Resource<BackgroundResult>) {
        when (resource.status) {
            Status.SUCCESS -> {
                backgroundResult = resource.data!!
                updateSaturationState()
                fitBackgroundBitmap()
                updateBlurLevel(configuration.blurLevel, true)
                invalidate()
            }
            else -> {
            }
        }
    }

    /**
     * Only SUCCESS is handled. The shape is then refitted to viewBounds, unless a restored
     * zoomMatrix is being kept.
     */
    private fun handleShapeResult(resource: Resource<ShapeResult>) {
        when (resource.status) {
            Status.SUCCESS -> {
                shapeResult = resource.data!!
                updateMotionItemMatrixOf()
                invalidate()
            }
            else -> {
            }
        }
    }

    /**
     * Valid only after fitMatrix is current. onDraw clips to this rectangle, so every layer is
     * confined to the photo's on-screen area.
     */
    fun updateViewBounds() {
        fitMatrix.mapRect(viewBounds, bitmapBounds)
    }

    /**
     * Despite its name, this computes fitMatrix, with the same fit-and-center math as
     * updateFitMatrix. In BACKGROUND mode the shadow stroke is 0.01851852 of the view width in
     * view pixels, converted to photo pixels through the inverse. Example: a 1080 px wide view
     * gives 20 view pixels; at fit scale 0.5 that is 40 photo pixels, so stroke 40, blur radius
     * 120, and shadowRadius maps back to 20.
     */
    fun updateShapeMatrix() {
        val scale = min(
            viewRect.width() / bitmapBounds.width(),
            viewRect.height() / bitmapBounds.height()
        )

        val scaledWidth = bitmapBounds.width() * scale
        val scaledHeight = bitmapBounds.height() * scale

        val tx = (viewRect.width() - scaledWidth) / 2.0f
        val ty = (viewRect.height() - scaledHeight) / 2.0f

        fitMatrix.setScale(scale, scale)
        fitMatrix.postTranslate(tx, ty)

        if (segmentationType == SegmentationType.BACKGROUND && bitmapBounds.width() > 0) {
            val invertApplicationMatrix = Matrix()
            fitMatrix.invert(invertApplicationMatrix)
            val pathRadius = invertApplicationMatrix.mapRadius(viewRect.width() * 0.01851852f)

            shadowPaint.strokeWidth = pathRadius
            shadowPaint.maskFilter = BlurMaskFilter(pathRadius * 3, BlurMaskFilter.Blur.NORMAL)

            shadowRadius = fitMatrix.mapRadius(pathRadius)
        }

        invalidate()
    }

    /**
     * Ignored for the Original background. The focus is mapped back through the inverse of
     * transformMatrix, so preScale pivots on the content point under the fingers, which then stays
     * put on screen. Example: with transformMatrix a pure shift of 100 px right, focus x 300 maps
     * to 200, and scaling about 200 then shifting keeps that point at 300.
     */
    override fun onBackgroundScale(detector: ScaleGestureDetector) {
        if (backgroundResult?.background is Background.Original) return

        inverseMatrix.reset()
        transformMatrix.invert(inverseMatrix)
        touchPoint[0] = detector.focusX
        touchPoint[1] = detector.focusY
        inverseMatrix.mapPoints(touchPoint)
        transformMatrix.preScale(
            detector.scaleFactor, detector.scaleFactor,
            touchPoint[0], touchPoint[1]
        )
        invalidate()
    }

    /**
     * Ignored for the Original background. postTranslate works in screen pixels, so a drag moves
     * the content by the same amount whatever the current zoom or rotation.
     */
    override fun onBackgroundScroll(distanceX: Float, distanceY: Float) {
        if (backgroundResult?.background is Background.Original) return

        transformMatrix.postTranslate(-distanceX, -distanceY)
        invalidate()
    }

    /**
     * The pivot is where the view's center currently appears after transformMatrix, so each
     * rotation turns about the visible center.
     */
    override fun onBackgroundRotate(rotation: Float) {
        if (backgroundResult?.background is Background.Original) return

        val rotationPoint = floatArrayOf(viewRect.centerX(), viewRect.centerY())
        transformMatrix.mapPoints(rotationPoint)
        transformMatrix.postRotate(rotation, rotationPoint[0], rotationPoint[1])
        invalidate()
    }

    override fun onBackgroundReset() {
        if (backgroundResult?.background is Background.Original) return

        transformMatrix.reset()
        invalidate()
    }

    /**
     * The trail is drawn inside transformMatrix, so the finger distance is divided by that
     * matrix's scale. mapRadius returns a positive length, and sign restores the direction.
     * Example: transform scale 2 and distanceX -40 give 20 × -1 = -20, so motionMatrix moves 20 px
     * right in trail space, which is 40 px on screen.
     */
    override fun onMotionScroll(distanceX: Float, distanceY: Float) {
        transformMatrix.invert(tempInverseMatrix)
        val inverseX = tempInverseMatrix.mapRadius(distanceX) * sign(distanceX)
        val inverseY = tempInverseMatrix.mapRadius(distanceY) * sign(distanceY)
        motionMatrix.postTranslate(-inverseX, -inverseY)
        updateMotionItemMatrices()
        invalidate()
    }

    /**
     * Same conversion as onMotionScroll, applied to zoomMatrix, so shapes move with the finger at
     * any transform scale.
     */
    override fun onShapeScroll(distanceX: Float, distanceY: Float) {
        transformMatrix.invert(tempInverseMatrix)
        val inverseX = tempInverseMatrix.mapRadius(distanceX) * sign(distanceX)
        val inverseY = tempInverseMatrix.mapRadius(distanceY) * sign(distanceY)
        zoomMatrix.postTranslate(-inverseX, -inverseY)
        invalidate()
    }

    /**
     * Shapes are drawn through zoomMatrix and then transformMatrix, so the combined matrix applies
     * zoom first and transform second. Its inverse turns the screen focus into shape-bitmap
     * pixels, and preScale about that point keeps it under the fingers.
     */
    override fun onShapeScale(scaleGestureDetector: ScaleGestureDetector) {
        inverseMatrix.reset()
        tempInverseMatrix.set(zoomMatrix)
        tempInverseMatrix.postConcat(transformMatrix)
        tempInverseMatrix.invert(inverseMatrix)
        touchPoint[0] = scaleGestureDetector.focusX
        touchPoint[1] = scaleGestureDetector.focusY
        inverseMatrix.mapPoints(touchPoint)
        zoomMatrix.preScale(
            scaleGestureDetector.scaleFactor, scaleGestureDetector.scaleFactor,
            touchPoint[0], touchPoint[1]
        )
        invalidate()
    }

    /**
     * The pivot is the shape bitmap's center as placed by zoomMatrix; transformMatrix is not
     * included.
     */
    override fun onShapeRotate(rotation: Float) {
        val rotationPoint = floatArrayOf(shapeBounds.centerX(), shapeBounds.centerY())
        zoomMatrix.mapPoints(rotationPoint)
        zoomMatrix.postRotate(rotation, rotationPoint[0], rotationPoint[1])
        invalidate()
    }

    /**
     * Links or unlinks the base-layer saturation from the background saturation. Switching to an
     * asset, gallery or custom image restores the stored shape saturation and reports it through
     * the listener. Switching back to Original re-applies backgroundSaturation without overwriting
     * shapeSaturation. Other background kinds change nothing.
     */
    fun updateSaturationState() {

        if (isSaturated &&
            (backgroundResult?.background is Background.AssetImage ||
                    backgroundResult?.background is Background.GalleryImage ||
                    backgroundResult?.background is Background.CustomImage)
                    ) {
            isSaturated = false
            setSaturation(shapeSaturation)
            backgroundSaturationChangeListener?.invoke(shapeSaturation)
        } else if (!isSaturated && backgroundResult?.background is Background.Original) {
            isSaturated = true
            setSaturation(backgroundSaturation, false)
        }
    }

    /**
     * Passing false applies a value without recording it; this is how backgroundSaturation is
     * mirrored onto the base layer while linked.
     */
    fun setSaturation(value: Float, isTriggeredBySpiralSlider: Boolean = true) {
        if (isTriggeredBySpiralSlider) {
            shapeSaturation = value
        }
        saturationMatrix.setSaturation(value)
        shapePaint.colorFilter = ColorMatrixColorFilter(saturationMatrix)
        invalidate()
    }

    /**
     * Updates the subject's filter and, while linked, also the base layer through
     * setSaturation(value, false).
     */
    fun setBackgroundSaturation(value: Float) {
        backgroundSaturation = value
        backgroundSaturationMatrix.setSaturation(value)
        backgroundPaint.colorFilter = ColorMatrixColorFilter(backgroundSaturationMatrix)
        invalidate()

        if (isSaturated) {
            setSaturation(value, false)
        }
    }

    /**
     * Counts below 1 are ignored, so updateMotionItemMatrices always has at least one item to
     * divide by after this call.
     */
    fun setMotionItemCount(count: Int) {
        if (count < 1) return
        configuration.motionItemCount = count
        motionItems.clear()
        val itemCount = configuration.motionItemCount
        for (i in 0 until itemCount) {
            motionItems.add(
                MotionItem()
            )
        }
        updateMotionItemMatrices()
        invalidate()
    }

    /** The alpha of the trail's last copy; the copies before it fade in equal steps. */
    fun setMotionAlpha(alpha: Int) {
        configuration.drawingOrderCount = alpha
        updateMotionItemMatrices()
    }

    fun setBrushSize(size: Int) {
        configuration.brushSize = size
        updateMotionItemMatrices()
        invalidate()
    }

    /**
     * Takes effect on the next draw; getShadowAlpha reports it only while the shadow is visible.
     */
    fun setShadowAlpha(alpha: Int) {
        shadowAlphaPaint.alpha = alpha
        invalidate()
    }

    /**
     * The shadow shows only with a loaded background other than Original, in BACKGROUND mode, and
     * outside the background category.
     */
    fun isBackgroundShadowVisible() = backgroundResult != null &&
            segmentationType == SegmentationType.BACKGROUND &&
            !backgroundModuleBackgroundCategory &&
            backgroundResult?.background !is Background.Original

    /**
     * null tells the caller the shadow is hidden.
     */
    fun getShadowAlpha(): Int? {
        if (isBackgroundShadowVisible()) {
            return shadowAlphaPaint.alpha
        }
        return null
    }

    /**
     * The blur radius is blurLevel × 10 / 4, truncated: level 5 gives 12 (from 12.5), level 1
     * gives 2 and level 0 gives 0. In the callback, a valid background image uses its center-crop
     * shadowMatrix and anything else uses the photo's fitMatrix. preScale by imageBlur.scale makes
     * each blurred pixel cover that many source pixels before placement.
     */
    fun updateBlurLevel(blurLevel: Int, updateState: Boolean) {
        configuration.blurLevel = blurLevel
        imageBlur.blur(
            getBackgroundBitmap(),
            (blurLevel * 10.0f / 4).toInt(),
            updateState
        ) { resultBitmap ->
            blurredBitmap = resultBitmap

            val isBackgroundSelected =
                backgroundResult?.background?.bitmap?.isRecycled == false

            if (isBackgroundSelected) {
                blurMatrix.set(shadowMatrix)
            } else {
                blurMatrix.set(fitMatrix)
            }
            blurMatrix.preScale(
                imageBlur.scale,
                imageBlur.scale
            )
            invalidate()
        }
    }

    /**
     * The first time MOTION is entered, this starts animateMatrix on motionMatrix, rebuilding the
     * copies on each callback. Later entries skip it because loadingState stays set.
     */
    fun setCurrentSegmentationType(segmentationType: SegmentationType) {
        this.segmentationType = segmentationType

        if (this.segmentationType == SegmentationType.MOTION && !loadingState.isLoading) {
            loadingState.isLoading = true
            animateMatrix(motionMatrix, 100F) {
                updateMotionItemMatrices()
                invalidate()
            }
        }
    }

    /**
     * Chooses the blur input: image backgrounds give their own bitmap and Transparent gives null.
     * Original or no background falls back to the photo, so blurring then softens the photo
     * itself.
     */
    private fun getBackgroundBitmap(): Bitmap? {
        return when (backgroundResult?.background) {
            is Background.AssetImage -> {
                backgroundResult?.background?.bitmap
            }
            is Background.GalleryImage -> {
                backgroundResult?.background?.bitmap
            }
            is Background.CustomImage -> {
                backgroundResult?.background?.bitmap
            }
            is Background.Transparent -> null
            else -> bitmap
        }
    }

    private var backgroundLoadResult: BackgroundLoadResult? = null

    /**
     * Ignored until a shape load result exists. The color is stored in configuration and applied
     * as a color matrix to shapeColorPaint.
     */
    fun setShapeColorFilter(color: Int) {
        if (shapeLoadResult != null) {
            configuration.tintColor = color
            val shapePaintMatrix = ColorMatrix()
            applyColorTint(
                shapePaintMatrix,
                color
            )
            shapeColorPaint.colorFilter = ColorMatrixColorFilter(shapePaintMatrix)
            invalidate()
        }
    }

    /**
     * Renders the onDraw layers into a bitmap the size of the photo, or returns null when there is
     * no photo. Everything is placed in view coordinates, so the canvas first shifts viewBounds to
     * the origin and scales view pixels up to photo pixels. Example: a 2000 px wide photo and a
     * 1000 px wide viewBounds at left 40 give rate 2, so view x 40 becomes 0 and view x 1040
     * becomes 2000. The bitmap edges take the place of onDraw's clip.
     */
    private fun getResultBitmap(): Bitmap? {

        if (bitmapBounds.width() == 0.0f || bitmapBounds.height() == 0.0f) {
            return null
        }

        val resultCanvas = Canvas()

        val resultBitmap = Bitmap.createBitmap(
            bitmapBounds.width().toInt(),
            bitmapBounds.height().toInt(), Bitmap.Config.ARGB_8888
        )

        resultCanvas.setBitmap(resultBitmap)

        val reductionRate = min(
            resultBitmap.width / viewBounds.width(),
            resultBitmap.height / viewBounds.height()
        )

        val displayedReductionRate = Matrix()
        displayedReductionRate.preTranslate(-viewBounds.left, -viewBounds.top)
        displayedReductionRate.postScale(reductionRate, reductionRate)

        resultCanvas.concat(displayedReductionRate)


        // Nothing is drawn, so areas outside the subject stay transparent in the new bitmap.
        if (backgroundResult?.background is Background.Transparent) {
            //no background applied!
        } else {

            // Base layer: with blur off, a valid background image is drawn over the photo,
            // otherwise the photo alone. With blur on, the blurred bitmap takes the image's place,
            // again falling back to the photo while no valid blurred bitmap exists.
            if (configuration.blurLevel == 0) {
                if (backgroundResult?.background?.bitmap == null ||
                    backgroundResult?.background?.bitmap!!.isRecycled
                ) {
                    if (bitmap != null && !bitmap!!.isRecycled) {
                        resultCanvas.drawBitmap(
                            bitmap!!,
                            fitMatrix,
                            shapePaint
                        )
                    }
                } else {
                    resultCanvas.drawBitmap(
                        bitmap!!,
                        fitMatrix,
                        shapePaint
                    )
                    resultCanvas.drawBitmap(
                        backgroundResult?.background?.bitmap!!,
                        shadowMatrix,
                        shapePaint
                    )
                }
            } else {
                if (blurredBitmap == null || blurredBitmap!!.isRecycled) {
                    if (bitmap != null && !bitmap!!.isRecycled) {
                        resultCanvas.drawBitmap(
                            bitmap!!,
                            fitMatrix,
                            shapePaint
                        )
                    }
                } else {
                    resultCanvas.drawBitmap(
                        bitmap!!,
                        fitMatrix,
                        shapePaint
                    )
                    resultCanvas.drawBitmap(
                        blurredBitmap!!,
                        blurMatrix,
                        shapePaint
                    )
                }
            }

        }

        // Shapes with a negative drawingOrder sit behind the subject, and positive ones are drawn
        // in front in the later pass; a drawingOrder of zero is drawn in neither pass. Each shape
        // gets its own layer, so transformMatrix applies only inside it.
        shapeResult?.apply {
            this.spirals?.let { list ->
                list.filter { it.drawingOrder < 0 }.forEach { spiralObj ->
                    if (spiralObj.data == null || spiralObj.data!!.isRecycled) return@forEach
                    val saveCount = resultCanvas.saveLayer(null, bitmapPaint, Canvas.ALL_SAVE_FLAG)
                    resultCanvas.concat(transformMatrix)
                    resultCanvas.drawBitmap(
                        spiralObj.data!!,
                        zoomMatrix,
                        shapeColorPaint
                    )
                    resultCanvas.restoreToCount(saveCount)
                }
            }
        }

        // Each copy is its own layer: the mask at the copy's alpha, then the photo kept inside it
        // by SRC_IN, which gives a translucent cut-out.
        motionItems.forEach { motionItem ->
            val saveCount = resultCanvas.saveLayer(null, bitmapPaint, Canvas.ALL_SAVE_FLAG)
            resultCanvas.concat(transformMatrix)

            editedMaskBitmap.runIfValid {
                motionPaint.alpha = motionItem.alpha
                resultCanvas.drawBitmap(it, motionItem.matrix, motionPaint)
                bitmap.runIfValid { source ->
                    resultCanvas.drawBitmap(source, motionItem.matrix, backgroundPaint)
                }
            }
            resultCanvas.restoreToCount(saveCount)
        }

        // The offset is in transformed view pixels: with shadowRadius 20 the shadow moves 180 left
        // and 100 down, on top of the offset already drawn into shadowBitmap.
        if (isBackgroundShadowVisible()) {
            resultCanvas.save()
            resultCanvas.concat(transformMatrix)

            resultCanvas.translate(
                -(9 * shadowRadius),
                5 * shadowRadius
            )

            shadowBitmap.runIfValid {
                resultCanvas.drawBitmap(it, shadowBitmapMatrix, shadowAlphaPaint)
            }
            resultCanvas.restore()
        }

        // The mask is drawn first, then the source bitmap is kept only inside it (SRC_IN)
        val saveCount = resultCanvas.saveLayer(null, bitmapPaint, Canvas.ALL_SAVE_FLAG)
        // The separate layer limits SRC_IN to the mask; without it, the photo would also be kept
        // wherever the base picture below is opaque.
        resultCanvas.concat(transformMatrix)
        editedMaskBitmap.runIfValid {
            resultCanvas.drawBitmap(it, fitMatrix, bitmapPaint)
            bitmap.runIfValid { source ->
                resultCanvas.drawBitmap(source, fitMatrix, backgroundPaint)
            }
        }

        resultCanvas.restoreToCount(saveCount)

        // Front shapes are drawn last, so they cover the subject.
        shapeResult?.apply {
            this.spirals?.let { list ->
                list.filter { it.drawingOrder > 0 }.forEach { spiralObj ->
                    if (spiralObj.data == null || spiralObj.data!!.isRecycled) return@forEach
                    val spiralSaveCount = resultCanvas.saveLayer(null, bitmapPaint, Canvas.ALL_SAVE_FLAG)
                    resultCanvas.concat(transformMatrix)
                    resultCanvas.drawBitmap(
                        spiralObj.data!!,
                        zoomMatrix,
                        shapeColorPaint
                    )
                    resultCanvas.restoreToCount(spiralSaveCount)
                }
            }
        }

        return resultBitmap
    }


    /**
     * measuredWidth and measuredHeight set viewRect. The matrices are recomputed only once a photo
     * exists, in the same order as setBitmap.
     */
    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)
        viewWidth = measuredWidth.toFloat()
        viewHeight = measuredHeight.toFloat()

        viewRect.set(
            0.0f,
            0.0f,
            viewWidth,
            viewHeight
        )
        if (bitmapBounds.width() > 0) {
            updateShapeMatrix()
            updateFitMatrix()
            updateViewBounds()
            invalidate()
        }
    }

    /**
     * All three detectors see every event, so each keeps its own gesture state. An exception from
     * the rotation detector is swallowed and counts as unhandled. segmentationType must be set
     * before the first touch.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {

        if (event == null) {
            return false
        }

        val handled: Boolean
        val isScaleGestureDetected: Boolean
        var isRotationGestureDetected = false

        handled = touchHandlers.gestureDetector(segmentationType!!).onTouchEvent(event)

        isScaleGestureDetected = touchHandlers.scaleDetector(segmentationType!!).onTouchEvent(event)

        try {
            isRotationGestureDetected = touchHandlers.rotationDetector(segmentationType!!).onTouchEvent(event)
        } catch (e: Exception) {
        }

        return handled || isScaleGestureDetected || isRotationGestureDetected
    }

    /**
     * Same layer order as getResultBitmap: base picture, back shapes, motion copies, shadow,
     * cut-out subject, front shapes. Filling before the clip paints the whole view, and clipping
     * to viewBounds keeps every later layer inside the photo's area.
     */
    override fun onDraw(canvas: Canvas) {
        canvas.drawColor(backgroundColor)
        canvas.clipRect(viewBounds)

        // On screen, the pattern marks the transparent areas.
        if (backgroundResult?.background is Background.Transparent) {
            canvas.drawRect(viewBounds, patternPaint)
        } else {

            if (configuration.blurLevel == 0) {

                if (backgroundResult?.background?.bitmap == null || backgroundResult?.background?.bitmap!!.isRecycled) {
                    if (bitmap != null && !bitmap!!.isRecycled) {
                        canvas.drawBitmap(
                            bitmap!!,
                            fitMatrix,
                            shapePaint
                        )
                    }
                } else {
                    canvas.drawBitmap(
                        bitmap!!,
                        fitMatrix,
                        shapePaint
                    )
                    canvas.drawBitmap(
                        backgroundResult?.background?.bitmap!!,
                        shadowMatrix,
                        shapePaint
                    )
                }
            } else {
                if (blurredBitmap == null || blurredBitmap!!.isRecycled) {
                    if (bitmap != null && !bitmap!!.isRecycled) {
                        canvas.drawBitmap(
                            bitmap!!,
                            fitMatrix,
                            shapePaint
                        )
                    }
                } else {
                    canvas.drawBitmap(
                        bitmap!!,
                        fitMatrix,
                        shapePaint
                    )
                    canvas.drawBitmap(
                        blurredBitmap!!,
                        blurMatrix,
                        shapePaint
                    )
                }
            }
        }

        shapeResult?.apply {
            this.spirals?.let { list ->
                list.filter { it.drawingOrder < 0 }.forEach { spiralObj ->
                    if (spiralObj.data == null || spiralObj.data!!.isRecycled) return@forEach
                    // Each layer is bounded to viewBounds, matching the clip, so its offscreen
                    // buffer covers only the photo area.
                    val saveCount = canvas.saveLayer(viewBounds, bitmapPaint, Canvas.ALL_SAVE_FLAG)
                    canvas.concat(transformMatrix)
                    canvas.drawBitmap(
                        spiralObj.data!!,
                        zoomMatrix,
                        shapeColorPaint
                    )
                    canvas.restoreToCount(saveCount)
                }
            }
        }

        motionItems.forEach { motionItem ->
            val saveCount = canvas.saveLayer(viewBounds, bitmapPaint, Canvas.ALL_SAVE_FLAG)
            canvas.concat(transformMatrix)

            editedMaskBitmap.runIfValid {
                motionPaint.alpha = motionItem.alpha
                canvas.drawBitmap(it, motionItem.matrix, motionPaint)
                bitmap.runIfValid { source ->
                    canvas.drawBitmap(source, motionItem.matrix, backgroundPaint)
                }
            }
            canvas.restoreToCount(saveCount)
        }

        if (isBackgroundShadowVisible()) {
            canvas.save()
            canvas.concat(transformMatrix)
            canvas.translate(
                -(9 * shadowRadius),
                5 * shadowRadius
            )

            shadowBitmap.runIfValid {
                canvas.drawBitmap(it, shadowBitmapMatrix, shadowAlphaPaint)
            }
            canvas.restore()

        }

        // The mask is drawn first, then the source bitmap is kept only inside it (SRC_IN)
        val saveCount = canvas.saveLayer(viewBounds, bitmapPaint, Canvas.ALL_SAVE_FLAG)
        canvas.concat(transformMatrix)
        editedMaskBitmap.runIfValid {
            canvas.drawBitmap(it, fitMatrix, bitmapPaint)
            bitmap.runIfValid { source ->
                canvas.drawBitmap(source, fitMatrix, backgroundPaint)
            }
        }
        canvas.restoreToCount(saveCount)

        shapeResult?.apply {
            this.spirals?.let { list ->
                list.filter { it.drawingOrder > 0 }.forEach { spiralObj ->
                    if (spiralObj.data == null || spiralObj.data!!.isRecycled) return@forEach
                    val spiralSaveCount = canvas.saveLayer(viewBounds, bitmapPaint, Canvas.ALL_SAVE_FLAG)
                    canvas.concat(transformMatrix)
                    canvas.drawBitmap(
                        spiralObj.data!!,
                        zoomMatrix,
                        shapeColorPaint
                    )
                    canvas.restoreToCount(spiralSaveCount)
                }
            }
        }
    }

    /**
     * Any non-identity saved zoomMatrix marks the state so the next shape load keeps it.
     * Saturations apply at once; setBackgroundSaturation runs second and, while linked, leaves the
     * base layer on the background value. Matrices and configuration wait for layout, because
     * onSizeChanged calls updateFitMatrix, which would overwrite motionMatrix. The one-shot
     * listener removes itself and applies them after that.
     */
    override fun onRestoreInstanceState(state: Parcelable) {
        if (state is SegmentationViewState) {
            super.onRestoreInstanceState(state.superState)

            if (state.zoomMatrix != Matrix()) {
                openType = OpenType.FROM_SAVED_STATE
            }

            setSaturation(state.shapeSaturation)
            setBackgroundSaturation(state.backgroundSaturation)

            if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
                configuration = state.configuration
                zoomMatrix.set(state.zoomMatrix)
                transformMatrix.set(state.transformMatrix)
                motionMatrix.set(state.motionMatrix)
                resetMotionItems()
            } else {
                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View, left: Int, top: Int, right: Int, bottom: Int,
                        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                    ) {
                        v.removeOnLayoutChangeListener(this)
                        configuration = state.configuration
                        zoomMatrix.set(state.zoomMatrix)
                        transformMatrix.set(state.transformMatrix)
                        motionMatrix.set(state.motionMatrix)
                        resetMotionItems()
                    }
                })
            }
            invalidate()

        } else {
            super.onRestoreInstanceState(state)
        }
    }

    /**
     * Returns null when the superclass saves nothing, so no view state is kept in that case.
     */
    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()
        val savedState = superState?.let { SegmentationViewState(superState) }
        savedState?.shapeSaturation = shapeSaturation
        savedState?.backgroundSaturation = backgroundSaturation
        savedState?.zoomMatrix = zoomMatrix
        savedState?.transformMatrix = transformMatrix
        savedState?.motionMatrix = motionMatrix
        savedState?.configuration = configuration
        return savedState
    }

    /**
     * The render runs when subscribed, on the subscribing thread. A missing photo is reported as
     * an error Resource through onSuccess, so subscribers must check its status rather than rely
     * on the error callback.
     */
    fun getResultBitmapObservable(): Single<Resource<Bitmap>> {
        return Single.create { emitter ->
            val resultBitmap = getResultBitmap()
            if (resultBitmap != null) {
                emitter.onSuccess(Resource.success(resultBitmap))
            } else {
                emitter.onSuccess(
                    Resource.error(
                        null,
                        IllegalStateException("Can not get result bitmap")
                    )
                )
            }
        }
    }

    /**
     * Lets the framework call onSaveInstanceState; as with any View, state is only saved when the
     * view has an id. The trail starts from the default configuration's item count.
     */
    init {
        isSaveEnabled = true
        resetMotionItems()
    }
}
