/*
 * Runs the poster fragment on a PNG written to the cache: a dark 200x160 background with a light
 * square that segmentation treats as the subject. Tests read the composed bitmap from
 * ImagePosterView's result observable and wait until its corner shows the poster's colour. They
 * also check that the square's centre keeps its own colour. One test changes poster, recreates the
 * activity and saves through a media provider. The other checks that applying a pro poster shows
 * the rewarded or pro panel and saves nothing.
 */
package com.elvalia.imageposterlib.ui

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.android.providers.media.MediaProvider
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.imageposterlib.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImagePosterFragmentTest {

    // A plain background with a bright square: the segmentation finds the square as the subject.
    private val photo = File(RuntimeEnvironment.getApplication().cacheDir, "photo.png").apply {
        val bitmap = Bitmap.createBitmap(200, 160, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(40, 60, 80)) }
        // The square spans x 60 to 139 and y 40 to 119, so (100, 80) lies at its centre.
        for (x in 60 until 140) for (y in 40 until 120) bitmap.setPixel(x, y, Color.rgb(230, 210, 190))
        // PNG is lossless, so the decoded pixels keep these exact colours.
        outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /**
     * Polls up to 300 times, 20 ms each, and returns silently on timeout.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(300) {
            if (condition()) return
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    /**
     * After recreation the fragment is a new instance, so it is looked up again by its tag.
     */
    private fun FragmentActivity.poster() = supportFragmentManager.findFragmentByTag("poster") as ImagePosterFragment

    /**
     * blockingGet holds the test thread until the observable emits; the data it carries may be
     * null.
     */
    private fun ImagePosterFragment.result(): Bitmap? =
        requireView().findViewById<ImagePosterView>(R.id.imagePosterView).getResultBitmapObservable().blockingGet().data

    private fun open(posterId: String): Pair<org.robolectric.android.controller.ActivityController<FragmentActivity>, ImagePosterFragment> {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val fragment = ImagePosterFragment.newInstance(DeepLinkResult.PosterDeepLinkData(posterId), photo.path, R.string.directory, 1000)
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment, "poster").commitNow()
        return controller to fragment
    }

    @Test
    fun theChosenPosterStandsBehindTheSubjectIsKeptThroughARestoreAndApplyWritesIt() {
        // The folder property must be set before the provider is set up under the "media"
        // authority, which gives saving a provider to write into.
        System.setProperty(MediaProvider.FOLDER_PROPERTY, File(RuntimeEnvironment.getApplication().filesDir, "media").path)
        Robolectric.setupContentProvider(MediaProvider::class.java, "media")
        val (controller, fragment) = open("poster_ocean")
        val ocean = Color.rgb(30, 110, 200)
        val forest = Color.rgb(40, 150, 70)
        // Corner (2, 2) is background, where the poster shows; (100, 80) is the subject, which
        // keeps its own colour.
        waitFor { fragment.result()?.getPixel(2, 2) == ocean }
        assertEquals(ocean, fragment.result()!!.getPixel(2, 2))
        assertEquals(Color.rgb(230, 210, 190), fragment.result()!!.getPixel(100, 80))

        val list = fragment.requireView().findViewById<RecyclerView>(R.id.posterItemRecyclerView)
        // The item at position 2 is clicked only once it is bound.
        waitFor { list.findViewHolderForAdapterPosition(2) != null }
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        waitFor { fragment.result()?.getPixel(2, 2) == forest }
        assertEquals(forest, fragment.result()!!.getPixel(2, 2))

        controller.recreate()
        // After recreation the corner still shows the forest poster, so the choice was restored.
        waitFor { controller.get().poster().result()?.getPixel(2, 2) == forest }
        assertEquals(forest, controller.get().poster().result()!!.getPixel(2, 2))

        var saved: ImageSavedResult? = null
        // The listener is set on the restored fragment, because the original no longer receives
        // the click.
        controller.get().poster().setOnImageSaved { saved = it }
        controller.get().poster().requireView().findViewById<View>(R.id.imageViewApply).performClick()
        waitFor { saved != null }
        val written = BitmapFactory.decodeFile(saved!!.filePath)
        // The written file keeps the photo's 200 x 160 size.
        assertEquals(200 to 160, written.width to written.height)
    }

    @Test
    fun applyingAProPosterBringsTheRewardedOrProChoice() {
        // Marks the active network as having internet capability before opening the fragment.
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
        val (_, fragment) = open("poster_gold")
        // The corner turns gold once the pro poster has been composed.
        waitFor { fragment.result()?.getPixel(2, 2) == Color.rgb(210, 170, 30) }
        ShadowLooper.idleMainLooper()
        var saved: ImageSavedResult? = null
        fragment.setOnImageSaved { saved = it }
        fragment.requireView().findViewById<View>(R.id.imageViewApply).performClick()
        ShadowLooper.idleMainLooper()
        // Apply shows rewardedAndPlusView and the save listener is never called.
        assertEquals(View.VISIBLE, fragment.requireView().findViewById<View>(R.id.rewardedAndPlusView).visibility)
        assertNull(saved)
    }
}
