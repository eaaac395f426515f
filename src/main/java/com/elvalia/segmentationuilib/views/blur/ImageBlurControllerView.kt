/*
 * Panel wrapping a blur seek bar that passes user-driven progress to blurProgressListener and can
 * be shown or hidden by sliding or fading. Slide and fade each keep a state enum and an animator.
 * Each animation starts from the last value its animator wrote, so reversing mid-way continues
 * without a jump. The slide distance is the panel's own height from onSizeChanged, so sliding is
 * skipped until the first layout.
 */
package com.elvalia.segmentationuilib.views.blur

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.databinding.DataBindingUtil
import com.elvalia.segmentationuilib.R
import com.elvalia.segmentationuilib.ViewFadeState
import com.elvalia.segmentationuilib.ViewSlideState
import com.elvalia.segmentationuilib.databinding.LayoutBlurBinding
import com.elvalia.segmentationuilib.widget.seekbar.SimpleSeekBarChangeListener

class ImageBlurControllerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :

    LinearLayout(context, attrs, defStyleAttr) {

    private val binding: LayoutBlurBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context), R.layout.layout_blur, this, true
    )

    private var fadeAnimator: ValueAnimator
    private var slideAnimator: ValueAnimator
    private var currentAlpha = 1.0f
    private var currentTranslationY = 0f

    fun setInitialBlurLevel() {
        // Progress set from code does not reach blurProgressListener, since the change listener
        // forwards only user changes.
        binding.seekBarBlur.progress = 5
    }

    fun resetBlurLevel() {
        binding.seekBarBlur.progress = 0
        // Unlike setInitialBlurLevel, the reset is sent to the listener explicitly.
        blurProgressListener?.invoke(0)
    }

    fun getCurrentBlurLevel(): Int {
        return binding.seekBarBlur.progress
    }

    var blurProgressListener: ((Int) -> Unit)? = null

    private var fadeState = ViewFadeState.FADED_IN
    private var slideState: ViewSlideState

    init {
        // No duration is set, so the ValueAnimator default applies; fadeIn and fadeOut supply the
        // start and end values before each start.
        fadeAnimator = ValueAnimator.ofFloat().apply {
            addUpdateListener {
                currentAlpha = it.animatedValue as Float
                alpha = it.animatedValue as Float
            }
        }

        slideState = ViewSlideState.SLIDED_OUT

        slideAnimator = ValueAnimator.ofFloat().apply {
            duration = 200

            addUpdateListener {
                currentTranslationY = it.animatedValue as Float
                translationY = it.animatedValue as Float
                // Alpha falls linearly with distance; with panelHeight 200 a translation of 50
                // gives 1 - 0.25 = 0.75. The fade animator writes the same alpha, so the later
                // update wins.
                alpha = 1f - (it.animatedValue as Float) / panelHeight
            }
        }

        binding.seekBarBlur.setOnSeekBarChangeListener(object : SimpleSeekBarChangeListener {
            override fun onProgressChanged(seek: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    blurProgressListener?.invoke(progress)
                }
            }
        })
    }

    fun slideIn() {
        // With no height yet the call returns and slideState stays unchanged.
        if (panelHeight == 0f) {
            return
        }

        if (slideState == ViewSlideState.SLIDED_OUT) {
            slideState = ViewSlideState.SLIDED_IN

            isClickable = true
            // Starting from currentTranslationY lets a slide-in take over a running slide-out
            // where it stands.
            slideAnimator.setFloatValues(currentTranslationY, 0f)
            slideAnimator.start()
        }
    }

    fun slideOut() {
        if (panelHeight == 0f) {
            return
        }

        if (slideState == ViewSlideState.SLIDED_IN) {
            slideState = ViewSlideState.SLIDED_OUT

            isClickable = true
            slideAnimator.setFloatValues(currentTranslationY, panelHeight)
            slideAnimator.start()
        }
    }


    private var panelHeight = 0f


    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        panelHeight = h.toFloat()

        // A hidden panel jumps to the new height without animating, so a resize keeps it fully out
        // of place; a shown one keeps translation 0.
        if (slideState == ViewSlideState.SLIDED_OUT) {
            translationY = panelHeight
            currentTranslationY = panelHeight
        }
    }

    fun fadeIn() {
        if (fadeState == ViewFadeState.FADED_OUT) {
            fadeState = ViewFadeState.FADED_IN

            isClickable = true

            fadeAnimator.setFloatValues(currentAlpha, 1f)
            fadeAnimator.start()

        }
    }

    fun fadeOut() {
        if (fadeState == ViewFadeState.FADED_IN) {
            fadeState = ViewFadeState.FADED_OUT

            isClickable = false

            fadeAnimator.setFloatValues(currentAlpha, 0f)
            fadeAnimator.start()
        }
    }

    /**
     * Records the state only, with no animation; before the first layout, false lets onSizeChanged
     * place the panel out, while after layout the translation is unchanged until the next slide.
     */
    fun setSlideState(showInitially: Boolean) {
        slideState = if (showInitially) {
            ViewSlideState.SLIDED_IN
        } else {
            ViewSlideState.SLIDED_OUT
        }
    }

}
