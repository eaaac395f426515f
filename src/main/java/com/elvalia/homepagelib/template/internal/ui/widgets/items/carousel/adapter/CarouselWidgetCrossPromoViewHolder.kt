/*
 * Shows one cross-promotion carousel card and reports taps on it, in the same way as the other
 * carousel holders. create inflates the layout, and the constructor wires the press animator and
 * listeners once. bind fills the title, description, button text, button background and images
 * from the item. Taps pass the last bound item to the callback with "card" or "cta".
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel.adapter

import android.animation.AnimatorInflater
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.homepagelib.R
import com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel.CarouselItem
import com.elvalia.homepagelib.template.internal.utils.extensions.loadBackground
import com.elvalia.homepagelib.template.internal.utils.extensions.loadImage
import text.TextState
import databinding.ItemCarouselCrossPromoBinding

internal class CarouselWidgetCrossPromoViewHolder(
    val binding: ItemCarouselCrossPromoBinding,
    private var callback: ((CarouselItem.Item, String) -> Unit)?
) : RecyclerView.ViewHolder(binding.root) {

    private var item: CarouselItem.Item.CrossPromoItem? = null

    /**
     * Done once per holder rather than in bind, because RecyclerView reuses holders. The listeners
     * stay correct across rebinds because they look up the item field when tapped.
     */
    init {
        binding.cardBackground.stateListAnimator = AnimatorInflater.loadStateListAnimator(
            binding.root.context,
            R.animator.hpt_item_state_list_animator
        )

        binding.root.setOnClickListener { onCardClick(it) }
        binding.ctaButton.setOnClickListener { onCtaClick(it) }
    }

    private fun onCardClick(view: View) {
        item?.let { callback?.invoke(it, "card") }
    }

    private fun onCtaClick(view: View) {
        item?.let { callback?.invoke(it, "cta") }
    }

    fun bind(item: CarouselItem.Item.CrossPromoItem) {
        this.item = item

        binding.root.loadBackground(item.backgroundUrl) {
            binding.imageView.loadImage(item.imageUrl, it)
        }

        when (item.title) {
            is TextState.Text -> binding.title.setText(item.title.value)
            is TextState.Resource -> binding.title.setText(item.title.value)
        }

        when (item.description) {
            is TextState.Text -> binding.description.setText(item.description.value)
            is TextState.Resource -> binding.description.setText(item.description.value)
        }

        when (item.ctaText) {
            is TextState.Text -> binding.ctaButton.setText(item.ctaText.value)
            is TextState.Resource -> binding.ctaButton.setText(item.ctaText.value)
        }

        // Set on every bind so that a reused holder does not keep the previous item's button
        // background.
        binding.ctaButton.setBackgroundResource(item.ctaBackgroundRes)
    }

    companion object Factory {
        fun create(
            container: ViewGroup,
            callback: ((CarouselItem.Item, String) -> Unit)?
        ): CarouselWidgetCrossPromoViewHolder {
            val inflater = LayoutInflater.from(container.context)
            // attachToRoot is false because RecyclerView adds the item view itself. The container
            // is still passed so that the root's layout params are built for it.
            val binding = ItemCarouselCrossPromoBinding.inflate(inflater, container, false)

            return CarouselWidgetCrossPromoViewHolder(binding, callback)
        }
    }
}
