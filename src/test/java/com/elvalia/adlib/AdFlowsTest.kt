package com.elvalia.adlib

import android.app.Activity
import android.app.Application
import android.os.Looper
import com.elvalia.ads.AdSplashActivity
import com.google.android.gms.ads.LoadAdError
import java.time.Duration
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventSender
import net.elvalia.analyticslib.eventbox.Reporter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import rewardedads.RewardedAdManager

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdFlowsTest {

    private lateinit var activity: Activity

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        EventBox.initialize(EventSender.Builder(app).addReporter(Reporter(Reporter.ReporterData.EmptyReporterData())).build())
        AdManager.initialize(app)
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun closePlaceholder() {
        val placeholder = ShadowDialog.getLatestDialog()
        assertTrue(placeholder.isShowing)
        placeholder.dismiss()
        idle()
    }

    @Test
    fun rewardedAdUnlocksItsModuleOnlyUntilTheFeatureOpensAgain() {
        var showed: Boolean? = null
        RewardedAdManager.onFeatureOpened("imagefilterlib")
        RewardedAdManager.showRewardedAd("imagefilterlib", activity, { showed = it }, {})
        assertFalse(RewardedAdManager.isRewarded("imagefilterlib"))

        closePlaceholder()
        assertEquals(true, showed)
        assertTrue(RewardedAdManager.isRewarded("imagefilterlib"))
        assertFalse(RewardedAdManager.isRewarded("imageposterlib"))

        RewardedAdManager.onFeatureOpened("imagefilterlib")
        assertFalse(RewardedAdManager.isRewarded("imagefilterlib"))
        assertTrue("the next rewarded ad is loaded", AdManager.isRewardedAdAvailable())
    }

    @Test
    fun interstitialShowsAfterTheSplashAndIsLoadedAgainWhenClosed() {
        AdInterstitial.remoteEnabled = false
        AdInterstitial.interstitialAd = null
        AdInterstitial.lastAdTime = 0
        AdManager.showInterstitialAd(activity)
        idle()
        assertTrue(AdInterstitial.interstitialAd!!.isLoaded)

        AdManager.showInterstitialAd(activity)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdInterstitial.showDelayMillis + 100L))
        assertEquals(AdSplashActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        closePlaceholder()
        assertTrue(AdInterstitial.lastAdTime > 0)
        assertTrue(AdInterstitial.interstitialAd!!.isLoaded)
    }

    @Test
    fun remoteFloorsAreTriedFromTheHighestPriceAndTheZeroFloorEndsTheCycle() {
        AdInterstitial.remoteEnabled = true
        AdInterstitial.interstitialAd = null
        AdInterstitial.setAdMode(0)
        AdInterstitial.loadInterstitial(activity, false)
        val tried = mutableListOf(AdInterstitial.interstitialAd!!.adUnitId)
        repeat(7) {
            AdInterstitial.interstitialAd!!.adListener.onAdFailedToLoad(LoadAdError(3, "no fill"))
            tried += AdInterstitial.interstitialAd!!.adUnitId
        }
        val byPriceDescending = AdInterstitial.activeList.sortedByDescending { it.price }.map { activity.getString(it.adUnitId) }
        assertEquals(byPriceDescending, tried)

        AdInterstitial.interstitialAd!!.adListener.onAdFailedToLoad(LoadAdError(3, "no fill"))
        assertNull(AdInterstitial.interstitialAd)
        AdInterstitial.remoteEnabled = false
    }

    @Test
    fun appOpenAdShowsWhenTheAppComesBackToTheForeground() {
        AdAppOpen(RuntimeEnvironment.getApplication())
        idle()
        val screen = Robolectric.buildActivity(Activity::class.java).setup()
        val before = ShadowDialog.getLatestDialog()
        screen.pause().stop()
        screen.start()
        val shown = ShadowDialog.getLatestDialog()
        assertTrue(shown !== before && shown.isShowing)
        closePlaceholder()
    }
}
