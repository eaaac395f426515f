/*
 * Floating action bar that draws a FloatingActionState and slides out of view while a RecyclerView
 * scrolls. bindState fills in the background, text, text color and icon, and keeps the state so
 * click callbacks receive it. attachScrollListener moves the view down by an offset kept between
 * zero and the view's measured height, then snaps it fully in or fully out when scrolling stops.
 */
package com.elvalia.homepagelib.template.internal.ui.floatingaction

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.doOnPreDraw
import androidx.recyclerview.widget.RecyclerView
import databinding.FloatingActionViewBinding
import text.TextState

internal class FloatingActionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: FloatingActionViewBinding =
        FloatingActionViewBinding.inflate(LayoutInflater.from(context), this, true)
    private var state: FloatingActionState? = null
    /**
     * Current downward translation in pixels, kept between zero and barHeight.
     */
    private var translationOffset: Float = 0f
    private var barHeight: Int = 0

    init {
        // The height is read before the first draw; until then barHeight is zero and scrolling
        // keeps the offset at zero.
        doOnPreDraw { barHeight = it.measuredHeight }
    }

    fun attachScrollListener(recyclerView: RecyclerView) {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Snaps to the nearer end: with barHeight 120, an offset of 50 returns to 0,
                    // while 70 slides fully out to 120.
                    if (translationOffset < barHeight / 2f) {
                        // roll-up
                        translationOffset = 0f
                        animate().translationY(0f).setDuration(50L).start()
                    } else {
                        // roll-down
                        translationOffset = barHeight.toFloat()
                        animate().translationY(barHeight.toFloat()).setDuration(50L).start()

                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Scrolling down (positive dy) pushes the bar further out, and scrolling up brings
                // it back.
                translationOffset += dy

                when {
                    translationOffset <= 0f -> {
                        translationOffset = 0f
                    }

                    translationOffset > barHeight -> {
                        translationOffset = barHeight.toFloat()
                    }
                }

                // A zero duration applies the clamped offset at once, so the bar tracks the list
                // as it moves.
                animate().translationY(translationOffset).setDuration(0L).start()
            }
        })
    }

    fun bindState(floatingActionState: FloatingActionState) {
        visibility = VISIBLE
        state = floatingActionState

        binding.floatingActionContainer.background = ContextCompat.getDrawable(
            binding.root.context, floatingActionState.backgroundDrawable
        )

        val text = floatingActionState.text
        // Resource holds a string resource id and Text holds a literal, so each branch calls a
        // different setText overload.
        when {
            text is TextState.Resource -> {
                binding.floatingActionText.setText(text.value)
            }

            text is TextState.Text -> {
                binding.floatingActionText.setText(text.value)
            }
        }

        binding.floatingActionText.setTextColor(
            ContextCompat.getColor(context, floatingActionState.textColor)
        )

        binding.floatingActionIcon.setImageResource(floatingActionState.iconDrawable)
    }

    /**
     * The callback receives the state from the latest bindState, or null if none has been bound
     * yet.
     */
    fun setOnClickListener(clickListener: (FloatingActionState?) -> Unit) {
        binding.floatingActionContainer.setOnClickListener { clickListener(state) }
    }
}
