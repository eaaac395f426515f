/*
 * Builds the Retrofit client for InAppProductApi. An OkHttpClient with one-minute timeouts and a
 * logging interceptor feeds a Retrofit instance. That instance uses the converter factory from
 * ClientInfo and a base URL chosen by the debug flag. The debug flag from NetworkUtils decides
 * both how much is logged and which host is used.
 */
package app.purchase

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit

import client.ClientInfo
import network.NetworkUtils

class ApiServiceFactory {

    private fun createHttpClient() =
            OkHttpClient.Builder()
                    .connectTimeout(1, TimeUnit.MINUTES)
                    .readTimeout(1, TimeUnit.MINUTES)
                    .writeTimeout(1, TimeUnit.MINUTES)
                    .addInterceptor(HttpLoggingInterceptor().apply {
                        // Full request and response bodies are logged only in debug. Otherwise
                        // nothing is logged.
                        level = if (NetworkUtils.getInstance().isDebug()) {
                            HttpLoggingInterceptor.Level.BODY
                        } else {
                            HttpLoggingInterceptor.Level.NONE
                        }
                    })
                    .build()

    private fun createRetrofit(
            okHttpClient: OkHttpClient
    ) = Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(
                    if (NetworkUtils.getInstance().isDebug()) {
                        "https://purchase-api-dev.example"
                    } else {
                        "https://purchase-api.example/"
                    }
            )
            .addConverterFactory(ClientInfo.converterFactory())
            .build()

    /**
     * Each call builds a new HTTP client and a new Retrofit instance, so nothing is shared between
     * APIs.
     */
    fun createInAppProductApi(): InAppProductApi = createInAppProductAPI(
            createRetrofit(createHttpClient())
    )

    private fun createInAppProductAPI(retrofit: Retrofit): InAppProductApi =
            retrofit.create(InAppProductApi::class.java)
}
