/*
 * Builds the poster list from two fetches of the same JSON format: the asset file and the remote
 * one. Each fetch drops its loading responses and maps the posters to BaseItems tagged with their
 * origin. The first finished response of each is zipped into one success, and a loading response
 * comes first.
 */
package com.elvalia.imageposterlib.japper

import com.elvalia.imageposterlib.model.MappedResponseData
import com.elvalia.imageposterlib.model.Origin
import com.elvalia.imageposterlib.model.PosterList
import com.elvalia.japperlib.core.Japper
import io.reactivex.Observable
import response.Response

/**
 * The poster list: the asset posters.json, then the remote list when it can be had (a remote failure
 * leaves the asset posters alone).
 */
class DataLoader(private val japper: Japper) {

    /**
     * zip waits for both lists. The success comes only after the remote fetch also gives a
     * non-loading response.
     */
    fun loadData(): Observable<Response<MappedResponseData>> {
        val assetItems = japper.fetch(PosterList::class.java, assetJsonPath = ASSET_JSON)
            .filter { !it.isLoading }.map { it.items(Origin.ASSET) }
        val remoteItems = japper.fetch(PosterList::class.java, remoteJsonUrl = REMOTE_JSON_URL)
            .filter { !it.isLoading }.map { it.items(Origin.REMOTE) }
        // With 3 asset posters and an empty remote list, items holds 3 posters and pages is 1.
        return Observable.zip(assetItems, remoteItems) { asset, remote ->
            Response.success(MappedResponseData(asset + remote, listOf(asset, remote).count { it.isNotEmpty() }))
        }.startWith(Response.loading(null))
    }

    /**
     * A missing data or posters list gives no items. Only pro = true makes a poster PRO; false or
     * null makes it FREE.
     */
    private fun Response<PosterList>.items(origin: Origin): List<BaseItem> =
        data?.posters.orEmpty().map {
            BaseItem(it.id, it.icon, it.poster, if (it.pro == true) AvailableType.PRO else AvailableType.FREE, origin)
        }

    companion object {
        private const val ASSET_JSON = "poster/posters.json"
        const val REMOTE_JSON_URL = "https://photoeditor.example/poster/posters.json"
    }
}
