/*
 * Builds the fixed, in-code list of sticker categories shipped as app assets and exposes it as a
 * single-item RxJava stream. Each category pairs one of eight private ids with a display order, a
 * drawable thumbnail, a span count and the ids of the collections it groups, which are constants
 * owned by AssetCollectionDataSource. getAssetCategories only wraps the companion builder, so
 * callers that need the list synchronously can call the builder directly; nothing is cached, and
 * each call creates new objects.
 */
package net.elvalia.stickerkeyboardlib.data.asset.category

import io.reactivex.Observable
import sticker.keyboard.lib.R
import net.elvalia.stickerkeyboardlib.data.asset.collection.AssetCollectionDataSource
import com.elvalia.stickerlibdata.data.asset.model.AssetStickerCategory
import com.elvalia.stickerlibdata.data.common.model.CollectionMetadata

/**
 * Holds no state, and every instance serves the same data, so creating several instances makes no
 * difference.
 */
class AssetCategoryDataSource {

    /**
     * Emits exactly one list and then completes. The list is built inside the create block, so the
     * work runs when a subscriber subscribes, on whatever scheduler the caller applies, and each
     * subscriber gets its own freshly built list.
     */
    fun getAssetCategories(): Observable<List<AssetStickerCategory>> {
        return Observable.create {
            it.onNext(getAssetStickerCategories())
            // Completing right after the single item lets operators such as first or toList
            // finish; without it the stream would stay open.
            it.onComplete()
        }
    }

    companion object {

        /**
         * Category ids run 1 to 8 and equal the orderId given to each category below, but they are
         * separate fields, so reordering the categories means changing orderId, not these ids.
         */
        private const val CATEGORY_ID_EMOJI = 1

        private const val CATEGORY_ID_FUN = 2

        private const val CATEGORY_ID_LOVE = 3

        private const val CATEGORY_ID_MISCELLANEOUS = 4

        private const val CATEGORY_ID_RETRO = 5

        private const val CATEGORY_ID_SNAP_ANIMALS = 6

        private const val CATEGORY_ID_SNAP_CROWNS = 7

        private const val CATEGORY_ID_SNAP_EYES = 8

        /**
         * Appends the categories in the order 1 to 8, so list position and orderId agree; for
         * example FUN sits at index 1 with orderId 2. Collection ids inside each category keep the
         * order written here, such as the eight emoji groups from faces through flags.
         */
        fun getAssetStickerCategories(): List<AssetStickerCategory> {

            // Mutable only while being filled; the result is returned through the read-only List
            // type.
            val categories = mutableListOf<AssetStickerCategory>()

            // EMOJI
            categories += AssetStickerCategory(
                id = CATEGORY_ID_EMOJI,
                orderId = 1,
                thumbnailResId = R.drawable.emoji_icon_64x64,
                spanCount = 0,
                collectionMetadataList = listOf(
                    CollectionMetadata(collectionId = AssetCollectionDataSource.COLLECTION_ID_EMOJI_FACE),
                    CollectionMetadata(collectionId = AssetCollectionDataSource.COLLECTION_ID_EMOJI_ANIMALS_NATURE),
                    CollectionMetadata(collectionId = AssetCollectionDataSource.COLLECTION_ID_EMOJI_FOOD_DRINK),
                    CollectionMetadata(collectionId = AssetCollectionDataSource.COLLECTION_ID_EMOJI_ACTIVITY),
                    CollectionMetadata(collectionId = AssetCollectionDataSource.COLLECTION_ID_EMOJI_TRAVEL_PLACES),
                    CollectionMetadata(collectionId = AssetCollectionDataSource.COLLECTION_ID_EMOJI_OBJECTS),
                    CollectionMetadata(collectionId = AssetCollectionDataSource.COLLECTION_ID_EMOJI_SYMBOLS),
                    CollectionMetadata(collectionId = AssetCollectionDataSource.COLLECTION_ID_EMOJI_FLAG)
                )
            )

            // FUN
            categories += AssetStickerCategory(
                id = CATEGORY_ID_FUN,
                orderId = 2,
                thumbnailResId = R.drawable.fun_icon_64x64,
                spanCount = 4,
                collectionMetadataList = listOf(
                    CollectionMetadata(collectionId = AssetCollectionDataSource.COLLECTION_ID_FUN_MONSTER)
                )
            )

            // LOVE
            categories += AssetStickerCategory(
                id = CATEGORY_ID_LOVE,
                orderId = 3,
                thumbnailResId = R.drawable.love_struck_icon_64x64,
                spanCount = 4,
                collectionMetadataList = listOf(
                    CollectionMetadata(collectionId = AssetCollectionDataSource.COLLECTION_ID_LOVE_HEARTS)
                )
            )

            // MISCELLANEOUS
            categories += AssetStickerCategory(
                id = CATEGORY_ID_MISCELLANEOUS,
                orderId = 4,
                thumbnailResId = R.drawable.miscellaneous_icon_64x64,
                spanCount = 4,
                collectionMetadataList = listOf(
                    CollectionMetadata(collectionId = AssetCollectionDataSource.COLLECTION_ID_MISCELLANEOUS_UNICORNS)
                )
            )

            // RETRO
            categories += AssetStickerCategory(
                id = CATEGORY_ID_RETRO,
                orderId = 5,
                thumbnailResId = R.drawable.retro_effect_icon_64x64,
                spanCount = 4,
                collectionMetadataList = listOf(
                    CollectionMetadata(collectionId = AssetCollectionDataSource.COLLECTION_ID_RETRO_COMICS)
                )
            )

            // SNAP ANIMALS
            categories += AssetStickerCategory(
                id = CATEGORY_ID_SNAP_ANIMALS,
                orderId = 6,
                thumbnailResId = R.drawable.snap_animal_icon_64x64,
                spanCount = 5,
                collectionMetadataList = listOf(
                    CollectionMetadata(collectionId = AssetCollectionDataSource.COLLECTION_ID_SNAP_ANIMALS_1),
                    CollectionMetadata(collectionId = AssetCollectionDataSource.COLLECTION_ID_SNAP_ANIMALS_2),
                    CollectionMetadata(collectionId = AssetCollectionDataSource.COLLECTION_ID_SNAP_ANIMALS_3)
                )
            )

            // SNAP CROWNS
            categories += AssetStickerCategory(
                id = CATEGORY_ID_SNAP_CROWNS,
                orderId = 7,
                thumbnailResId = R.drawable.snap_crowns_icon_64x64,
                spanCount = 5,
                collectionMetadataList = listOf(
                    CollectionMetadata(collectionId = AssetCollectionDataSource.COLLECTION_ID_SNAP_CROWNS),
                    CollectionMetadata(collectionId = AssetCollectionDataSource.COLLECTION_ID_SNAP_ACCESSORIES)
                )
            )

            // SNAP EYES
            categories += AssetStickerCategory(
                id = CATEGORY_ID_SNAP_EYES,
                orderId = 8,
                thumbnailResId = R.drawable.snap_eyes_icon_64x64,
                spanCount = 5,
                collectionMetadataList = listOf(
                    CollectionMetadata(collectionId = AssetCollectionDataSource.COLLECTION_ID_SNAP_EYES)
                )
            )

            // The returned list always holds eight categories; changing one means editing its
            // block above.
            return categories
        }
    }
}
