package com.elvalia.homepagelib.template.internal.json.datasource.common.model

import kotlinx.serialization.Serializable

/**
 * The home page template as JSON: the theme, the top bar and each widget section. A section left
 * out (null) is not shown; in a remote template it keeps the local asset's section.
 */
@Serializable
internal data class HomePageJsonData(
    val themeName: String? = null,
    val topBar: TopBarJsonData,
    val carousels: List<Carousel>? = null,
    val gallery: Gallery? = null,
    val tools: Tools? = null,
    val features: Features? = null,
    val horizontals: Horizontals? = null,
    val floatingAction: FloatingAction? = null
) {
    /**
     * items has no default, so a carousel without an items list fails the whole parse. A null
     * style or autoScroll means the JSON left it out.
     */
    @Serializable
    data class Carousel(
        val items: List<CarouselItemJsonData>,
        val style: String? = null,
        val autoScroll: Boolean? = null
    )

    /**
     * page, itemCount and maxPage fall back to 0 when absent, and no range is checked here.
     */
    @Serializable
    data class Gallery(
        val title: String? = null,
        val page: Int = 0,
        val itemCount: Int = 0,
        val maxPage: Int = 0,
        val style: String? = null
    )

    @Serializable
    data class Tools(
        val items: List<ToolsItemJsonData>,
        val title: String? = null,
        val style: String? = null
    )

    @Serializable
    data class Features(
        val items: List<FeaturesItemJsonData>,
        val title: String? = null,
        val style: String? = null
    )

    @Serializable
    data class Horizontals(
        val items: List<HorizontalItemJsonData>,
        val title: String? = null,
        val style: String? = null
    )

    /**
     * deeplink is required, so a floatingAction object without one fails the whole template.
     */
    @Serializable
    data class FloatingAction(
        val deeplink: String,
        val text: String? = null,
        val iconUri: String? = null,
        val style: String? = null
    )
}
