package containermapper

import com.elvalia.homepagelib.R
import com.elvalia.homepagelib.template.HomePageTemplate
import com.elvalia.homepagelib.template.internal.json.datasource.common.model.TemplateTheme

/** The background colour of a widget section in the given theme; every style name draws the same. */
internal fun sectionBackground(theme: TemplateTheme): Int = when (theme) {
    // The when is exhaustive, so adding a TemplateTheme requires a section colour here.
    TemplateTheme.LIGHT -> R.color.hpt_section_background_light
    TemplateTheme.DARK -> R.color.hpt_section_background
}

/** A section's title in the theme's title colour, or null when the JSON gives none. */
internal fun sectionTitle(id: String, text: String?, theme: TemplateTheme): HomePageTemplate.HomePageTemplateTitle? =
    text?.let {
        // The title size is the same in both themes; only the text colour follows the theme.
        HomePageTemplate.HomePageTemplateTitle(
            id = id,
            text = it,
            textSize = R.dimen.hpt_title_text_size,
            textColor = when (theme) {
                TemplateTheme.LIGHT -> R.color.hpt_title_text_color_light
                TemplateTheme.DARK -> R.color.hpt_title_text_color
            }
        )
    }
