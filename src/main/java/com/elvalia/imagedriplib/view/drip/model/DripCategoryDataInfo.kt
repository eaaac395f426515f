/*
 * Holds a category's id, name, promoted flag and translated titles; only the id is non-null.
 */
package com.elvalia.imagedriplib.view.drip.model

import com.elvalia.imagedriplib.view.drip.japper.DripCategoryTitle

data class DripCategoryDataInfo(
        val translate: List<DripCategoryTitle>?,
        val categoryName: String?,
        val categoryId: Int,
        val isPromoted: Boolean?
)
