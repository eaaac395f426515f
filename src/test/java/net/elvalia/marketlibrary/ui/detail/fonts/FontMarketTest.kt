/*
 * Checks the font market end to end against a local file server. It covers listing packs, the
 * rewarded-ad lock, downloading a free pack into storage and the saved-font database, and the
 * detail page surviving activity recreation. Rx streams run on the io scheduler and are read with
 * blocking calls capped at ten seconds, while the UI part polls the main looper. The rewarded flag
 * lives in a shared singleton, so the test flips it around each check, and stop() resets it along
 * with the server.
 */
package net.elvalia.marketlibrary.ui.detail.fonts

import android.app.Application
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.elvalia.fontslib.loader.typeface.FontFileDataSource as FontFiles
import fontdownload.FontDownloadState
import fonts.FontLibrary
import io.reactivex.schedulers.Schedulers
import net.elvalia.marketlibrary.ui.MarketFragment
import net.elvalia.marketlibrary.ui.MarketFragmentConfiguration
import net.elvalia.marketlibrary.ui.MarketType
import net.elvalia.marketlibrary.ui.RewardedStatus
import net.elvalia.marketlibrary.ui.list.MarketListFragment
import net.elvalia.marketlibrary.ui.model.MarketDetailModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import remoteserver.RemoteFileServer
import resources.R
import valnelia.SavedFontDatabaseHolder
import java.io.File
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FontMarketTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() {
        // Both the server and RewardedStatus.instance outlive the test, so leaving them as they
        // are would carry state into later tests.
        RemoteFileServer.stop()
        RewardedStatus.instance.setRewarded(false)
    }

    @Test
    fun aFreePackDownloadsIsSavedAndJoinsTheEditorsFontsWhileAPremiumOneNeedsTheRewardedAd() {
        // The server listens on the port taken from the remote_base_url resource, so the library's
        // requests reach these local stub files.
        RemoteFileServer.start(Uri.parse(app.getString(R.string.remote_base_url)).port, File("stubs/remoteserver/files"))
        val library = FontLibrary.getOrCreate(app)
        // Non-success emissions are skipped; data!! fails the test if the success carries no data.
        val packs = library.getMarketFonts().subscribeOn(Schedulers.io()).filter { it.isSuccess }.timeout(10, TimeUnit.SECONDS).blockingFirst().data!!
        // single throws if no pack, or more than one, has this group id.
        val free = MarketDetailModel.Font(packs.single { it.marketGroupId == "mono" })
        val premium = MarketDetailModel.Font(packs.single { it.marketGroupId == "mono_pro" })

        // the market's lock: a premium pack asks for the rewarded ad until one is watched; a free one never
        val viewModel = FontMarketDetailViewModel(app)
        viewModel.setMarketDetailModel(premium)
        assertTrue(viewModel.requiresRewardedAd())
        RewardedStatus.instance.setRewarded(true)
        assertFalse(viewModel.requiresRewardedAd())
        viewModel.setMarketDetailModel(free)
        // The flag is reset before the free check, so the assertion shows a free pack needs no ad
        // even when none has been watched.
        RewardedStatus.instance.setRewarded(false)
        assertFalse(viewModel.requiresRewardedAd())
        assertFalse(viewModel.isPremium())

        // the download: the file from the font server, its saved record, the pack usable and the font in the editor's list
        val state = library.downloadFonts(free.marketItem.fontItemList).subscribeOn(Schedulers.io()).filter { it !is FontDownloadState.Loading }
            .timeout(10, TimeUnit.SECONDS).blockingFirst()
        assertTrue(state is FontDownloadState.Success)
        assertTrue(FontFiles().fontFile(app, "mono_bold").length() > 0)
        assertTrue("mono_bold" in SavedFontDatabaseHolder.getDatabase(app).savedFontDao().getSavedFontIds().blockingFirst())
        assertTrue(free.hasDownloadedOrMainItems)
        // The font list may emit before the new font appears, so the filter waits for an emission
        // that includes it; that whole list must then equal exactly these two ids, in this order.
        val editorFonts = library.getFontList().subscribeOn(Schedulers.io()).map { resource -> resource.data.orEmpty().map { it.fontId } }
            .filter { "mono_bold" in it }.timeout(10, TimeUnit.SECONDS).blockingFirst()
        assertEquals(listOf("serif_italic", "mono_bold"), editorFonts)

        // the pack's page restored with the activity gets its callbacks again: its back closes it
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        controller.get().supportFragmentManager.beginTransaction().add(
            android.R.id.content, MarketFragment.newInstance(MarketFragmentConfiguration(listOf(MarketType.FONTS))), "market"
        ).commitNow()
        // Resolved again on each call, because after recreate the market fragment and its child
        // manager are new instances.
        val market = { controller.get().supportFragmentManager.findFragmentByTag("market")!!.childFragmentManager }
        val detail = { market().findFragmentById(R.id.marketDetailContainer) }
        // Unlike the waitFor in the routing test, this one never returns early; once the condition
        // holds, it runs the remaining rounds without idling or sleeping.
        fun waitFor(condition: () -> Boolean) = repeat(100) { if (!condition()) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) } }
        // The list fragment's root view is expected to be the RecyclerView itself; this gives null
        // until that fragment has a view.
        val rows = { market().fragments.filterIsInstance<MarketListFragment>().firstOrNull()?.view as RecyclerView? }
        waitFor { (rows()?.childCount ?: 0) > 0 }
        rows()!!.getChildAt(0).performClick()
        waitFor { detail()?.view != null }

        // After recreate, the detail fragment is restored into its container and has to get its
        // view again before back can be tested.
        controller.recreate()
        waitFor { detail()?.view != null }
        detail()!!.requireView().findViewById<View>(R.id.buttonBack).performClick()
        waitFor { detail() == null }
        assertNull(detail())
    }
}
