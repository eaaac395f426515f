/*
 * Shows one icon tool as a RecyclerView item and reports taps on it. create inflates the binding
 * and fixes the layout mode for the holder's whole life. bind stores the item for the click
 * handler, sizes the tile for that mode, then applies the icon, tints, title and badge. In
 * FixedLayout the tile width is the screen width shared across the span count, and the background
 * is then made square from its measured width. In ScrollableLayout the background is made square
 * from its measured height instead.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.tools.adapter

import android.animation.AnimatorInflater
import android.graphics.PorterDuff
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.view.doOnPreDraw
import androidx.recyclerview.widget.RecyclerView

import com.elvalia.homepagelib.R
import com.elvalia.homepagelib.template.internal.ui.widgets.items.tools.ToolsState
import com.elvalia.homepagelib.template.internal.utils.extensions.loadBitmap
import com.elvalia.homepagelib.template.internal.utils.extensions.setImage

import databinding.ToolsWidgetIconItemBinding

import display.screenWidth

import text.TextState

import visibility.hide
import visibility.show

class ToolsWidgetIconViewHolder(
    private val binding: ToolsWidgetIconItemBinding,
    private val clickListener: ((ToolsState.Item) -> Unit)?,
    private val adapterMode: ToolsLayout
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.layoutToolItem.stateListAnimator = AnimatorInflater.loadStateListAnimator(
            binding.root.context,
            R.animator.hpt_item_state_list_animator
        )

        // Reads the item at click time, so a tap reports the last bound item and does nothing
        // before the first bind.
        binding.root.setOnClickListener { view ->
            item?.let { nonNullItem ->
                clickListener?.invoke(nonNullItem)
            }
        }
    }

    private var item: ToolsState.Item.IconItem? = null

    companion object {
        fun create(
            parent: ViewGroup,
            clickListener: ((ToolsState.Item) -> Unit)?,
            toolsAdapterMode: ToolsLayout
        ): ToolsWidgetIconViewHolder {
            val binding = ToolsWidgetIconItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

            return ToolsWidgetIconViewHolder(
                binding = binding,
                clickListener = clickListener,
                adapterMode = toolsAdapterMode
            )
        }
    }

    fun bind(newItem: ToolsState.Item.IconItem) {
        item = newItem

        when (adapterMode) {
            is ToolsLayout.FixedLayout -> {
                // Integer division, e.g. a screen of 1080 with margin 24 and spanCount 4 gives
                // (1080 - 48) / 4 = 258.
                val itemDimen =
                    (screenWidth() - (adapterMode.horizontalMargin * 2)) / adapterMode.spanCount

                binding.layoutToolItem.layoutParams.width = itemDimen
                binding.layoutToolItem.requestLayout()

                // Waits until the view is measured, so the height can copy the real width and make
                // a square.
                binding.imageBackground.doOnPreDraw {
                    binding.imageBackground.layoutParams.height = binding.imageBackground.measuredWidth
                    binding.imageBackground.requestLayout()
                }
            }

            is ToolsLayout.ScrollableLayout -> {
                // Mirrors the fixed case: the width copies the measured height.
                binding.imageBackground.doOnPreDraw {
                    binding.imageBackground.layoutParams.width = binding.imageBackground.measuredHeight
                    binding.imageBackground.requestLayout()
                }
            }
        }

        // background of icon item
        binding.imageBackground.setColorFilter(
            ContextCompat.getColor(
                binding.root.context,
                newItem.backgroundColor
            )
        )
        binding.imageBackground.setImageDrawable(
            ContextCompat.getDrawable(
                binding.root.context,
                R.drawable.bg_widget_home_page_template_tool_item_icon
            )
        )

        // MULTIPLY mixes the tint with the icon's own pixels rather than painting over them.
        binding.imageViewIcon.setColorFilter(
            ContextCompat.getColor(binding.root.context, newItem.iconTintColor),
            PorterDuff.Mode.MULTIPLY
        )
        // The icon is set only inside the callback, using the loaded result together with
        // newItem.icon.
        binding.root.loadBitmap(newItem.bitmapSource) {
            binding.imageViewIcon.setImage(newItem.icon, it)
        }

        // The branches are kept separate so each smart-cast value reaches setText with its own
        // type.
        when (val tool = newItem.text) {
            is TextState.Resource -> {
                binding.textViewTitle.setText(tool.value)
            }
            is TextState.Text -> {
                binding.textViewTitle.setText(tool.value)
            }
        }

        // getDimension already returns pixels, so the PX unit stops the size from being scaled a
        // second time.
        binding.textViewTitle.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            binding.root.context.resources.getDimension(newItem.textSize)
        )

        binding.textViewTitle.setTextColor(
            ContextCompat.getColor(
                binding.root.context,
                newItem.textColor
            )
        )

        // Held views are reused, so the badge is hidden or shown again on every bind to clear the
        // state left by a previous item.
        if (newItem.badge == null) {
            binding.textViewBadge.hide()
        } else {
            binding.textViewBadge.show()
            binding.textViewBadge.setText(newItem.badge.text)
            binding.textViewBadge.setTextColor(
                ContextCompat.getColor(
                    binding.root.context,
                    newItem.badge.textColorStateList
                )
            )
            binding.textViewBadge.background = ContextCompat.getDrawable(
                binding.root.context,
                newItem.badge.backgroundColor
            )
        }
    }
}
