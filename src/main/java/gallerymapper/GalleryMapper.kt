/*
 * Turns the JSON gallery section into the template's gallery, or null when the JSON has none.
 */
package gallerymapper

import com.elvalia.homepagelib.template.HomePageTemplate
import com.elvalia.homepagelib.template.internal.json.datasource.common.model.HomePageJsonData
import com.elvalia.homepagelib.template.internal.json.datasource.common.model.TemplateTheme
import containermapper.sectionTitle

internal class GalleryMapper(private val galleryStyleMapper: GalleryStyleMapper) {

    fun map(gallery: HomePageJsonData.Gallery?, theme: TemplateTheme): HomePageTemplate.HomePageTemplateGallery? =
        gallery?.let {
            // Paging fields pass through unchanged. The title and background colour come from the
            // section title helper and the style mapper, both given the theme.
            HomePageTemplate.HomePageTemplateGallery(
                title = sectionTitle("gallery", it.title, theme),
                page = it.page,
                itemCount = it.itemCount,
                maxPage = it.maxPage,
                backgroundColor = galleryStyleMapper.map(it.style, theme)
            )
        }
}
