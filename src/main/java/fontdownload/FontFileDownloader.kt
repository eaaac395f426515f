/*
 * Fetches a font file over HTTP into a temporary ".part" file beside the target, then renames it
 * into place. The stream emits Loading first, then exactly one Success or Error for the font.
 */
package fontdownload

import android.content.Context
import com.elvalia.fontslib.downloader.FontDownloadResponse
import com.elvalia.fontslib.model.FontItem
import io.reactivex.Observable
import okhttp3.OkHttpClient
import okhttp3.Request
import resources.R
import java.io.File

/**
 * Downloads a font's file from the font server (fontUrl is relative to the setting
 * remote_base_url) into the given file: Loading, then Success or Error.
 */
class FontFileDownloader(context: Context) {

    private val appContext = context.applicationContext
    private val client = OkHttpClient()

    /**
     * The blocking call inside fromCallable runs only on subscription, on whichever thread
     * subscribes. Any thrown failure (HTTP status, I/O, rename) becomes an Error item instead of
     * ending the stream with an error.
     */
    fun download(fontItem: FontItem, target: File): Observable<FontDownloadResponse> =
        Observable.fromCallable<FontDownloadResponse> {
            val url = appContext.getString(R.string.remote_base_url) + fontItem.fontUrl
            client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                check(response.isSuccessful) { "Font ${fontItem.fontId}: HTTP ${response.code()}" }
                target.parentFile?.mkdirs()
                val part = File(target.path + ".part")
                part.outputStream().use { response.body()!!.byteStream().copyTo(it) }
                check(part.renameTo(target)) { "Font ${fontItem.fontId}: can't write ${target.path}" }
            }
            FontDownloadResponse.Success(fontItem)
        }.onErrorReturn { FontDownloadResponse.Error(fontItem, it) }
            .startWith(FontDownloadResponse.Loading(fontItem))
}
