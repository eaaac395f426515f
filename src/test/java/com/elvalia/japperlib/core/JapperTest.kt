/*
 * Checks that Japper.fetch emits a loading state before the parsed data, reports a missing remote
 * file as an error, and falls back to a bundled asset when the remote copy fails. The first test
 * serves a temporary folder through RemoteFileServer on the port of remote_base_url; the second
 * starts no server at all, so the remote request cannot succeed.
 */
package com.elvalia.japperlib.core

import android.app.Application
import android.net.Uri
import com.elvalia.nocrop.R
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import remoteserver.RemoteFileServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class JapperTest {

    class Item(val id: Int)
    class ItemList(val items: List<Item>)

    @get:Rule
    val serverRoot = TemporaryFolder()

    private val app: Application = RuntimeEnvironment.getApplication()

    @After
    fun stopServer() {
        RemoteFileServer.stop()
    }

    @Test
    fun parsesAListFromTheServerAndReportsAMissingOne() {
        // two items, so the parsed list must come out as ids 3 and 5 in order
        File(serverRoot.root, "items.json").writeText("""{"items":[{"id":3},{"id":5}]}""")
        RemoteFileServer.start(Uri.parse(app.getString(R.string.remote_base_url)).port, serverRoot.root)
        val japper = Japper.Builder(app).build()

        // collects every state up to completion, so both the first (loading) and the last (data)
        // can be checked
        val states = japper.fetch(ItemList::class.java, remoteJsonUrl = "https://lists.example/items.json").toList().blockingGet()

        assertTrue(states.first().isLoading)
        assertEquals(listOf(3, 5), states.last().data!!.items.map { it.id })
        val missing = japper.fetch(ItemList::class.java, remoteJsonUrl = "https://lists.example/none.json").blockingLast()
        // none.json is absent from the served folder, so the last state must be an error
        assertTrue(missing.isError)
    }

    @Test
    fun fallsBackToTheAssetWhenTheRemoteCopyFails() {
        val japper = Japper.Builder(app).build()

        val fromAsset = japper.fetch(
            JsonObject::class.java,
            assetJsonPath = "homepage_template_local.json",
            remoteJsonUrl = "https://lists.example/homepage.json"
        ).blockingLast()

        assertTrue(fromAsset.isSuccess)
        assertTrue(fromAsset.data!!.size() > 0)
    }
}
