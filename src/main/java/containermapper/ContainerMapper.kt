/*
 * Turns a template theme into the page container, whose background colour resource depends on that
 * theme.
 */
package containermapper

import com.elvalia.homepagelib.R
import com.elvalia.homepagelib.template.HomePageTemplate
import com.elvalia.homepagelib.template.internal.json.datasource.common.model.TemplateTheme

internal class ContainerMapper {

    fun map(theme: TemplateTheme): HomePageTemplate.HomePageTemplateContainer =
        HomePageTemplate.HomePageTemplateContainer(
            when (theme) {
                // The when has no else branch, so any new TemplateTheme value must get a colour
                // here.
                TemplateTheme.LIGHT -> R.color.hpt_background_light
                TemplateTheme.DARK -> R.color.hpt_background
            }
        )
}
