/*
 * Shows one animated horizontal item as a RecyclerView row. create inflates the layout, init sets
 * a press animator and a single root click handler, and bind fills colors, images, title and badge
 * from the item. The click handler reports whichever item bind stored last, so clicks carry
 * nothing until the first bind. Color fields are resource ids resolved through the root's context.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontals.adapter

import android.animation.AnimatorInflater
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.homepagelib.R
import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontals.HorizontalState
import com.elvalia.homepagelib.template.internal.utils.extensions.loadBitmap
import com.elvalia.homepagelib.template.internal.utils.extensions.setImage
import databinding.HorizontalAnimatedItemBinding
import extensions.visible
import text.TextState
import viewutils.gone

internal class HorizontalWidgetAnimatedImageViewHolder(
    val binding: HorizontalAnimatedItemBinding,
    private var clickListener: ((item: HorizontalState.HorizontalItem) -> Unit)?
) : RecyclerView.ViewHolder(binding.root) {

    private var selectedItem: HorizontalState.HorizontalItem.AnimatedHorizontalStateItem? = null

    init {
        binding.itemContainer.apply {
            stateListAnimator = AnimatorInflater.loadStateListAnimator(
                binding.root.context,
                R.animator.hpt_item_state_list_animator
            )
        }
        // Reads selectedItem at click time instead of capturing an item, so rebinding changes what
        // a click reports without adding listeners.
        binding.root.setOnClickListener {
            selectedItem?.let { clickListener?.invoke(it) }
        }
    }

    fun bind(item: HorizontalState.HorizontalItem.AnimatedHorizontalStateItem) {
        selectedItem = item
        binding.viewBackground.setBackgroundColor(
            ContextCompat.getColor(
                binding.root.context,
                item.backgroundColor
            )
        )
        binding.viewIndicator.setBackgroundColor(
            ContextCompat.getColor(
                binding.root.context,
                item.indicatorColor
            )
        )
        binding.textViewItem.setTextColor(
            ContextCompat.getColor(
                binding.root.context,
                item.textColor
            )
        )
        // The item image is set only inside the loadBitmap callback, pairing item.imageUrl with
        // the bitmap loaded from backgroundImageUrl.
        binding.root.loadBitmap(url = item.backgroundImageUrl) { bitmap ->
            binding.imageViewAnimatedItem.setImage(
                url = item.imageUrl,
                bitmap = bitmap
            )
        }

        // A Resource title goes through setText with its value as a string resource id, while a
        // Text title is assigned as it is.
        when (val text = item.title) {
            is TextState.Text -> {
                binding.textViewItem.text = text.value
            }
            is TextState.Resource -> {
                binding.textViewItem.setText(text.value)
            }
        }

        // Both branches set visibility because holders are reused: without gone, an item with no
        // badge would keep the badge from an earlier bind.
        if (item.badge == null) {
            binding.textViewBadge.gone()
        } else {
            binding.textViewBadge.visible()
            binding.textViewBadge.text = item.badge.text
            binding.textViewBadge.setTextColor(
                ContextCompat.getColor(
                    binding.root.context,
                    item.badge.textColor
                )
            )
            // The badge's backgroundColor goes to getDrawable, so it is used as a drawable
            // resource id, not a color.
            binding.textViewBadge.background = ContextCompat.getDrawable(
                binding.root.context,
                item.badge.backgroundColor
            )
        }
    }

    companion object {
        fun create(
            container: ViewGroup,
            clickListener: ((item: HorizontalState.HorizontalItem) -> Unit)?
        ): HorizontalWidgetAnimatedImageViewHolder {
            // attachToParent is false because RecyclerView attaches the holder's view itself.
            return HorizontalWidgetAnimatedImageViewHolder(
                binding = HorizontalAnimatedItemBinding.inflate(
                    LayoutInflater.from(container.context),
                    container,
                    false
                ),
                clickListener = clickListener
            )
        }
    }
}
