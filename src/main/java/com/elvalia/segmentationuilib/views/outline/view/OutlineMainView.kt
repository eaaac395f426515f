/*
 * A panel that lists outline items in a RecyclerView and slides vertically in and out with a
 * translationY and alpha animation. setOutlineDrawData wraps each OutlineDrawData in an
 * OutlineDrawItem for the adapter. A delete in the adapter is reported outward as the item's data
 * id through onItemDeletedListener. Any resize puts the panel back to slid out and hidden, so
 * callers must slide it in again after a layout change. slideOut can also skip the animation and
 * hide at once.
 */
package com.elvalia.segmentationuilib.views.outline.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.SimpleItemAnimator
import com.editor.common.extensions.hide
import com.editor.common.extensions.show
import com.editor.segmentation.OutlineResourceLayouts
import com.editor.segmentation.databinding.OutlineMainLayoutBinding
import com.editor.segmentation.views.outline.OutlineItemAdapter
import com.editor.segmentation.views.outline.data.OutlineDrawData
import com.editor.segmentation.views.outline.data.OutlineDrawItem
import com.elvalia.segmentationuilib.ViewSlideState

class OutlineMainView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: OutlineMainLayoutBinding

    private var slideState = ViewSlideState.SLIDED_OUT
    private var slideOffset: Float = 0f
    private var slideDistance: Float = 0f

    /**
     * Receives the id of the OutlineDrawData whose item was deleted. While it is null, deletions
     * are not reported.
     */
    var onItemDeletedListener: ((String) -> Unit)? = null


    private var animator: ValueAnimator
    private val adapter: OutlineItemAdapter

    init {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            OutlineResourceLayouts.layout_outline_main, this,
            true
        )

        //animatior for sliding
        animator = ValueAnimator.ofFloat().apply {
            duration = 200
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(p0: Animator) {
                    // The view is shown at the start of a slide-in so it is visible while it moves
                    // up.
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
                // With a height of 600, an offset of 300 gives alpha 0.5. The offset runs from
                // slideOffset toward 0 when sliding in, or toward slideDistance when sliding out.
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
                    // Hides only if no slide-in has been requested since this slide-out began.
                    if (slideState == ViewSlideState.SLIDED_OUT) {
                        hide()
                    }
                }
            })

        }

        adapter = OutlineItemAdapter()
        binding.recyclerViewOutline.adapter = adapter
        (binding.recyclerViewOutline.itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)
        // Only the data id leaves this view, not the adapter item itself.
        adapter.setOnItemDeleteListener { item ->
            onItemDeletedListener?.invoke(item.outlineDrawData.id)
        }
    }

    fun isSlidedIn(): Boolean {
        return slideState == ViewSlideState.SLIDED_IN
    }


    /**
     * Unlike the edit panel, every resize parks this view fully out and hidden, and marks
     * slideState as slid out.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        slideDistance = h.toFloat()
        slideOffset = slideDistance
        // Forcing the state here means the next slideIn always animates from the full height, even
        // if the panel was open before the resize.
        slideState = ViewSlideState.SLIDED_OUT
        hide()
    }


    fun slideIn() {

        // Returns early before the first layout, while slideDistance is zero, and when the panel
        // is already slid in.
        if (slideDistance != 0f && slideState != ViewSlideState.SLIDED_IN) {
            slideState = ViewSlideState.SLIDED_IN
            animator.setFloatValues(slideOffset, 0f)
            animator.start()
        }
    }

    /**
     * With animate set to false, the panel jumps straight to the hidden end position without using
     * the animator.
     */
    fun slideOut(animate: Boolean = true) {

        if (slideDistance != 0f && slideState != ViewSlideState.SLIDED_OUT) {
            slideState = ViewSlideState.SLIDED_OUT

            if (!animate) {
                // Parking the offset at the full height keeps the next slideIn starting from the
                // bottom edge.
                slideOffset = slideDistance
                hide()
            } else {
                animator.setFloatValues(slideOffset, slideDistance)
                animator.start()
            }
        }
    }


    /**
     * Each data entry becomes one OutlineDrawItem in the same order, and the mapped list goes to
     * the adapter in a single setItemList call.
     */
    fun setOutlineDrawData(outlineDrawDataList: List<OutlineDrawData>) {

        adapter.setItemList(outlineDrawDataList.map {
            OutlineDrawItem(
                outlineDrawData = it
            )
        })
    }
}
