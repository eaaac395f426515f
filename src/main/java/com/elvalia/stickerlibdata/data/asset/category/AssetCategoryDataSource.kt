package com.elvalia.stickerlibdata.data.asset.category

import com.elvalia.stickerlibdata.data.asset.model.AssetStickerCategory
import io.reactivex.rxjava3.core.Observable

/** The bundled categories (the sticker keyboard's catalogue), for the category repository. */
class AssetCategoryDataSource {
    /**
     * Built lazily: the catalogue is read on each subscription, on the subscribing thread, not
     * when this class is made.
     */
    val assetCategories: Observable<List<AssetStickerCategory>> =
        Observable.fromCallable { net.elvalia.stickerkeyboardlib.data.asset.category.AssetCategoryDataSource.getAssetStickerCategories() }
}
