/*
 * Reads a named app asset as text on the IO dispatcher, decodes it into HomePageJsonData with the
 * shared JsonModule's Json instance, and returns the outcome as a TemplateJsonFetchResult. Read
 * and decode failures become an error result instead of being thrown to the caller.
 */
package com.elvalia.homepagelib.template.internal.json.datasource.asset

import android.content.Context
import android.content.res.AssetManager
import com.elvalia.homepagelib.template.internal.json.JsonModule
import com.elvalia.homepagelib.template.internal.json.datasource.common.model.HomePageJsonData
import result.TemplateJsonFetchResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString

internal class JsonAssetDataSource(
    private val appContext: Context,
    private val jsonModule: JsonModule
) {
    suspend fun getJsonData(assetFileName: String): TemplateJsonFetchResult {
        return withContext(Dispatchers.IO) {
            try {
                val json = appContext.assets.readText(assetFileName)

                //parse json
                val jsonData = jsonModule.json.decodeFromString<HomePageJsonData>(json)

                TemplateJsonFetchResult.TemplateJsonFetchSuccess(jsonData)
            } catch (exception: Exception) {
                TemplateJsonFetchResult.TemplateJsonFetchError(exception)
            }
        }
    }

    /**
     * use closes the asset stream once the whole file is read, even if reading throws;
     * bufferedReader decodes it as UTF-8.
     */
    private fun AssetManager.readText(fileName: String): String =
        open(fileName).bufferedReader().use { it.readText() }
}
