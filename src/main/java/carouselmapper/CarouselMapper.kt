/*
 * Converts carousels from the home page JSON into template carousels. Each item is mapped by its
 * kind, and only static, animated and before/after images are kept. CarouselStyleMapper turns the
 * style into a colour, which here is the theme's section background. A missing list yields an
 * empty result.
 */
package carouselmapper

import android.content.Context
import com.elvalia.homepagelib.template.HomePageTemplate.HomePageTemplateCarousel
import com.elvalia.homepagelib.template.internal.json.datasource.common.model.CarouselItemJsonData
import com.elvalia.homepagelib.template.internal.json.datasource.common.model.HomePageJsonData
import com.elvalia.homepagelib.template.internal.json.datasource.common.model.TemplateTheme
import com.elvalia.homepagelib.template.internal.ui.common.BeforeAfterAnimationType

internal class CarouselMapper(
    private val styleMapper: CarouselStyleMapper,
    private val context: Context
) {

    /** Each carousel keeps the items this version shows; a carousel left with none is dropped. */
    fun map(carousels: List<HomePageJsonData.Carousel>?, theme: TemplateTheme): List<HomePageTemplateCarousel> =
        carousels.orEmpty().mapNotNull { carousel ->
            val items = carousel.items.mapNotNull { mapItem(it) }
            // A carousel whose items all map to null is dropped rather than shown empty; for
            // example, a carousel of two video items disappears. A missing autoScroll counts as
            // false.
            if (items.isEmpty()) null
            else HomePageTemplateCarousel(items, carousel.autoScroll ?: false, styleMapper.map(carousel.style, theme))
        }

    /**
     * Before/after items also resolve their animation name and fall back to the sliding type when
     * the name matches none.
     */
    private fun mapItem(item: CarouselItemJsonData): HomePageTemplateCarousel.Item? = when (item) {
        is CarouselItemJsonData.StaticImage ->
            HomePageTemplateCarousel.Item.StaticImage(item.deeplink, item.title, item.mediaUri, item.placeholderMediaUri)
        is CarouselItemJsonData.AnimatedImage ->
            HomePageTemplateCarousel.Item.AnimatedImage(item.deeplink, item.title, item.mediaUri, item.placeholderMediaUri)
        is CarouselItemJsonData.BeforeAfterImage ->
            HomePageTemplateCarousel.Item.BeforeAfterImage(
                item.deeplink, item.title, item.mediaUriBefore, item.mediaUriAfter, item.placeholderMediaUri,
                animationType(item.animationType)
            )
        // Video, Lottie and unknown items have no card here.
        else -> null
    }
}

/** The before/after animation named in the JSON; an unknown name slides. */
internal fun animationType(name: String?): BeforeAfterAnimationType =
    BeforeAfterAnimationType.getAll().firstOrNull { it.typeName == name } ?: BeforeAfterAnimationType.SLIDE_HALF_AND_CONTINUE
