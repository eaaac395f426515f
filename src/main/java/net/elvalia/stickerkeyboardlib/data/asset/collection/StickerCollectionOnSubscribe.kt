/*
 * Serves one asset sticker collection, looked up by id in a shared map, as a Resource stream for
 * Observable.create.
 */
package net.elvalia.stickerkeyboardlib.data.asset.collection

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import resource.Resource
import net.elvalia.stickerkeyboardlib.data.StickerCollection
import net.elvalia.stickerkeyboardlib.data.asset.model.AssetStickerCollection

class StickerCollectionOnSubscribe(private val collectionId: Int) :
    ObservableOnSubscribe<Resource<StickerCollection>> {

    override fun subscribe(emitter: ObservableEmitter<Resource<StickerCollection>>) {
        // An unknown id does not fail: it yields an empty collection wrapped as success.
        val collection = AssetCollectionDataSource.COLLECTIONS_MAP[collectionId] ?: AssetStickerCollection.empty()
        emitter.onNext(Resource.success(collection))
    }
}
