/*
 * Builds the panel in code as a vertical column of two coloured, centred text holders. The
 * rewarded holder is labelled with the watch-ad string; the pro holder's text comes from the view
 * state. Callers attach a click callback to each holder and toggle the whole panel with show and
 * hide. A view state sets the pro text and the rewarded holder's visibility.
 */
package com.elvalia.rewardedandplusuilib.ui

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import resources.R

/**
 * The panel's content: the "watch an ad" holder and the "go pro" holder, one above the other.
 */
class RewardedAndPlusContentView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * 16dp in pixels, used for the panel padding and each holder's padding, and halved for the
     * holders' top margin.
     */
    private val padding = (16 * resources.displayMetrics.density).toInt()

    /**
     * Declared after padding because holder reads it, and properties initialise in order; if moved
     * above, padding would still be 0.
     */
    private val rewardedHolder = holder(Color.parseColor("#FFC107"), Color.BLACK).apply {
        setText(R.string.rewardedandplusuilib_watch_ad)
    }

    private val proHolder = holder(Color.parseColor("#6200EE"), Color.WHITE)

    init {
        orientation = VERTICAL
        setBackgroundColor(Color.parseColor("#EE212121"))
        setPadding(padding, padding, padding, padding)
        addView(rewardedHolder)
        addView(proHolder)
    }

    private fun holder(background: Int, textColor: Int) = TextView(context).apply {
        gravity = Gravity.CENTER
        setPadding(padding, padding, padding, padding)
        setBackgroundColor(background)
        setTextColor(textColor)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply { topMargin = padding / 2 }
    }

    fun setBottomExtraMargin(margin: Int) {
        // Keeps the side and top padding and adds the extra margin only at the bottom.
        setPadding(padding, padding, padding, padding + margin)
    }

    fun setOnProHolderClicked(listener: () -> Unit) = proHolder.setOnClickListener { listener() }

    fun setOnRewardedHolderClicked(listener: () -> Unit) = rewardedHolder.setOnClickListener { listener() }

    fun show() {
        visibility = View.VISIBLE
    }

    fun hide() {
        visibility = View.GONE
    }

    fun setViewState(viewState: RewardedAndPlusViewState) {
        proHolder.text = viewState.getProItemCountText(context)
        rewardedHolder.visibility = viewState.getVisibility()
    }
}
