/*
 * Builds a stream of load states for the magic response: first a loading state, then one success
 * or error state, then completion. The remote fetch is tried first, and an empty remote response
 * is replaced by the local one. A success is wrapped as a resource and has its item icon paths
 * rewritten before it is passed to the outer emitter.
 */
package com.elvalia.magiclib.magiclibdata.repository

import com.elvalia.magiclib.magiclibdata.data.model.MagicResponse
import io.reactivex.Observable
import io.reactivex.Single
import localdata.MagicLocalDataSource
import remotedata.MagicRemoteDataSource
import resource.Resource

internal class MagicDataRepository(
    private val magicLocalDataSource: MagicLocalDataSource,
    private val magicRemoteDataSource: MagicRemoteDataSource
) {
    fun getItems(): Observable<Resource<MagicResponse?>> {
        // The chain is built inside create, so each subscriber starts its own remote fetch and
        // receives a loading item, one result item, then completion.
        return Observable.create<Resource<MagicResponse?>> { emitter ->
            emitter.onNext(Resource.factory.loading(null))
            // an empty remote response falls back to the local data
            magicRemoteDataSource.fetchMagicResponse().flatMap {
                if (it.isEmpty()) {
                    magicLocalDataSource.loadMagicResponse()
                } else {
                    Single.just(it)
                }
            }.map {
                Resource.factory.success(it)
            }.map {
                // icon paths are relative to the response's url prefix
                val magicData = it.data()
                // Paths are changed in place on the response objects. For example, prefix "img/"
                // and iconPath "a.png" give "img/a.png".
                magicData?.magicItems?.forEach { item ->
                    item.iconPath = magicData.urlPrefix + item.iconPath
                }
                it
            }.subscribe({
                emitter.onNext(it)
                emitter.onComplete()
            }, {
                // A failure anywhere in the chain, remote or local, arrives as an error resource
                // followed by normal completion, never as onError.
                emitter.onNext(Resource.factory.error(null, it))
                emitter.onComplete()
            })
        }
    }
}
