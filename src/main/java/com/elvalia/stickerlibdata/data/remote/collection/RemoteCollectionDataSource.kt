package com.elvalia.stickerlibdata.data.remote.collection

import com.elvalia.stickerlibdata.data.common.model.CollectionMetadata
import com.elvalia.stickerlibdata.data.remote.ServiceProvider
import com.elvalia.stickerlibdata.data.remote.StickerService
import com.elvalia.stickerlibdata.data.remote.model.RemoteStickerCollection
import ho.t_2

class RemoteCollectionDataSource(private val stickerService: StickerService) {

    fun fetchCollection(collectionMetadata: CollectionMetadata) =
        t_2.c<RemoteStickerCollection> { emitter ->
            val filePath = "${ServiceProvider.API_URL}${ServiceProvider.API_DIRECTORY_COLLECTIONS}" +
                    "${collectionMetadata.collectionFolderName}/${collectionMetadata.collectionId}.json"

            stickerService.getCollection(filePath).q(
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
