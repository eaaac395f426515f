/*
 * Builds the background's sliders on SliderPanelView and turns their raw progress into the values
 * the screen's listeners take. Blur and shadow pass through as integers, and saturation is divided
 * by 100. Listeners are read at each change, so a change made before one is set is dropped.
 */
package com.elvalia.segmentationuilib.views.background.adjustment

import android.content.Context
import android.util.AttributeSet
import com.elvalia.segmentationuilib.R
import com.elvalia.segmentationuilib.views.main.SliderPanelView

/** The background's sliders: blur (0..5), saturation (0..2, 1 at the middle) and the subject's shadow. */
class ImageBackgroundAdjustmentView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : SliderPanelView(context, attrs) {

    private var onBlur: ((Int) -> Unit)? = null
    private var onSaturation: ((Float) -> Unit)? = null
    private var onShadowAlpha: ((Int) -> Unit)? = null

    private val blurSeekBar = addSlider(R.string.segmentationuilib_blur, 5, 0) { onBlur?.invoke(it) }
    /**
     * Progress 0..200 maps to 0.0..2.0. The start value 100 gives 1.0, and 150 gives 1.5.
     */
    private val saturationSeekBar = addSlider(R.string.segmentationuilib_saturation, 200, 100) { onSaturation?.invoke(it / 100f) }
    private val shadowSeekBar = addSlider(R.string.segmentationuilib_shadow, 255, resources.getInteger(R.integer.shadowInitialProgress)) {
        onShadowAlpha?.invoke(it)
    }

    init {
        addCheckButton()
    }

    fun setBlurProgressListener(listener: (Int) -> Unit) { onBlur = listener }
    fun setBackgroundSaturationProgressListener(listener: (Float) -> Unit) { onSaturation = listener }
    fun setShadowAlphaProgressListener(listener: (Int) -> Unit) { onShadowAlpha = listener }

    /** The view's saturation, when it changes on its own (a new background), shown on the slider. */
    fun setSaturation(saturation: Float) {
        // The conversion truncates, so 0.999 becomes 99. Since this is a change from code, the
        // saturation listener is not called.
        saturationSeekBar.progress = (saturation * 100).toInt()
    }
}
