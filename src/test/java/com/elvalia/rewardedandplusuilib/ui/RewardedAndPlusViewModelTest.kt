/*
 * Checks RewardedAndPlusViewModel.canShow. The panel shows only when the selected item is premium,
 * the module has no earned reward, the device is online, and the user is not subscribed. After a
 * full set of conditions is shown to pass, each condition is broken alone and then restored, so
 * every false result is due to that one condition. Online status comes from the shadow network
 * capabilities on the active network. Reward state is keyed by the module name "imagefilterlib".
 */
package com.elvalia.rewardedandplusuilib.ui

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.elvalia.billinglib.SubscriptionPreferences
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import rewardedads.RewardedAdManager

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RewardedAndPlusViewModelTest {

    @Test
    fun panelShowsOnlyForAPremiumItemNotRewardedOnlineAndNotPro() {
        val app = RuntimeEnvironment.getApplication()
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // Online means the active network reports the INTERNET capability.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
        // Starts from a known state, with no reward for the module.
        RewardedAdManager.markNotRewarded("imagefilterlib")

        val viewModel = RewardedAndPlusViewModel()
        viewModel.setModuleName("imagefilterlib")
        // The module name is set but no premium item is selected yet, so nothing shows.
        assertFalse("a free item needs no choice", viewModel.canShow(app))
        viewModel.setSelectedItemPremium(true)
        assertTrue(viewModel.canShow(app))

        RewardedAdManager.markRewardEarned("imagefilterlib")
        assertFalse("the module is rewarded", viewModel.canShow(app))
        // Restored so that only the subscription decides the next check.
        RewardedAdManager.markNotRewarded("imagefilterlib")

        SubscriptionPreferences.setSubscribed(app, true)
        assertFalse("a pro user", viewModel.canShow(app))
        // Restored so that only connectivity decides the last check.
        SubscriptionPreferences.setSubscribed(app, false)

        // Null capabilities leave the active network offline.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, null)
        assertFalse("offline", viewModel.canShow(app))
    }
}
