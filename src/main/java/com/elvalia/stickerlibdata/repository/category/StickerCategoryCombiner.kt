/*
 * Merges bundled asset sticker categories with locally stored category entities into one list
 * ordered by categoryIndex. combine passes an asset stream and a local stream to
 * Observable.combineLatest. Once both streams have emitted, combineLatest calls apply with the
 * latest list from each whenever either one emits. apply copies the asset categories and folds
 * matching local entries into those copies. It then appends the local entries that had no asset
 * match and sorts the result.
 */
package com.elvalia.stickerlibdata.repository.category

import com.elvalia.stickerlibdata.data.StickerCategory
import com.elvalia.stickerlibdata.data.asset.model.AssetStickerCategory
import com.elvalia.stickerlibdata.data.db.category.StickerCategoryEntity
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction

internal class StickerCategoryCombiner :
    BiFunction<List<AssetStickerCategory>, List<StickerCategoryEntity>, List<StickerCategory>> {

    override fun apply(
        assetStickerCategoryList: List<AssetStickerCategory>,
        localStickerCategoryList: List<StickerCategoryEntity>
    ): List<StickerCategory> {
        val stickerCategoryList = mutableListOf<StickerCategory>()
        // Holds the ids of local entries that matched an asset, so the second pass can skip them.
        val sameAssetForLocalCategoryEntityList = mutableListOf<String>()

        // Copies of the bundled categories, since every later emission hands in the same objects again
        val assetCategories = assetStickerCategoryList.map {
            AssetStickerCategory(it.id, it.orderId, it.thumbnailResId, it.spanCount, it.collectionMetadataList)
        }

        // Local entries that also exist as assets are merged into the asset category
        for (localStickerCategoryEntity in localStickerCategoryList) {
            for (assetStickerCategory in assetCategories) {
                if (assetStickerCategory.categoryId == localStickerCategoryEntity.categoryId) {
                    sameAssetForLocalCategoryEntityList.add(localStickerCategoryEntity.categoryId)
                    // Mutates this emission's copy, so the local metadata is appended once.
                    assetStickerCategory.collectionMetadataList.addAll(localStickerCategoryEntity.collectionMetadataList)
                    // When several local entries share one asset's id, each entry's metadata is
                    // appended and the categoryIndex of the last one wins.
                    assetStickerCategory.categoryIndex = localStickerCategoryEntity.categoryIndex
                }
            }
        }

        stickerCategoryList.addAll(assetCategories)
        for (localStickerCategoryEntity in localStickerCategoryList) {
            if (!sameAssetForLocalCategoryEntityList.contains(
                    localStickerCategoryEntity.categoryId
                )
            ) {
                stickerCategoryList.add(localStickerCategoryEntity)
            }
        }
        // sortedWith is stable, so categories with equal categoryIndex keep insertion order, with
        // assets first and unmatched local entries after them. Example: asset x merged with local
        // x of index 3, plus local y of index 1, yields [y, x].
        return stickerCategoryList.sortedWith { category, otherCategory ->
            category.categoryIndex - otherCategory.categoryIndex
        }
    }

    companion object {
        fun combine(
            assetCategoryObservable: Observable<List<AssetStickerCategory>>,
            localCategoryObservable: Observable<List<StickerCategoryEntity>>
        ): Observable<List<StickerCategory>> {
            return Observable.combineLatest(
                assetCategoryObservable,
                localCategoryObservable,
                StickerCategoryCombiner()
            )
        }
    }

}
