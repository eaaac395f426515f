/*
 * Downloads the font list JSON and parses it into one FontResponse, wrapped in Resource: loading
 * first, then success with the parsed response or error with the failure.
 */
package fontdownloader

import android.content.Context
import com.elvalia.fontslib.model.FontResponse
import com.google.gson.Gson
import io.reactivex.Observable
import okhttp3.OkHttpClient
import okhttp3.Request
import resource.Resource
import resources.R

/** Fetches the font server's list of fonts and market packs (fonts/fonts.json under remote_base_url). */
class FontDownloader(context: Context) {

    private val appContext = context.applicationContext
    private val client = OkHttpClient()

    fun fetchFontResponse(): Observable<Resource<FontResponse>> =
        Observable.fromCallable {
            val url = appContext.getString(R.string.remote_base_url) + FONT_LIST_PATH
            // The blocking call runs on the subscribing thread. A non-2xx status throws inside
            // check, and onErrorReturn turns that, like parse or I/O failures, into Resource.error
            // with null data.
            client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                check(response.isSuccessful) { "Font list: HTTP ${response.code()}" }
                Resource.success(Gson().fromJson(response.body()!!.string(), FontResponse::class.java))
            }
        }.onErrorReturn { Resource.error(null, it) }
            .startWith(Resource.loading(null))

    private companion object {
        const val FONT_LIST_PATH = "fonts/fonts.json"
    }
}
