/*
 * Holds the items of a home-page tools row. The sealed Item gives every item an id, an active flag
 * and a deeplink. IconItem, its one kind, adds icons, a badge, a title, an event name, and new and
 * premium flags.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.tools

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import com.elvalia.homepagelib.R
import media.MediaState
import text.TextState

data class ToolsState(val items: List<Item>) {

    sealed class Item {
        abstract val id: String
        abstract val isActive: Boolean
        abstract val deeplink: String

        data class IconItem(
            override val id: String,
            val iconTitle: String,
            val badge: Badge?,
            override val isActive: Boolean,
            val baseIcon: MediaState,
            val selectedIcon: MediaState,
            override val deeplink: String,
            val eventName: String,
            val title: TextState,
            val isNew: Boolean,
            val isPremium: Boolean
        ) : Item() {
            /**
             * text is the title, and icon is the base icon's source through bitmapSource. The
             * selected icon is not read by these getters.
             */
            val text: TextState get() = title
            val bitmapSource: String? get() = baseIcon.source
            val icon: String? get() = bitmapSource
            /**
             * Fixed resource ids, the same for every icon item. As body properties they are
             * outside equals and copy.
             */
            @get:ColorRes val backgroundColor: Int get() = R.color.hpt_tool_item_background
            @get:ColorRes val iconTintColor: Int get() = R.color.hpt_tool_item_icon_tint
            @get:ColorRes val textColor: Int get() = R.color.hpt_title_text_color_light
            @get:DimenRes val textSize: Int get() = R.dimen.hpt_tool_item_text_size
        }
    }

    data class Badge(val text: String, @ColorRes val textColorStateList: Int, @ColorRes val backgroundColor: Int)
}
