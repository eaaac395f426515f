/*
 * Shows a static-image carousel card and is the holder that accepts any carousel item type. bind
 * takes the base item type and reads only fields declared on it. create inflates the layout, the
 * constructor wires the press animator and listeners once, and bind refills the card for each
 * item. After a bind, tapping the button reports the item with "cta", and tapping elsewhere on the
 * card reports "card".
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
import databinding.ItemCarouselStaticImageBinding

/**
 * Holds one static-image carousel card (also a before/after or native-ad item, which have no card of their own).
 * The callback receives the bound item plus "card" or "cta" depending on the tap; a null callback ignores taps.
 */
internal class CarouselWidgetStaticImageViewHolder(
    val binding: ItemCarouselStaticImageBinding,
    private var callback: ((CarouselItem.Item, String) -> Unit)?
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Typed as the base item, so any subtype bound here is passed to the callback unchanged. It is
     * null before the first bind.
     */
    private var item: CarouselItem.Item? = null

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

    fun bind(item: CarouselItem.Item) {
        this.item = item

        // The block captures the bind argument, not the item field, so it uses the image URL of
        // the item it was started for.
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

        // ctaBackgroundRes is a drawable resource id, so the button background follows the item
        // rather than the layout default.
        binding.ctaButton.setBackgroundResource(item.ctaBackgroundRes)
    }

    companion object Factory {
        fun create(
            container: ViewGroup,
            callback: ((CarouselItem.Item, String) -> Unit)?
        ): CarouselWidgetStaticImageViewHolder {
            val inflater = LayoutInflater.from(container.context)
            val binding =
                ItemCarouselStaticImageBinding.inflate(inflater, container, false)

            return CarouselWidgetStaticImageViewHolder(binding, callback)
        }
    }
}
