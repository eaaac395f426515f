/*
 * Builds a panel of two sliders and a check button and turns slider progress into spiral settings:
 * a fully saturated, full-brightness colour from the hue slider and a factor from the saturation
 * slider. Slider moves made before a listener is set are dropped.
 */
package com.elvalia.segmentationuilib.views.spiral.adjustment

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import com.elvalia.segmentationuilib.R
import com.elvalia.segmentationuilib.views.main.SliderPanelView

/** The spiral's sliders: its tint colour (a hue) and its saturation (0..2, 1 at the middle). */
class ImageSpiralAdjustmentView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : SliderPanelView(context, attrs) {

    private var onHue: ((Int) -> Unit)? = null
    private var onSaturation: ((Float) -> Unit)? = null

    init {
        // Progress 0..360 is used as the HSV hue, with saturation and value both 1, so 0 gives
        // pure red and 120 gives pure green.
        addSlider(R.string.segmentationuilib_hue, 360, 0) { onHue?.invoke(Color.HSVToColor(floatArrayOf(it.toFloat(), 1f, 1f))) }
        // Progress 0..200 divided by 100 gives 0..2. For example, 150 gives 1.5, and the start
        // value 100 gives 1.
        addSlider(R.string.segmentationuilib_saturation, 200, 100) { onSaturation?.invoke(it / 100f) }
        addCheckButton()
    }

    fun setHueProgressListener(listener: (Int) -> Unit) { onHue = listener }
    fun setSpiralSaturationProgressListener(listener: (Float) -> Unit) { onSaturation = listener }
}
