/*
 * Posts a picture as JPEG to the style service and decodes the answer into the styled bitmap;
 * download blocks its thread and reports each failure by throwing, never by returning null.
 */
package com.elvalia.magiclib.downloader.client

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.elvalia.magiclib.R
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

/**
 * Sends a picture to the style service (the setting magic_base_url) and gives back the styled picture it
 * answers; blocks, so callers run it off the main thread.
 */
class MagicDownloaderClient(context: Context) {

    private val baseUrl = context.getString(R.string.magic_base_url)

    /**
     * Styling can take a while, so a read waits up to 60 seconds before the call fails with an
     * IOException.
     */
    private val client = OkHttpClient.Builder().readTimeout(60, TimeUnit.SECONDS).build()

    fun download(bitmap: Bitmap, styleId: String, source: String, selectedStyle: String): Bitmap {
        val picture = ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
        // The segments magic/style are appended to the configured base and the three choices go as
        // query parameters; a malformed base makes HttpUrl.get throw.
        val url = HttpUrl.get(baseUrl).newBuilder()
            .addPathSegments("magic/style")
            .addQueryParameter("styleId", styleId)
            .addQueryParameter("source", source)
            .addQueryParameter("selectedStyle", selectedStyle)
            .build()
        val request = Request.Builder().url(url).post(RequestBody.create(MediaType.get("image/jpeg"), picture)).build()
        // use closes the response on every path, the thrown ones included.
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("style service answered ${response.code()}")
            // An answer body that doesn't decode as an image becomes an IOException.
            return BitmapFactory.decodeStream(response.body()!!.byteStream())
                ?: throw IOException("the style service answered no picture")
        }
    }
}
