/*
 * Custom ConstraintLayout that inflates a top bar layout and paints its background, title,
 * optional badge and optional icon from a TopBarState. bindState keeps the state it was given, and
 * the two click listeners read that stored state only when a click happens. A listener can
 * therefore be set before or after binding, and it always reports the badge or icon of the latest
 * bind, or null if nothing has been bound yet.
 */
package com.elvalia.homepagelib.template.internal.ui.topbar

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import databinding.TopBarBinding
import text.TextState
import viewextensions.show
import viewutils.hide

internal class TopBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val viewBinding: TopBarBinding =
        TopBarBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Read lazily by the click lambdas, so a later bindState changes what they pass on without
     * registering the listeners again.
     */
    private var state: TopBarState? = null

    fun bindState(state: TopBarState) {
        this.state = state

        viewBinding.viewBackground.setBackgroundColor(ContextCompat.getColor(context, state.backgroundColorRes))

        // Title
        val textState = state.textState
        // getDimension already returns pixels, which is why the unit is PX; passing it as SP would
        // scale it a second time.
        viewBinding.title.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            viewBinding.root.context.resources.getDimension(textState.sizeRes)
        )
        viewBinding.title.setTextColor(ContextCompat.getColor(context, textState.colorRes))
        viewBinding.title.apply {
            // Text carries a literal string, while Resource carries a string resource id that
            // setText resolves.
            when (textState.text) {
                is TextState.Text -> text = textState.text.value
                is TextState.Resource -> setText(textState.text.value)
            }
        }

        // Badge
        val badgeState = state.badge
        if (badgeState != null) {
            // A null visible counts as false, so the badge stays hidden until a state sets it
            // explicitly.
            viewBinding.layoutButtonBadge.isVisible = badgeState.visible ?: false
            viewBinding.badgeText.text = badgeState.text
            // The drawable goes only in the start (left) slot; the zeros leave top, right and
            // bottom without a drawable.
            viewBinding.badgeText.setCompoundDrawablesWithIntrinsicBounds(
                badgeState.drawableRes,
                0,
                0,
                0
            )
            viewBinding.badgeText.setTextColor(
                ContextCompat.getColor(context, badgeState.textColorRes)
            )
            viewBinding.badgeText.setBackgroundResource(badgeState.backgroundRes)
        } else {
            viewBinding.layoutButtonBadge.hide()
        }

        // Icon
        val iconState = state.icon
        if (iconState != null) {
            // Shown explicitly because an earlier bind without an icon may have hidden the button.
            viewBinding.buttonIcon.show()
            // SRC_IN tints only the icon's opaque pixels with the colour, keeping its shape.
            viewBinding.buttonIcon.setColorFilter(
                ContextCompat.getColor(context, iconState.colorRes),
                PorterDuff.Mode.SRC_IN
            )
            viewBinding.buttonIcon.setImageResource(iconState.iconRes)
        } else {
            viewBinding.buttonIcon.hide()
        }
    }

    fun setOnBadgeClickListener(clickListener: (badge: TopBarState.BadgeState?) -> Unit) {
        viewBinding.layoutButtonBadge.setOnClickListener { clickListener(state?.badge) }
    }

    fun setOnIconClickListener(clickListener: (icon: TopBarState.IconState?) -> Unit) {
        viewBinding.buttonIcon.setOnClickListener { clickListener(state?.icon) }
    }
}
