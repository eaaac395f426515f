package floatingactionmapper

import com.elvalia.homepagelib.R
import com.elvalia.homepagelib.template.internal.json.datasource.common.model.TemplateTheme

/**
 * The when must cover every TemplateTheme; a new theme won't compile until it gets a colour here.
 */
internal class FloatingActionStyleMapper {

    /** The text colour of the floating action for the JSON style name in the theme. */
    fun map(style: String?, theme: TemplateTheme): Int = when (theme) {
        TemplateTheme.LIGHT -> R.color.hpt_floating_action_text_color
        TemplateTheme.DARK -> R.color.hpt_floating_action_text_color_dark
    }
}
