/*
 * Wraps an inner rewardedAndPlusView from an inflated layout and passes on its margin, state and
 * visibility calls and its two click callbacks. The init block reads the bottom_extra_margin
 * attribute, starts the view hidden and wires the inner clicks to listener fields that the set
 * methods fill later.
 */
package com.elvalia.rewardedandplusuilib.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import databinding.ViewRewardedAndPlusBinding
import extensions.inflateBinding
import resources.R

class RewardedAndPlusView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: ViewRewardedAndPlusBinding = inflateBinding(R.layout.view_rewarded_and_plus)

    init {

        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.RewardedAndPlusView)

        var bottomExtraMargin = 0

        // If the read fails, the margin stays at 0; finally recycles the typed array either way.
        try {
            bottomExtraMargin =
                typedArray.getDimensionPixelSize(R.styleable.RewardedAndPlusView_bottom_extra_margin, 0)
        } catch (e:Exception) {
            // no op.
        } finally {
            typedArray.recycle()
        }

        binding.rewardedAndPlusView.setBottomExtraMargin(bottomExtraMargin)
        hide()

        // The lambdas read the listener fields at click time, so listeners set after construction
        // still take effect, and a click before any is set does nothing.
        binding.rewardedAndPlusView.setOnProHolderClicked { onProHolderClicked?.invoke() }

        binding.rewardedAndPlusView.setOnRewardedHolderClicked { onRewardedHolderClicked?.invoke() }
    }

    private var onProHolderClicked: (() -> Unit)? = null

    private var onRewardedHolderClicked: (() -> Unit)? = null

    fun setOnProHolderClicked(listener: () -> Unit) {
        onProHolderClicked = listener
    }

    fun setOnRewardedHolderClicked(listener: () -> Unit) {
        onRewardedHolderClicked = listener
    }

    fun hide() {
        binding.rewardedAndPlusView.hide()
        // INVISIBLE keeps the view's layout space, unlike GONE.
        visibility = View.INVISIBLE
    }

    fun show() {
        visibility = View.VISIBLE
        binding.rewardedAndPlusView.show()
    }

    fun setViewState(rewardedAndPlusViewState: RewardedAndPlusViewState) {
        binding.rewardedAndPlusView.setViewState(rewardedAndPlusViewState)
        // This path only hides and never shows, so callers must call show() when the state turns
        // visible.
        if (!rewardedAndPlusViewState.isVisible(context)) {
            hide()
        }
    }
}
