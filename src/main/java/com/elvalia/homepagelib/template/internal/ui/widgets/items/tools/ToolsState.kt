package com.elvalia.homepagelib.template.internal.ui.widgets.items.tools

import androidx.annotation.ColorRes
import media.MediaState
import text.TextState

data class ToolsState(val items: List<Item>) {

    sealed class Item {
        abstract val id: String
        abstract val isActive: Boolean

        data class IconItem(
            override val id: String,
            val iconTitle: String,
            val badge: Badge?,
            override val isActive: Boolean,
            val baseIcon: MediaState,
            val selectedIcon: MediaState,
            val deeplink: String,
            val eventName: String,
            val title: TextState,
            val isNew: Boolean,
            val isPremium: Boolean
        ) : Item()
    }

    data class Badge(val text: String, @ColorRes val textColorStateList: Int, @ColorRes val backgroundColor: Int)
}
