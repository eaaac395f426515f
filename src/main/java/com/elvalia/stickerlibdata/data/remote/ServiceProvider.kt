package com.elvalia.stickerlibdata.data.remote

import okhttp3.OkHttpClient
import or.g_2
import pr.a_2
import retrofit2.b0_2

/**
 * Builds one shared Retrofit service at first access, with a fixed base URL.
 */
object ServiceProvider {

    /**
     * Relative path appended to API_URL when building collection file URLs.
     */
    const val API_DIRECTORY_COLLECTIONS = "collection/"

    const val API_URL = "https://stickers-cdn.example/stickerkeyboard/v2/"

    private val okhttpBuilder = OkHttpClient.Builder()

    private val stickerServiceBuilder = b0_2.b_2()
        .g(okhttpBuilder.build())
        .a(g_2.d())
        .b(a_2.f())
        .c(API_URL)
        .e()

    val stickerService: StickerService = stickerServiceBuilder
        .b(StickerService::class.java)
}
