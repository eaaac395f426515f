/*
 * Builds the mask list from two fetches of the MaskList document, one from the asset and one
 * remote. It tags each mask with its Origin, then emits loading followed by one combined success.
 */
package com.elvalia.doubleexposurelib.japper

import com.elvalia.doubleexposurelib.model.MaskDataModel
import com.elvalia.doubleexposurelib.model.MaskDataWrapper
import com.elvalia.doubleexposurelib.model.MaskList
import com.elvalia.doubleexposurelib.model.Origin
import com.elvalia.japperlib.core.Japper
import datastate.DataState
import io.reactivex.Observable

/**
 * The mask list: the asset masks.json, then the remote list when it can be had (a remote failure leaves
 * the asset masks alone).
 */
class MaskDataLoader(private val japper: Japper) {

    fun loadMaskData(): Observable<DataState<MaskDataWrapper>> {
        val assetMasks = japper.fetch(MaskList::class.java, assetJsonPath = ASSET_JSON)
            .filter { !it.isLoading }.map { it.models(Origin.ASSET) }
        val remoteMasks = japper.fetch(MaskList::class.java, remoteJsonUrl = REMOTE_JSON_URL)
            .filter { !it.isLoading }.map { it.models(Origin.REMOTE) }
        // zip waits for a finished state from each fetch and pairs them in order; in the combined
        // list the asset masks come before the remote ones.
        return Observable.zip(assetMasks, remoteMasks) { asset, remote ->
            DataState.success(MaskDataWrapper(asset + remote))
        }.startWith(DataState.loading(null))
    }

    /**
     * A state with no data, or with no masks list, adds no masks.
     */
    private fun DataState<MaskList>.models(origin: Origin): List<MaskDataModel> =
        data?.masks.orEmpty().map { MaskDataModel(it, origin) }

    companion object {
        private const val ASSET_JSON = "masks.json"
        const val REMOTE_JSON_URL = "https://photoeditor.example/dexdrip/masks.json"
    }
}
