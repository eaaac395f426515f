package com.elvalia.homepagelib.template.internal.ui.widgets.items.title.loader

import com.elvalia.homepagelib.template.internal.ui.widgets.items.title.TitleItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * A title has nothing to download: its content is the item itself.
 */
internal class TitleStateContentLoader {

    /**
     * Emits the given item once, then completes.
     */
    fun load(item: TitleItem): Flow<TitleItem> = flowOf(item)
}
