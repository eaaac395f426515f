/*
 * Tests the two JSON sources of the template and the merger that combines them. The remote source
 * reads a key from RemoteConfigManager and keeps the last copy that parsed in
 * JsonRemoteConfigPreferences. It falls back to that copy when the current value is missing or
 * broken. The asset source reads the shipped local file. TemplateJsonDataMerger overlays the
 * remote sections onto the local ones and keeps every section the remote JSON leaves out.
 */
package com.elvalia.homepagelib.template.internal.json

import android.app.Application
import com.elvalia.homepagelib.template.internal.json.datasource.asset.JsonAssetDataSource
import com.elvalia.homepagelib.template.internal.json.datasource.common.model.CarouselItemJsonData
import com.elvalia.homepagelib.template.internal.json.datasource.common.model.FeaturesItemJsonData
import com.elvalia.homepagelib.template.internal.json.datasource.common.model.HorizontalItemJsonData
import com.elvalia.homepagelib.template.internal.json.datasource.common.model.ToolsItemJsonData
import com.elvalia.homepagelib.template.internal.json.datasource.remote.JsonRemoteConfigDataSource
import com.elvalia.homepagelib.template.internal.json.datasource.remote.JsonRemoteConfigPreferences
import com.elvalia.homepagelib.template.internal.json.repository.TemplateJsonDataMerger
import com.elvalia.remoteconfiglib.RemoteConfigManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import result.TemplateJsonFetchResult

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TemplateJsonSourcesTest {

    /**
     * A getter, so each use reads the application Robolectric currently provides.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val jsonModule = JsonModule()

    /**
     * Holds only topBar and tools, with two tool items. Every other section of a merge must
     * therefore come from the local asset.
     */
    private val remoteJson = """{"topBar":{"badge":{"text":"GO"}},"tools":{"items":[{"type":"icon","deeplink":"https://photoeditor.example/crop"},{"type":"sparkle","deeplink":"x"}]}}"""

    /**
     * Each call re-initializes RemoteConfigManager with just this key and builds a new data
     * source. The preferences are built over the same application each time, so the cached copy
     * carries over between calls within one test.
     */
    private fun remote(value: String) = runBlocking {
        RemoteConfigManager.initialize(mapOf(KEY to value))
        JsonRemoteConfigDataSource(jsonModule, JsonRemoteConfigPreferences(app)).getTemplateJson(KEY)
    }

    @Test
    fun remoteFallsBackToTheLastCopyThatParsed() {
        // An empty value with nothing cached yet yields a fetch error, not a success.
        assertTrue(remote("") is TemplateJsonFetchResult.TemplateJsonFetchError)

        // A value that parses becomes the copy the next fetch can fall back to.
        val fresh = remote(remoteJson) as TemplateJsonFetchResult.TemplateJsonFetchSuccess
        assertEquals("GO", fresh.data.topBar.badge.text)

        // A broken remote value neither loads nor replaces the cached copy.
        val cached = remote("{ not a template") as TemplateJsonFetchResult.TemplateJsonFetchSuccess
        assertEquals(fresh.data.topBar, cached.data.topBar)
        // Comparing the first tool item shows that the cached copy kept its tools section as well
        // as its top bar.
        assertEquals(fresh.data.tools!!.items.first(), cached.data.tools!!.items.first())
    }

    @Test
    fun remotePartsReplaceLocalOnesAndTheRestStays() {
        // Loads the shipped asset by file name; the cast fails the test if the asset does not
        // parse.
        val local = (runBlocking { JsonAssetDataSource(app, jsonModule).getJsonData("homepage_template_local.json") }
            as TemplateJsonFetchResult.TemplateJsonFetchSuccess).data
        // The shipped asset holds each widget type, all of kinds the module knows.
        assertFalse(local.carousels!!.flatMap { it.items }.any { it is CarouselItemJsonData.Unknown })
        assertFalse(local.tools!!.items.any { it is ToolsItemJsonData.Unknown })
        assertFalse(local.features!!.items.any { it is FeaturesItemJsonData.Unknown })
        assertFalse(local.horizontals!!.items.any { it is HorizontalItemJsonData.Unknown })

        val remote = (remote(remoteJson) as TemplateJsonFetchResult.TemplateJsonFetchSuccess).data
        // The argument order matters: the first argument is the local base and the second is the
        // remote overlay.
        val merged = TemplateJsonDataMerger().merge(local, remote)

        assertEquals("GO", merged.topBar.badge.text)
        // The remote tools list replaces the local one as a whole, so its first item comes from
        // the remote JSON.
        assertEquals(remote.tools!!.items.first(), merged.tools!!.items.first())
        // An item type this version doesn't know is kept as Unknown rather than failing the page.
        assertTrue(merged.tools!!.items[1] is ToolsItemJsonData.Unknown)
        // Nothing below was in the remote JSON, so each of these sections must equal the local
        // one.
        assertEquals(local.themeName, merged.themeName)
        assertEquals(local.gallery, merged.gallery)
        assertEquals(local.carousels, merged.carousels)
        assertEquals(local.floatingAction, merged.floatingAction)
    }

    private companion object {
        const val KEY = "homepage_template_remote"
    }
}
