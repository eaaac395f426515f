package horizontalsmapper

import com.elvalia.homepagelib.template.internal.json.datasource.common.model.TemplateTheme
import containermapper.sectionBackground

/**
 * The background follows the theme through sectionBackground, as for the gallery.
 */
internal class HorizontalsStyleMapper {

    /** The section's background colour for the JSON style name in the theme. */
    fun map(style: String?, theme: TemplateTheme): Int = sectionBackground(theme)
}
