/*
 * Shows one animated-media carousel card and reports taps on it. create inflates the layout. The
 * constructor attaches the press animator and both click listeners once. bind refills the views
 * each time the RecyclerView reuses the holder. A tap reads the item kept by the latest bind and
 * hands it to the callback, with "card" for the card body or "cta" for the button.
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
import databinding.ItemCarouselAnimatedImageBinding

internal class CarouselWidgetAnimatedImageViewHolder(
    val binding: ItemCarouselAnimatedImageBinding,
    private var callback: ((CarouselItem.Item, String) -> Unit)?
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Null until the first bind, so a tap before then is dropped. Each bind replaces it, and the
     * listeners read it at tap time.
     */
    private var item: CarouselItem.Item.AnimatedMediaItem? = null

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

    fun bind(item: CarouselItem.Item.AnimatedMediaItem) {
        this.item = item

        // The image is requested inside the block given to loadBackground and passes on the value
        // that block receives. It loads only when loadBackground runs that block.
        binding.root.loadBackground(item.backgroundUrl) {
            binding.imageView.loadImage(item.imageUrl, it)
        }

        // The branches look alike, but each smart-casts title. That gives value the subtype's own
        // type, which picks the matching setText overload.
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

        binding.ctaButton.setBackgroundResource(item.ctaBackgroundRes)
    }

    companion object Factory {
        fun create(
            container: ViewGroup,
            callback: ((CarouselItem.Item, String) -> Unit)?
        ): CarouselWidgetAnimatedImageViewHolder {
            val inflater = LayoutInflater.from(container.context)
            val binding =
                ItemCarouselAnimatedImageBinding.inflate(inflater, container, false)

            return CarouselWidgetAnimatedImageViewHolder(binding, callback)
        }
    }
}
