/*
 * Holds what a title row shows and opens: a product id, the text, its size and colour resource
 * ids, and a deeplink that may be omitted.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.title

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import text.TextState

data class TitleItem(
    val productId: String,
    val textState: TextState,
    @DimenRes val textSize: Int,
    @ColorRes val textColor: Int,
    val deeplink: String = ""
)
