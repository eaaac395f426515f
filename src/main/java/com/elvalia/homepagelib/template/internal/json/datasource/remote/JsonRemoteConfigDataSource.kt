/*
 * Reads a home page template from remote config, decoding it and caching the raw string. If
 * reading or decoding fails, it decodes the last cached string instead, and it returns an error
 * result only when both fail. The cache is written only after a successful decode, so it holds
 * only text that has parsed.
 */
package com.elvalia.homepagelib.template.internal.json.datasource.remote

import com.elvalia.homepagelib.template.internal.json.JsonModule
import com.elvalia.homepagelib.template.internal.json.datasource.common.model.HomePageJsonData
import com.elvalia.remoteconfiglib.RemoteConfigUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import result.TemplateJsonFetchResult

internal class JsonRemoteConfigDataSource(
    private val jsonModule: JsonModule,
    private val jsonRemoteConfigPreferences: JsonRemoteConfigPreferences
) {
    suspend fun getTemplateJson(remoteConfigKey: String): TemplateJsonFetchResult {
        return getTemplateJsonFromRemoteConfig(remoteConfigKey)
    }

    private suspend fun getTemplateJsonFromRemoteConfig(
        remoteConfigKey: String
    ): TemplateJsonFetchResult {
        // The remote read, the decode and the preference access all run on the IO dispatcher, not
        // in the caller's context.
        return withContext(Dispatchers.IO) {
            val remoteConfigValue = readRemoteConfigJson(remoteConfigKey)

            if (remoteConfigValue != null) {
                TemplateJsonFetchResult.TemplateJsonFetchSuccess(remoteConfigValue)
            } else {
                // Fall back to the last successfully parsed remote template
                val cachedTemplate = readCachedJson()
                if (cachedTemplate != null) {
                    TemplateJsonFetchResult.TemplateJsonFetchSuccess(cachedTemplate)
                } else {
                    // Reached when the remote value can't be read or decoded and there is either
                    // no cached string or a cached string that no longer decodes.
                    TemplateJsonFetchResult.TemplateJsonFetchError(Throwable("Remote Config home page template is empty."))
                }
            }
        }
    }

    private fun readRemoteConfigJson(remoteConfigKey: String): HomePageJsonData? {
        return try {
            val remoteConfigValue = RemoteConfigUtils.getString(remoteConfigKey)

            val homePageJsonData = jsonModule.json.decodeFromString<HomePageJsonData>(
                remoteConfigValue
            )

            // The save comes after the decode, so an unparseable remote value never overwrites the
            // cache that readCachedJson falls back to.
            jsonRemoteConfigPreferences.saveJson(remoteConfigValue)

            homePageJsonData
        } catch (exception: Exception) {
            null
        }
    }

    private fun readCachedJson(): HomePageJsonData? {
        return try {
            // With no cached string, this returns null early and skips decoding.
            val cachedJson = jsonRemoteConfigPreferences.getCachedJson() ?: return null

            jsonModule.json.decodeFromString<HomePageJsonData>(
                cachedJson
            )
        } catch (exception: Exception) {
            null
        }
    }
}
