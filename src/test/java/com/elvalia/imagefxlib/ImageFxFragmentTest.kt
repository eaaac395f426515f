/*
 * Opens the effect fragment on a dark grey 64x64 bitmap and checks two paths. A linked free effect
 * is blended over the photo and returned on apply. A pro effect shows the reward or pro panel
 * instead of a result, and its id survives activity recreation. The tests read the fragment's view
 * model and act on it directly where tapping would be harder.
 */
package com.elvalia.imagefxlib

import android.graphics.Bitmap
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageFxFragmentTest {

    private var result: ImageFxResultData? = null
    private val picture = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.DKGRAY) }

    /**
     * Polls up to 200 times, idling and sleeping 10 ms each round. Unlike a failing wait it just
     * returns on timeout, leaving the later assertions to fail.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(200) {
            if (condition()) return
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }

    private fun open(fxId: String?): Pair<ActivityController<FragmentActivity>, ImageFxFragment> {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        // The effect id goes in the request's second slot; the other two are null.
        val fragment = ImageFxFragment.newInstance(ImageFxRequestData(null, fxId, null))
        fragment.setBitmap(picture)
        fragment.setResultListener { result = it }
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment, "fx").commitNow()
        return controller to fragment
    }

    /**
     * The view model is looked up through a ViewModelProvider scoped to the fragment.
     */
    private fun ImageFxFragment.viewModel() = androidx.lifecycle.ViewModelProvider(this)[ImageFXViewModel::class.java]

    /**
     * Returns performClick's Boolean, which the apply wait below relies on.
     */
    private fun ImageFxFragment.apply() = requireView().findViewById<View>(R.id.buttonEffectApply).performClick()

    @Test
    fun theLinkedEffectIsScreenedOverThePhotoAndApplied() {
        val (_, fragment) = open("fx_sun")
        waitFor { fragment.viewModel().fxBitmap.value != null }
        // Short-circuits: once a result exists there is no click. Otherwise it clicks and checks
        // again, so apply is retried each round until the result arrives.
        waitFor { result != null || (fragment.apply() && result != null) }
        val applied = result!!
        assertEquals("fx_sun", applied.fxId)
        // the sun's disc sits top left and lightens it; the bottom right stays the photo's grey
        assertNotEquals(Color.DKGRAY, applied.bitmap!!.getPixel(16, 16))
        assertEquals(Color.DKGRAY, applied.bitmap!!.getPixel(60, 60))
    }

    @Test
    fun aProEffectAsksForTheRewardOrProAndTheSelectionSurvivesRecreation() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val online = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
        val (controller, fragment) = open(null)
        val viewModel = fragment.viewModel()
        // The effect list loads asynchronously, so the wait is on it being non-empty.
        waitFor { viewModel.state.value?.viewStateListFx?.isNotEmpty() == true }
        // Exactly one item in the list is marked pro.
        assertEquals(1, viewModel.proItemCount)
        // Index 3 is the pro effect, whose id is "fx_gold".
        viewModel.selectFx(3)
        waitFor { viewModel.fxBitmap.value != null }
        ShadowLooper.idleMainLooper()
        // Apply on a pro effect yields no result and shows rewardProHolder instead.
        fragment.apply()
        assertNull(result)
        assertEquals(View.VISIBLE, fragment.requireView().findViewById<View>(R.id.rewardProHolder).visibility)

        controller.recreate()
        val restored = controller.get().supportFragmentManager.findFragmentByTag("fx") as ImageFxFragment
        // The restored fragment's view model still has "fx_gold" selected.
        assertEquals("fx_gold", restored.viewModel().selectedFxId)
    }
}
