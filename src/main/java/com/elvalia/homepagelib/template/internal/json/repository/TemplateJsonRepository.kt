/*
 * Picks the home page template source from the current settings: the bundled asset alone, or the
 * asset combined with the remote config template. Each path returns a cold flow that emits at most
 * one result. An analytics event records which source was used, except when the local-only path
 * succeeds. On the remote path the local asset is still required: if it fails, the result is a
 * failure even when the remote fetch succeeded. A remote failure alone is reported to
 * ErrorReporter and falls back to the asset data.
 */
package com.elvalia.homepagelib.template.internal.json.repository

import com.elvalia.homepagelib.settings.SettingsDataSource
import com.elvalia.homepagelib.template.internal.json.datasource.asset.JsonAssetDataSource
import com.elvalia.homepagelib.template.internal.json.datasource.remote.JsonRemoteConfigDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import net.elvalia.analyticslib.eventbox.EventBox
import reporting.ErrorReporter
import result.TemplateJsonFetchResult

private const val LOCAL_ASSET_JSON_FILE_NAME = "homepage_template_local.json"
private const val REMOTE_CONFIG_JSON_KEY = "homepage_template_remote"

internal class TemplateJsonRepository(
    private val jsonAssetDataSource: JsonAssetDataSource,
    private val jsonRemoteConfigDataSource: JsonRemoteConfigDataSource,
    private val jsonDataMerger: TemplateJsonDataMerger,
    private val settingsDataSource: SettingsDataSource
) {
    suspend fun getJsonDataModel(): Flow<TemplateJsonResult> {
        // first() takes a single settings snapshot, so later settings changes don't switch the
        // source of a flow that was already returned.
        val settings = settingsDataSource.getSettings().first()
        return if (settings.isRemoteConfigurable().not()) {
            getLocalJsonData()
        } else {
            getRemoteConfigurableJsonData()
        }
    }

    /**
     * The asset is read each time the flow is collected. A successful local-only load sends no
     * source event.
     */
    private suspend fun getLocalJsonData() = flow {
        when (val localJsonResult = jsonAssetDataSource.getJsonData(LOCAL_ASSET_JSON_FILE_NAME)) {
            is TemplateJsonFetchResult.TemplateJsonFetchError -> {
                trackJsonSource(source = "failed")
                emit(TemplateJsonResult.TemplateJsonResultFailure(localJsonResult.exception))
            }
            is TemplateJsonFetchResult.TemplateJsonFetchSuccess -> {
                emit(TemplateJsonResult.TemplateJsonResultSuccess(localJsonResult.data))
            }
        }
    }

    private suspend fun getRemoteConfigurableJsonData() = flow {
        // Both sources are fetched before any branching, so the remote fetch runs even when the
        // asset has already failed.
        val localJsonResult = jsonAssetDataSource.getJsonData(LOCAL_ASSET_JSON_FILE_NAME)
        val remoteConfigJsonResult =
            jsonRemoteConfigDataSource.getTemplateJson(REMOTE_CONFIG_JSON_KEY)

        // The remote error is only reported here. The when below still emits the local data
        // through its third branch.
        if (remoteConfigJsonResult is TemplateJsonFetchResult.TemplateJsonFetchError) {
            ErrorReporter.report(
                TemplateJsonError(
                    "Can not fetch remote json : ${remoteConfigJsonResult.exception}"
                )
            )
        }

        when {
            localJsonResult is TemplateJsonFetchResult.TemplateJsonFetchError -> {
                trackJsonSource("failed")
                emit(TemplateJsonResult.TemplateJsonResultFailure(localJsonResult.exception))
            }
            localJsonResult is TemplateJsonFetchResult.TemplateJsonFetchSuccess &&
                    remoteConfigJsonResult is TemplateJsonFetchResult.TemplateJsonFetchSuccess -> {
                // The asset data is passed first and the remote data second. The merged result is
                // tracked as "remote".
                val homePageJsonData = jsonDataMerger.merge(
                    localJsonResult.data,
                    remoteConfigJsonResult.data
                )
                trackJsonSource("remote")
                emit(TemplateJsonResult.TemplateJsonResultSuccess(homePageJsonData))
            }
            // Reached only when the remote fetch failed, because the branch above already catches
            // the case where both succeed.
            localJsonResult is TemplateJsonFetchResult.TemplateJsonFetchSuccess -> {
                trackJsonSource("local")
                emit(TemplateJsonResult.TemplateJsonResultSuccess(localJsonResult.data))
            }
            else -> {
                // do nothing.
            }
        }
    }

    /**
     * The source value is one of "failed", "remote" or "local", under the event name
     * "hpt_json_source".
     */
    private fun trackJsonSource(source: String) {
        EventBox.trackEvent(
            "hpt_json_source",
            "source" to source
        )
    }
}
