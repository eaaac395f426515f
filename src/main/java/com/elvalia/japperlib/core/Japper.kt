package com.elvalia.japperlib.core

import android.content.Context
import com.elvalia.filebox.core.FileBox
import com.elvalia.filebox.core.FileBoxItem
import com.elvalia.filebox.core.FileBoxProvider
import com.elvalia.filebox.core.FileBoxResult
import com.google.gson.Gson
import com.google.gson.JsonParseException
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import resource.Resource
import java.io.File

/**
 * Loads a JSON document (a list of items, for example) into the given class: from a remote URL through the
 * FileBox, or from the app's assets when there is no URL or the remote copy fails.
 */
class Japper private constructor(
    private val context: Context,
    private val fileBox: FileBox,
    private val gson: Gson
) {

    /**
     * Emits loading, then one success or error, then completes.
     */
    fun <T> fetch(
        classType: Class<T>,
        assetJsonPath: String? = null,
        remoteJsonUrl: String? = null
    ): Observable<Resource<T>> = Observable.create<Resource<T>> { emitter ->
        emitter.onNext(Resource.loading(null))
        val result = runCatching { parse(readRemote(requireNotNull(remoteJsonUrl) { "No remote url" }), classType) }
            .recoverCatching { error ->
                parse(context.assets.open(assetJsonPath ?: throw error).bufferedReader().use { it.readText() }, classType)
            }
        emitter.onNext(result.fold({ Resource.success(it) }, { Resource.error(null, it) }))
        emitter.onComplete()
    }.subscribeOn(Schedulers.io())

    fun destroy() {
        fileBox.destroy()
    }

    private fun readRemote(url: String): String =
        when (val result = fileBox.get(FileBoxItem(url)).blockingLast()) {
            is FileBoxResult.Success -> File(result.record.filePath).readText()
            is FileBoxResult.Error -> throw result.exception
            is FileBoxResult.Loading -> throw IllegalStateException("Download of $url did not finish")
        }

    private fun <T> parse(json: String, classType: Class<T>): T =
        gson.fromJson(json, classType) ?: throw JsonParseException("Empty json")

    class Builder(private val context: Context) {
        private var fileBox: FileBox? = null
        private var gson = Gson()

        fun fileBox(fileBox: FileBox) = apply { this.fileBox = fileBox }

        fun setFileBox(fileBox: FileBox) = fileBox(fileBox)

        fun gson(gson: Gson) = apply { this.gson = gson }

        fun build(): Japper =
            Japper(context.applicationContext, fileBox ?: FileBoxProvider.provide(context), gson)
    }
}
