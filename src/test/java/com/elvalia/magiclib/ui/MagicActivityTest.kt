/*
 * Runs MagicActivity end to end against MagicStyleServer, started before and stopped after every
 * test, with an actual PNG file as the photo. open() writes that file, launches the activity and
 * waits until the style list holds the original plus five styles. tapItem() then clicks a style,
 * downloadState() reads the fragment's MagicImageViewModel, and setOnline() decides whether a pro
 * style is locked. Waits advance the main looper in 20 ms steps and fail the test if the condition
 * is still false after 20 seconds.
 */
package com.elvalia.magiclib.ui

import android.graphics.Bitmap
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.deeplinklib.model.DeepLinkResult.MagicDeepLinkData
import com.elvalia.imagesharelib.ImageShareActivity
import com.elvalia.magiclib.R
import com.elvalia.magiclib.downloader.client.DownloadState
import com.elvalia.magiclib.ui.magic.MagicImageFragment
import magicserver.MagicStyleServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MagicActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        MagicStyleServer.start(Uri.parse(app.getString(R.string.magic_base_url)).port, File("stubs/magicserver/files"))
    }

    @After
    fun tearDown() = MagicStyleServer.stop()

    private fun waitFor(condition: () -> Boolean) {
        // the condition is checked once more after the loop, so a timeout fails here and not in a
        // later assert
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    private fun setOnline(online: Boolean) {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        // a capabilities object without INTERNET counts as offline; with it, as online
        val capabilities = ShadowNetworkCapabilities.newInstance()
        if (online) shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    private fun open(): MagicImageFragment {
        // the activity is given a file path, so the 40×30 photo must exist as a file before launch
        val photo = File(app.cacheDir, "photo.png")
        photo.outputStream().use {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(200, 40, 40)) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        val intent = MagicActivity.createIntent(app, photo.path, 2000, MagicDeepLinkData())
        val activity = Robolectric.buildActivity(MagicActivity::class.java, intent).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.magicFragmentContainer) as MagicImageFragment
        // the original, then the five styles of the service
        waitFor { fragment.requireView().findViewById<RecyclerView>(R.id.magicItemList).adapter!!.itemCount == 6 }
        return fragment
    }

    private fun MagicImageFragment.tapItem(position: Int) {
        val list = requireView().findViewById<RecyclerView>(R.id.magicItemList)
        // scrolling first makes sure the row is bound; the wait covers the layout pass that
        // creates its view holder
        list.scrollToPosition(position)
        waitFor { list.findViewHolderForAdapterPosition(position) != null }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    private fun MagicImageFragment.downloadState() =
        androidx.lifecycle.ViewModelProvider(this)[MagicImageViewModel::class.java].getDownloadStateLiveData().value

    @Test
    fun aChosenStyleComesBackFromTheServiceAndTheSavedPictureIsShared() {
        setOnline(true)
        val fragment = open()

        fragment.tapItem(1) // mono
        waitFor { fragment.downloadState() is DownloadState.Downloaded }
        val styled = (fragment.downloadState() as DownloadState.Downloaded).bitmap
        val pixel = styled.getPixel(20, 15)
        // mono is checked by red and blue of one pixel matching within 8
        assertEquals("the service's mono rule", Color.red(pixel).toFloat(), Color.blue(pixel).toFloat(), 8f)

        fragment.requireView().findViewById<android.view.View>(R.id.magicSaveButton).performClick()
        // saving starts the share screen; the wait ends once any activity launch has been recorded
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val shared = shadowOf(app).nextStartedActivity
        assertEquals(ImageShareActivity::class.java.name, shared.component!!.className)
        // the shared file path must point at a file that is not empty
        assertTrue(File(shared.getStringExtra("KEY_FILE_PATH")!!).length() > 0)
    }

    @Test
    fun aProStyleOfflineIsLockedUntilARewardedAdOpensIt() {
        setOnline(false)
        val fragment = open()
        // read again at every call, since the row's view can be re-bound between the two checks
        val lock = { fragment.requireView().findViewById<RecyclerView>(R.id.magicItemList)
            .findViewHolderForAdapterPosition(4)!!.itemView.findViewById<android.view.View>(R.id.magicItemLock) }

        // position 4 is pop, a pro style; offline it shows its lock
        fragment.tapItem(4) // pop, pro
        assertEquals(android.view.View.VISIBLE, lock().visibility)
        ShadowLooper.idleMainLooper()
        // after idling, the download state is still null, so a locked tap sends no request
        assertEquals("nothing was sent", null, fragment.downloadState())
        waitFor { fragment.requireView().findViewById<android.view.View>(R.id.magicRewardProHolder).isShown }

        // the button is found by its label text, as it is not looked up by id
        fragment.requireView().findText(app.getString(resources.R.string.rewardedandplusuilib_watch_ad))!!.performClick()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        // dismissing the dialog is the step after which the locked style is downloaded and its
        // lock hidden
        ShadowDialog.getLatestDialog().dismiss()
        waitFor { fragment.downloadState() is DownloadState.Downloaded }
        assertEquals(android.view.View.GONE, lock().visibility)
    }

    private fun android.view.View.findText(text: String): android.view.View? {
        // depth-first: a matching TextView is returned before its children are searched, then the
        // first match among the children in order
        if (this is android.widget.TextView && this.text.toString() == text) return this
        if (this is android.view.ViewGroup) for (i in 0 until childCount) getChildAt(i).findText(text)?.let { return it }
        return null
    }
}
