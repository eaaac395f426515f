/*
 * Fetches one sticker collection's JSON as a Single, building an absolute URL from the service
 * base URL, the collections directory and the metadata's folder name and id.
 */
package com.elvalia.stickerlibdata.data.remote.collection

import com.elvalia.stickerlibdata.data.common.model.CollectionMetadata
import com.elvalia.stickerlibdata.data.remote.ServiceProvider
import com.elvalia.stickerlibdata.data.remote.StickerService
import com.elvalia.stickerlibdata.data.remote.model.RemoteStickerCollection
import io.reactivex.rxjava3.core.Single

class RemoteCollectionDataSource(private val stickerService: StickerService) {

    fun fetchCollection(collectionMetadata: CollectionMetadata) =
        Single.create<RemoteStickerCollection> { emitter ->
            val filePath = "${ServiceProvider.API_URL}${ServiceProvider.API_DIRECTORY_COLLECTIONS}" +
                    "${collectionMetadata.collectionFolderName}/${collectionMetadata.collectionId}.json"

            stickerService.getCollection(filePath).subscribe(
                { remoteCollection ->
                    emitter.onSuccess(remoteCollection)
                },
                { throwable ->
                    emitter.onError(
                        IllegalStateException("Can not fetch stickers: ${throwable.message}")
                    )
                }
            )
        }
}
