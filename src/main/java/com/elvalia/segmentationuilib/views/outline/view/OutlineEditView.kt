/*
 * A bottom panel that slides vertically in and out. One 200 ms ValueAnimator moves translationY
 * between the view's height and zero and fades alpha with it, showing the view when a slide-in
 * starts and hiding it when a slide-out ends. onSizeChanged supplies the slide distance, so
 * slideIn and slideOut do nothing until the view has a non-zero height. A TabLayout filled from
 * OutlineTabProvider passes the selected tab's OutlineDrawType to the embedded draw controller
 * view, and each slide-in resets that controller and goes back to the first tab.
 */
package com.elvalia.segmentationuilib.views.outline.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.databinding.DataBindingUtil
import com.editor.common.extensions.hide
import com.editor.common.extensions.show
import com.editor.segmentation.OutlineResourceIds
import com.editor.segmentation.OutlineResourceLayouts
import com.editor.segmentation.databinding.OutlineEditLayoutBinding
import com.editor.segmentation.views.outline.data.OutlineTabProvider
import com.google.android.material.tabs.TabLayout
import com.elvalia.segmentationuilib.ViewSlideState
import com.elvalia.segmentationuilib.views.outline.data.OutlineDrawType
import com.widget.tabs.TabSelectedListenerAdapter

class OutlineEditView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {


    private val binding: OutlineEditLayoutBinding

    /**
     * Starts slid out. While this holds, onSizeChanged hides the view and parks slideOffset at the
     * full height.
     */
    private var slideState = ViewSlideState.SLIDED_OUT
    /**
     * Mirrors translationY, because the update listener writes both. A reversed slide therefore
     * continues from where the interrupted one stopped.
     */
    private var slideOffset: Float = 0f
    /**
     * Equals the view's height once it is laid out. While it is zero, both slide methods return
     * without animating.
     */
    private var slideDistance: Float = 0f

    private var animator: ValueAnimator

    private val tabSelectedListener: TabSelectedListenerAdapter

    init {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            OutlineResourceLayouts.layout_outline_edit, this,
            true
        )

        //animatior for sliding
        animator = ValueAnimator.ofFloat().apply {
            duration = 200
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(p0: Animator) {
                    // slideState is set before start(), so this check tells a slide-in from a
                    // slide-out.
                    if (slideState == ViewSlideState.SLIDED_IN) {
                        show()
                    }
                }

                override fun onAnimationRepeat(p0: Animator) {
                }

                override fun onAnimationCancel(p0: Animator) {
                }

                override fun onAnimationEnd(p0: Animator) {
                }
            })
            addUpdateListener {
                slideOffset = it.animatedValue as Float
                translationY = it.animatedValue as Float
                // Alpha falls linearly as the offset grows. With a 400 px height, an offset of 100
                // gives 0.75, 0 gives fully opaque and 400 gives transparent.
                alpha = 1f - (it.animatedValue as Float) / slideDistance

            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(p0: Animator) {

                }

                override fun onAnimationRepeat(p0: Animator) {
                }

                override fun onAnimationCancel(p0: Animator) {
                }

                override fun onAnimationEnd(p0: Animator) {
                    // Hides only when the latest requested state is slid out, so this callback
                    // never hides a view that was asked to slide in.
                    if (slideState == ViewSlideState.SLIDED_OUT) {
                        hide()
                    }
                }
            })

        }

        setupTabs()
        tabSelectedListener = object : TabSelectedListenerAdapter() {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // setupTabs stores the draw type as the tab tag. Tabs with any other tag are
                // ignored.
                if (tab?.tag is OutlineDrawType) {
                    binding.outlineDrawControllerView.showSelectedType(tab.tag as OutlineDrawType)
                }
            }
        }
        // Registered after setupTabs, so building the initial tabs does not reach the draw
        // controller.
        binding.tabLayout.addOnTabSelectedListener(tabSelectedListener)

    }


    /**
     * Removes all tabs first, so repeated calls rebuild the list in provider order instead of
     * adding duplicates.
     */
    fun setupTabs() {
        binding.tabLayout.removeAllTabs()
        OutlineTabProvider.getTabItems().forEach {
            val tab = binding.tabLayout.newTab()
            tab.setText(it.tabText)
            tab.setTag(it.drawType)
            binding.tabLayout.addTab(tab)
        }
    }


    fun isSlidedIn(): Boolean {
        return slideState == ViewSlideState.SLIDED_IN
    }

    /**
     * Returns the uniqueId of the draw controller found by its resource id in this view's
     * hierarchy.
     */
    fun getUniqueId(): String {
        val outlineDrawControllerView =
            findViewById<OutlineDrawControllerView>(OutlineResourceIds.outlineDrawControllerView)
        return outlineDrawControllerView.uniqueId
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        slideDistance = h.toFloat()
        // Only a slid-out panel is reset on resize. A slid-in panel keeps its state and offset.
        if (slideState == ViewSlideState.SLIDED_OUT) {
            slideOffset = slideDistance
            hide()
        }
    }

    fun resetTabSelection() {
        // The listener is detached around select(), so jumping back to the first tab does not call
        // showSelectedType.
        binding.tabLayout.removeOnTabSelectedListener(tabSelectedListener)
        binding.tabLayout.getTabAt(0)?.select()
        binding.tabLayout.addOnTabSelectedListener(tabSelectedListener)
    }

    fun slideIn() {

        // Animates from slideOffset, so a slide-in that interrupts a slide-out starts at the
        // current position.
        if (slideDistance != 0f && slideState != ViewSlideState.SLIDED_IN) {

            // The controller and the tabs are reset before the state changes, so each opening
            // starts on the first tab.
            binding.outlineDrawControllerView.resetViews()
            resetTabSelection()
            slideState = ViewSlideState.SLIDED_IN
            animator.setFloatValues(slideOffset, 0f)
            animator.start()
        }
    }

    fun slideOut() {

        if (slideDistance != 0f && slideState != ViewSlideState.SLIDED_OUT) {
            slideState = ViewSlideState.SLIDED_OUT
            animator.setFloatValues(slideOffset, slideDistance)
            animator.start()
        }
    }
}
