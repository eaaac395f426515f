/*
 * Checks the download cache against a local file server that serves a temporary folder. The server
 * listens on the port in the remote_base_url string, and it starts before and stops after each
 * test. A first get emits Loading and then a non-cached Success. With the server stopped, a second
 * get gives one Cached result with the same path. A missing file ends in Error and leaves no file
 * behind.
 */
package com.elvalia.filebox.core

import android.app.Application
import android.net.Uri
import com.elvalia.nocrop.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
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
class FileBoxTest {

    @get:Rule
    val serverRoot = TemporaryFolder()

    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun startServer() {
        // The port comes from the remote_base_url resource, so requests built from that address
        // reach this server.
        RemoteFileServer.start(Uri.parse(app.getString(R.string.remote_base_url)).port, serverRoot.root)
    }

    @After
    fun stopServer() {
        RemoteFileServer.stop()
    }

    @Test
    fun downloadsOnceThenServesTheCacheAndReportsAFailedDownload() {
        File(serverRoot.newFolder("masks"), "a.png").writeText("mask")
        val fileBox = createFileBox(app, FileBoxConfig.createDefault())
        val url = "https://files.example/masks/a.png"

        // toList collects every emission of the download, so both the first Loading and the last
        // Success can be checked.
        val first = fileBox.get(FileBoxItem(url)).toList().blockingGet()
        assertTrue(first.first() is FileBoxResult.Loading)
        val downloaded = first.last()
        assertTrue(downloaded is FileBoxResult.Success && downloaded !is FileBoxResult.Cached)
        assertEquals("mask", File(downloaded.record.filePath).readText())

        // With the server stopped, the second get can succeed only from the cache.
        RemoteFileServer.stop()
        val second = fileBox.get(FileBoxItem(url)).toList().blockingGet()
        assertEquals(1, second.size)
        assertTrue(second.single() is FileBoxResult.Cached)
        assertEquals(downloaded.record.filePath, second.single().record.filePath)

        // b.png was never written to the server folder, so the last emission must be an Error and
        // no file may remain at its record path.
        val failed = fileBox.get(FileBoxRequest("https://files.example/masks/b.png")).blockingLast()
        assertTrue(failed is FileBoxResponse.Error)
        assertTrue(!File(failed.record.filePath).exists())
    }
}
