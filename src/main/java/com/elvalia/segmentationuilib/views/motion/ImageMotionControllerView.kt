/*
 * Puts two sliders in the panel's content and forwards user changes to listeners set later. This
 * panel has no mask edit button, and its adjust button is hidden.
 */
package com.elvalia.segmentationuilib.views.motion

import android.content.Context
import android.util.AttributeSet
import com.elvalia.segmentationuilib.R
import com.elvalia.segmentationuilib.views.main.SegmentationPanelView
import com.elvalia.segmentationuilib.views.main.SliderPanelView

/** The MOTION tab: the trail's density (number of copies, 1..10) and the alpha of its copies. */
class ImageMotionControllerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : SegmentationPanelView(context, attrs, R.id.motionApply, hasMaskEdit = false) {

    private var onDensity: ((Int) -> Unit)? = null
    private var onAlpha: ((Int) -> Unit)? = null

    init {
        content.addView(SliderPanelView(context, null).apply {
            // Progress 0 is not reported, so the trail keeps its last count of at least 1. The
            // start values 5 and 220 match SegmentationViewConfiguration's defaults.
            addSlider(R.string.segmentationuilib_density, 10, 5) { if (it >= 1) onDensity?.invoke(it) }
            addSlider(R.string.segmentationuilib_alpha, 255, 220) { onAlpha?.invoke(it) }
        })
        setAdjustIconVisibility(false)
    }

    fun setDensityProgressListener(listener: (Int) -> Unit) { onDensity = listener }
    fun setAlphaProgressListener(listener: (Int) -> Unit) { onAlpha = listener }
}
