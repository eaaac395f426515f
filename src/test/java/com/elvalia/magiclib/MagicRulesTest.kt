/*
 * Covers magiclib's data rules against MagicStyleServer serving files under
 * stubs/magicserver/files on the port of magic_base_url: which list of styles wins, how one style
 * is loaded, cached and failed, and when a pro style counts as locked. Server state is part of
 * each case, stopped mid-test to force the local or cached path and again after every test.
 * Network reachability for the locking rule is set through Robolectric's shadows of
 * ConnectivityManager and NetworkCapabilities.
 */
package com.elvalia.magiclib

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import com.elvalia.japperlib.data.Status
import com.elvalia.magiclib.downloader.MagicDownloaderRepository
import com.elvalia.magiclib.downloader.client.DownloadState
import com.elvalia.magiclib.downloader.client.MagicDownloaderClient
import com.elvalia.magiclib.magiclibdata.data.model.MagicItem
import com.elvalia.magiclib.magiclibdata.repository.MagicDataRepository
import com.elvalia.magiclib.ui.magic.MagicItemViewState
import localdata.MagicLocalDataSource
import magicserver.MagicStyleServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkCapabilities
import remotedata.MagicRemoteDataSource
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MagicRulesTest {

    private val app = RuntimeEnvironment.getApplication()
    private val baseUrl = app.getString(R.string.magic_base_url)

    private fun startServer() = MagicStyleServer.start(Uri.parse(baseUrl).port, File("stubs/magicserver/files"))

    @After
    fun tearDown() = MagicStyleServer.stop()

    @Test
    fun theRemoteListLeadsAndTheLocalListStandsInWhenTheServiceIsUnreachable() {
        val repository = MagicDataRepository(MagicLocalDataSource(app), MagicRemoteDataSource(app))
        startServer()
        val remote = repository.getItems().toList().blockingGet()
        // with the server up the list emits exactly LOADING then SUCCESS
        assertEquals(listOf(Status.LOADING, Status.SUCCESS), remote.map { it.status })
        // remote icon paths are resolved against the base URL; entry 3 is the one named pop
        assertEquals("${baseUrl}magic/icons/pop.png", remote[1].data!!.magicItems!![3].iconPath)

        MagicStyleServer.stop()
        val local = repository.getItems().blockingLast()
        assertEquals(Status.SUCCESS, local.status)
        // with the service gone the same entry comes from the local list and points into the app's
        // assets
        assertEquals("file:///android_asset/magic/icons/pop.png", local.data!!.magicItems!![3].iconPath)
    }

    @Test
    fun aStyleIsLoadingThenDownloadedThenServedFromTheCacheAndAFailureEndsAsAnError() {
        startServer()
        // the data source gets System.nanoTime() as its second argument, a different value on
        // every run
        val repository = MagicDownloaderRepository(MagicDownloaderClient(app), MagicLocalDataSource(app, System.nanoTime()))
        val picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(250, 10, 10)) }

        val states = repository.downloadMagicItem(picture, MagicItem("negative"), "", "").toList().blockingGet()
        assertEquals(DownloadState.Loading("negative"), states[0])
        val negative = (states[1] as DownloadState.Downloaded).bitmap.getPixel(4, 4)
        // the picture is rgb(250, 10, 10); the served negative rule must leave low red and high
        // green, roughly (5, 245, 245)
        assertTrue("the service's rule on the picture", Color.red(negative) < 40 && Color.green(negative) > 200)

        MagicStyleServer.stop()
        val cached = repository.downloadMagicItem(picture, MagicItem("negative"), "", "").toList().blockingGet()
        // a second request for the same style with the server down yields just one Downloaded
        // state, with no Loading before it
        assertEquals(1, cached.size)
        assertTrue(cached[0] is DownloadState.Downloaded)

        // sepia was never fetched and the server is stopped, so after the Loading state comes an
        // Error carrying its item id
        val failed = repository.downloadMagicItem(picture, MagicItem("sepia"), "", "").toList().blockingGet()
        assertEquals("sepia", (failed[1] as DownloadState.Error).itemId)
        // a null picture also ends in an error state
        val noPicture = repository.downloadMagicItem(null, MagicItem("mono"), "", "").blockingLast()
        assertTrue(noPicture is DownloadState.Error)
    }

    @Test
    fun aProStyleIsLockedOnlyOfflineAndNeverWhenItsDeepLinkOpenedTheScreen() {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // the second argument marks a screen opened from this style's deep link, as the last
        // assertion shows
        val pro = MagicItemViewState(MagicItem("pop", pro = true), false, false)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
        assertFalse(pro.isLocked(app))

        // no capabilities means offline, and only then does a pro style lock
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, null)
        assertTrue(pro.isLocked(app))
        assertFalse("free", MagicItemViewState(MagicItem("mono", pro = false), false, false).isLocked(app))
        assertFalse("deep link", MagicItemViewState(MagicItem("pop", pro = true), true, false).isLocked(app))
    }
}
