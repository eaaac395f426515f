/*
 * Serves remote files from a local folder, downloading each file once and recording its url and
 * path through the recorder. load does the work on the io scheduler. For a recorded file that
 * still exists it emits a single cached Completed. Otherwise it emits Started, Downloading
 * progress, then Completed or Error. get(request) runs a request's items one after another, while
 * get(item) and download reshape the same responses into FileBoxResult. All downloads share one
 * OkHttp client, which destroy cancels.
 */
package com.elvalia.filebox.core

import android.content.Context
import android.util.Log
import com.elvalia.nocrop.R
import error.reporting.LyrebirdErrorReporter
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.Request
import recorder.Recorder
import java.io.File
import java.io.IOException
import java.security.MessageDigest

/**
 * Downloads a remote file once into its folder and serves it from there after. The setting remote_base_url,
 * when not empty, sends every download to that server instead of the URL's own host.
 */
class FileBox(
    context: Context,
    private val config: FileBoxConfig,
    private val recorder: Recorder
) {
    /**
     * EXTERNAL falls back to the cache directory when getExternalFilesDir returns null, as it does
     * when external storage is unavailable.
     */
    private val folder: File = when (config.directoryType) {
        DirectoryType.CACHE -> File(context.cacheDir, config.folderName)
        DirectoryType.EXTERNAL -> File(context.getExternalFilesDir(null) ?: context.cacheDir, config.folderName)
    }
    private val client = OkHttpClient()
    private val remoteBaseUrl = context.getString(R.string.remote_base_url)

    /**
     * concatMap starts each item only after the previous item's stream completes, so files
     * download one at a time in list order. BUFFER holds every response for a slow subscriber.
     */
    fun get(request: FileBoxRequest): Flowable<FileBoxResponse> =
        Observable.fromIterable(request.items)
            .concatMap { load(it) }
            .toFlowable(BackpressureStrategy.BUFFER)

    /**
     * Started maps to Loading at progress 0, and a cached completion maps to Cached. Cached is a
     * Success subclass, so a check for Success matches both.
     */
    fun get(item: FileBoxItem): Observable<FileBoxResult> = load(item).map {
        when (it) {
            is FileBoxResponse.Started -> FileBoxResult.Loading(it.record, 0f)
            is FileBoxResponse.Downloading -> FileBoxResult.Loading(it.record, it.progress)
            is FileBoxResponse.Completed ->
                if (it.isCached) FileBoxResult.Cached(it.record) else FileBoxResult.Success(it.record)
            is FileBoxResponse.Error -> FileBoxResult.Error(it.record, it.exception())
        }
    }

    fun download(item: FileBoxItem): Observable<FileBoxResult> = get(item)

    /**
     * Cancels the downloads in progress; their streams end with an Error.
     */
    fun destroy() {
        // Only calls already queued or running are cancelled, and the same client still serves
        // later downloads.
        client.dispatcher().cancelAll()
    }

    private fun FileBoxResponse.Error.exception() = throwable

    private fun load(item: FileBoxItem): Observable<FileBoxResponse> = Observable.create<FileBoxResponse> { emitter ->
        val stored = recorder.findRecord(item.url)
        if (stored != null && File(stored.filePath).exists()) {
            emitter.onNext(FileBoxResponse.Completed(stored, isCached = true))
            emitter.onComplete()
            return@create
        }
        // The file name depends only on the url, so a given url always maps to the same file in
        // this folder.
        val record = Record(item.url, File(folder, fileName(item.url)).path)
        emitter.onNext(FileBoxResponse.Started(record))
        try {
            // Progress is reported on the io thread that runs execute. The record is saved only
            // after the file has been renamed into place, so a failed download saves no record.
            downloadTo(record) { progress -> emitter.onNext(FileBoxResponse.Downloading(record, progress)) }
            recorder.saveRecord(record)
            emitter.onNext(FileBoxResponse.Completed(record, isCached = false))
        } catch (exception: Exception) {
            emitter.onNext(FileBoxResponse.Error(record, exception))
        }
        emitter.onComplete()
    }.subscribeOn(Schedulers.io())

    private fun downloadTo(record: Record, onProgress: (Float) -> Unit) {
        // execute blocks the calling thread, which is the io scheduler that load subscribes on.
        val call = client.newCall(Request.Builder().url(remoteUrl(record.url)).build())
        call.execute().use { response ->
            val body = response.body()
            // A non-2xx status or a missing body throws, with the status code in the message, for
            // example 404.
            if (!response.isSuccessful || body == null) {
                throw IOException("Download failed (${response.code()}): ${record.url}")
            }
            folder.mkdirs()
            // Written beside the target and renamed at the end, so a broken download never looks complete.
            val partFile = File(record.filePath + ".part")
            // contentLength is -1 when the size is unknown, and then no progress is reported.
            // Otherwise progress is the written fraction: 50000 of 200000 bytes gives 0.25.
            val length = body.contentLength()
            var written = 0L
            body.byteStream().use { input ->
                partFile.outputStream().use { output ->
                    val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                    var read = input.read(buffer)
                    while (read >= 0) {
                        output.write(buffer, 0, read)
                        written += read
                        if (length > 0) onProgress(written.toFloat() / length)
                        read = input.read(buffer)
                    }
                }
            }
            // renameTo reports failure by returning false rather than throwing, so the failure is
            // raised here as an IOException.
            if (!partFile.renameTo(File(record.filePath))) {
                throw IOException("Downloaded file could not be kept: ${record.filePath}")
            }
        }
    }

    private fun remoteUrl(url: String): String {
        if (remoteBaseUrl.isEmpty()) return url
        return remoteBaseUrl.trimEnd('/') + "/" + url.substringAfter("://").substringAfter('/', "")
    }

    private fun fileName(url: String): String {
        // The name is the 40 hex characters of the url's SHA-1, plus the extension of the last
        // path segment with the query dropped. For .../img.png?v=2 that is the hash followed by
        // .png, and a segment without a dot adds no extension.
        val digest = MessageDigest.getInstance("SHA-1").digest(url.toByteArray())
        val extension = url.substringBefore('?').substringAfterLast('/').substringAfterLast('.', "")
        return digest.joinToString("") { "%02x".format(it) } + if (extension.isEmpty()) "" else ".$extension"
    }

    companion object {
        /**
         * Writes the throwable to logcat under the FileBox tag and also passes it to the error
         * reporter.
         */
        fun logError(throwable: Throwable) {
            Log.e("FileBox", throwable.message, throwable)
            LyrebirdErrorReporter.reportError(throwable)
        }
    }
}
