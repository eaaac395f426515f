/*
 * Describes one background category: translated titles, name, numeric id and an optional promotion
 * flag.
 */
package com.elvalia.imagedriplib.view.background.model

import com.elvalia.imagedriplib.view.background.japper.BackgroundCategoryTitle

data class BackgroundCategoryDataInfo(
    val translate: List<BackgroundCategoryTitle>?,
    val categoryName: String?,
    val categoryId: Int,
    val isPromoted: Boolean?
)
