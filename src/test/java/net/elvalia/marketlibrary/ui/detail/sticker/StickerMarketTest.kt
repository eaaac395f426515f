/*
 * Runs the sticker market against a local file server on the port of the app's remote base URL:
 * the repository's market list gives the packs, a premium pack checks the rewarded-unlock lock,
 * and a free pack is fetched and downloaded through StickerMarketDetailViewModel. The download is
 * then checked in the keyboard's database, its sticker files, its categories and a fresh market
 * list. The server and the shared unlock flag are reset after each test.
 */
package net.elvalia.marketlibrary.ui.detail.sticker

import android.app.Application
import android.net.Uri
import android.os.Looper
import app.resources2.StickerMarketRepository
import com.elvalia.stickerlibdata.data.db.category.LocalCategoryDataSource
import net.elvalia.marketlibrary.ui.RewardedUnlockState
import net.elvalia.marketlibrary.ui.model.MarketDetailModel
import net.elvalia.stickerkeyboardlib.StickerKeyboard
import net.elvalia.stickerkeyboardlib.data.db.DBServiceLocator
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
import remoteserver.RemoteFileServer
import resources.R
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StickerMarketTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() {
        RemoteFileServer.stop()
        RewardedUnlockState.deselectBackground(false)
    }

    /**
     * Up to 100 rounds of main-looper idling and 100 ms sleeps, about ten seconds, returning the
     * first live state that meets the condition.
     */
    private fun awaitState(viewModel: StickerMarketDetailViewModel, condition: (StickerMarketDetailViewState) -> Boolean): StickerMarketDetailViewState {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            viewModel.liveState.value?.takeIf(condition)?.let { return it }
            Thread.sleep(100)
        }
        error("no such state: ${viewModel.liveState.value}")
    }

    @Test
    fun aFreePackDownloadsIsSavedAndJoinsTheKeyboardWhileAPremiumOneStaysLockedUntilUnlocked() {
        RemoteFileServer.start(Uri.parse(app.getString(R.string.remote_base_url)).port, File("stubs/remoteserver/files"))
        StickerKeyboard.initialize(app)
        // Only successful emissions count, so loading or error states are skipped; the 10-second
        // timeout bounds the wait for the first success.
        val packs = StickerMarketRepository.create(app).getMarketItems().subscribeOn(Schedulers.io()).filter { it.isSuccess }
            .timeout(10, TimeUnit.SECONDS).blockingFirst().data!!.associateBy { it.marketGroupId }
        assertTrue(packs.getValue("emoji").isDownloaded)
        assertFalse(packs.getValue("sparkles").isDownloaded)

        // the market's lock: a premium pack is locked until a rewarded ad unlocks it; a free one never is
        val premium = StickerMarketDetailViewModel(app).apply { initialize(MarketDetailModel.Sticker(packs.getValue("neon"))) }
        assertTrue(premium.isPremiumLocked())
        // The unlock flag is process-wide, so it is set back here and again in stop so later
        // checks start locked.
        RewardedUnlockState.deselectBackground(true)
        assertFalse(premium.isPremiumLocked())
        RewardedUnlockState.deselectBackground(false)

        // the pack's detail from the sticker server, then its download: the stored collection with its files, its tab
        val viewModel = StickerMarketDetailViewModel(app).apply { initialize(MarketDetailModel.Sticker(packs.getValue("sparkles"))) }
        assertFalse(viewModel.isPremiumLocked())
        // The detail fetch is asynchronous; the test waits for a successful result and expects the
        // pack's three stickers.
        assertEquals(3, awaitState(viewModel) { it.fetchResult?.isSuccess == true }.fetchResult!!.data!!.stickers.size)
        assertTrue(viewModel.isContentReady())
        viewModel.downloadSticker()
        awaitState(viewModel) { it.marketDetailModel.isDownloaded && it.fetchResult?.isSuccess == true }

        // 101 is the collection id the test expects the sparkles pack to be stored under, as the
        // category check below also assumes.
        val stored = DBServiceLocator.getDatabase(app).stickerCollectionDao().getStickerCollection(101).blockingFirst()
        assertTrue(stored.isStickersDownloaded)
        assertEquals(3, stored.collectionStickers.size)
        // Every stored sticker needs a path to a non-empty file on disk.
        assertTrue(stored.collectionStickers.all { File(it.filePath!!).length() > 0 })
        val categories = LocalCategoryDataSource(app).stickerCategories.blockingFirst()
        assertTrue(categories.any { category -> category.collectionMetadataList.any { it.collectionId == 101 } })
        // A new repository query must now report the pack as downloaded too.
        assertTrue(StickerMarketRepository.create(app).getMarketItems().subscribeOn(Schedulers.io()).filter { it.isSuccess }.blockingFirst()
            .data!!.single { it.marketGroupId == "sparkles" }.isDownloaded)
    }
}
