/*
 * Holds the single StickerService used by the remote data sources, built on a default OkHttp
 * client with RxJava 3 call adapters and Gson JSON conversion.
 */
package com.elvalia.stickerlibdata.data.remote

import net.elvalia.stickerkeyboardlib.StickerKeyboard
import okhttp3.OkHttpClient
import resources.R
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds one shared Retrofit service at first access; its base URL is under the setting remote_base_url.
 */
object ServiceProvider {

    const val API_DIRECTORY_COLLECTIONS = "collection/"

    /**
     * The resource is read again on every access; it must end with "/" so the versioned path joins
     * as a path segment. StickerKeyboard.application must be set before the object first loads,
     * because its initialiser reads this value.
     */
    val API_URL: String get() = StickerKeyboard.application.getString(R.string.remote_base_url) + "stickerkeyboard/v2/"

    private val okhttpBuilder = OkHttpClient.Builder()

    private val stickerServiceBuilder = Retrofit.Builder()
        .client(okhttpBuilder.build())
        .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .baseUrl(API_URL)
        .build()

    val stickerService: StickerService = stickerServiceBuilder
        .create(StickerService::class.java)
}
