/*
 * Converts remote category models into database entities field by field and keeps the list order.
 */
package com.elvalia.stickerlibdata.repository.category

import com.elvalia.stickerlibdata.data.db.category.StickerCategoryEntity
import com.elvalia.stickerlibdata.data.remote.model.RemoteStickerCategory

internal object StickerCategoryMapper {

    fun toEntityList(stickerCategoryList: List<RemoteStickerCategory>) = mutableListOf<StickerCategoryEntity>().apply {
        stickerCategoryList.forEach {
            add(toEntity(it))
        }
    }

    fun toEntity(stickerCategory: RemoteStickerCategory) = StickerCategoryEntity(
        categoryId = stickerCategory.categoryId,
        collectionMetadataList = stickerCategory.collectionMetadataList,
        categoryName = stickerCategory.categoryName,
        iconUrl = stickerCategory.iconUrl,
        categoryIndex = stickerCategory.categoryIndex,
        displayType = stickerCategory.displayType,
        spanCount = stickerCategory.spanCount,
        availableAppTypes = stickerCategory.availableAppTypes ?: mutableListOf(),
        abGroup = stickerCategory.abGroup ?: mutableListOf()
    )
}
