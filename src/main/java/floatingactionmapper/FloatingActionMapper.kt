/*
 * Maps an optional floating action JSON entry to the template model, with fixed icon and
 * background drawables and a text colour that depends on the theme.
 */
package floatingactionmapper

import com.elvalia.homepagelib.R
import com.elvalia.homepagelib.template.HomePageTemplate
import com.elvalia.homepagelib.template.internal.json.datasource.common.model.HomePageJsonData
import com.elvalia.homepagelib.template.internal.json.datasource.common.model.TemplateTheme

internal class FloatingActionMapper(private val floatingActionStyleMapper: FloatingActionStyleMapper) {

    /**
     * A null entry gives null, and a null text becomes an empty string.
     */
    fun map(
        floatingAction: HomePageJsonData.FloatingAction?,
        theme: TemplateTheme
    ): HomePageTemplate.HomePageTemplateFloatingAction? = floatingAction?.let {
        HomePageTemplate.HomePageTemplateFloatingAction(
            deeplink = it.deeplink,
            text = it.text.orEmpty(),
            iconDrawable = R.drawable.hpt_floating_action_icon,
            textColor = floatingActionStyleMapper.map(it.style, theme),
            backgroundDrawable = R.drawable.hpt_floating_action_background
        )
    }
}
