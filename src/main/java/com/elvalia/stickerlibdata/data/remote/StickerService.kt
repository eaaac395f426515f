/*
 * Declares the Retrofit calls to the sticker server; each returns an RxJava Single that emits one
 * parsed response or an error.
 */
package com.elvalia.stickerlibdata.data.remote

import com.elvalia.stickerlibdata.data.remote.model.RemoteStickerCategory
import com.elvalia.stickerlibdata.data.remote.model.RemoteStickerCollection
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Url

/** The sticker server: its category list and each collection's file. */
interface StickerService {

    @GET("categories.json")
    fun getStickerCategories(): Single<List<RemoteStickerCategory>>

    @GET
    fun getCollection(@Url filePath: String): Single<RemoteStickerCollection>
}
