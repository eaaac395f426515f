package thememapper

import com.elvalia.homepagelib.template.internal.json.datasource.common.model.TemplateTheme

/**
 * Picks the template theme from the JSON theme name; an unknown or missing name is LIGHT.
 */
internal class ThemeMapper {

    /**
     * Case-insensitive, so "light" matches LIGHT; a null name matches no entry.
     */
    fun getTheme(themeName: String?): TemplateTheme =
        TemplateTheme.values().firstOrNull { it.name.equals(themeName, ignoreCase = true) } ?: TemplateTheme.LIGHT
}
