package remoteconfig

import com.elvalia.remoteconfiglib.RemoteConfigManager

/**
 * The sticker keyboard's remote settings: categories to hide (comma-separated ids under
 * sticker_hidden_categories) and the category to show first (sticker_selected_category).
 */
class RemoteConfigController {

    class HiddenCategoryConfig(private val ids: List<String>) {
        fun hiddenCategoryIds(): List<String> = ids
    }

    fun hiddenCategoryConfig(): HiddenCategoryConfig? =
        RemoteConfigManager.getString("sticker_hidden_categories").split(',').map { it.trim() }.filter { it.isNotEmpty() }
            .takeIf { it.isNotEmpty() }?.let { HiddenCategoryConfig(it) }

    fun selectedCategoryId(): String? = RemoteConfigManager.getString("sticker_selected_category").takeIf { it.isNotEmpty() }
}
