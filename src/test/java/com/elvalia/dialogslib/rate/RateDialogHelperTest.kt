/*
 * Checks when the rate dialog is offered and how the reward variant claims its reward. Each test
 * sets the "rate_dialog_config" JSON as a remote config default and clears RateConfigHolder's
 * parsed copy, so the helper reads the new value. The first test shows that no internet and a
 * showPercentage of 0 both block the dialog, and that after one showing it is not offered again.
 * The second test opens the reward dialog, picks five stars, and checks the callback, NetworkUtils
 * and the next shouldShowRateDialog result.
 */
package com.elvalia.dialogslib.rate

import analytics.rate.RateConfigHolder
import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import org.robolectric.shadows.ShadowNetworkCapabilities
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.elvalia.dialogslib.R
import com.elvalia.dialogslib.rate.noreward.RateDialogNoRewardFragment
import com.elvalia.dialogslib.rate.reward.RateDialogWithRewardFragment
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventSender
import net.elvalia.analyticslib.eventbox.Reporter
import network.NetworkUtils
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RateDialogHelperTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Runs before each test, so every test has an EventBox built with a single reporter from
        // EmptyReporterData.
        EventBox.initialize(EventSender.Builder(app).addReporter(Reporter(Reporter.ReporterData.EmptyReporterData())).build())
    }

    private fun rateConfig(json: String) {
        // Only the default is set, and the default is the value FirebaseRemoteConfig returns for
        // this key in the test.
        FirebaseRemoteConfig.getInstance().setDefaults(mapOf("rate_dialog_config" to json))
        // The holder keeps the config it parsed in rateConfig; setting that field to null by
        // reflection makes the next read parse the JSON just set, not an earlier one.
        RateConfigHolder::class.java.getDeclaredField("rateConfig").apply { isAccessible = true }
            .set(RateDialogHelper.getRateConfig(), null)
    }

    /**
     * Opens the dialog on a new activity, idles the main looper so the fragment transaction runs,
     * and uses single() to assert that exactly one fragment was added.
     */
    private fun show(onRateNow: () -> Unit): androidx.fragment.app.Fragment {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        RateDialogHelper.showRateDialog(app, activity.supportFragmentManager, onRateNow)
        shadowOf(Looper.getMainLooper()).idle()
        return activity.supportFragmentManager.fragments.single()
    }

    @Test
    fun showPercentageDecidesAndTheDialogIsOfferedOnce() {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        // This check runs before the active network is given the internet capability.
        assertFalse(RateDialogHelper.shouldShowRateDialog(app))
        // The shadow adds NET_CAPABILITY_INTERNET to the active network, so later checks depend
        // only on the config.
        shadowOf(connectivity).setNetworkCapabilities(
            connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
        )
        rateConfig("""{"showPercentage":0}""")
        assertFalse(RateDialogHelper.shouldShowRateDialog(app))
        // showPercentage 100 makes the dialog due, and dialogWithRewardPercentage 0 makes show
        // pick the variant without a reward.
        rateConfig("""{"showPercentage":100,"dialogWithRewardPercentage":0}""")
        assertTrue(RateDialogHelper.shouldShowRateDialog(app))

        assertTrue(show {} is RateDialogNoRewardFragment)
        // Once the dialog has been shown, the same helper reports it is no longer due.
        assertFalse(RateDialogHelper.shouldShowRateDialog(app))
    }

    @Test
    fun fiveStarsInTheRewardDialogClaimTheReward() {
        // Only the reward percentage is set, to 100, so show opens RateDialogWithRewardFragment.
        rateConfig("""{"dialogWithRewardPercentage":100}""")
        var rateNowClicked = false
        val dialog = show { rateNowClicked = true } as RateDialogWithRewardFragment
        val view = dialog.requireView()
        val stars = view.findViewById<View>(R.id.layoutStars)!!

        // The stars stay hidden until the first Rate Now tap. The second tap, after the fifth
        // star, is the one expected to call onRateNow.
        assertTrue(stars.visibility == View.GONE)
        view.findViewById<View>(R.id.buttonRateNow)!!.performClick()
        assertTrue(stars.visibility == View.VISIBLE)
        view.findViewById<View>(R.id.imageViewStar5)!!.performClick()
        view.findViewById<View>(R.id.buttonRateNow)!!.performClick()

        assertTrue(rateNowClicked)
        assertTrue(NetworkUtils.isEnabled(app))
        // After the five-star rating the dialog is not offered again.
        assertFalse(RateDialogHelper.shouldShowRateDialog(app))
    }
}
