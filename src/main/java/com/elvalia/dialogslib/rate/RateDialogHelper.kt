/*
 * Decides whether to offer an in-app rating dialog, picks which of two dialog fragments to show,
 * and keeps the outcome in one SharedPreferences file. Callers check shouldShowRateDialog and then
 * call showRateDialog, which marks the dialog as shown and draws a random number against the
 * configured reward percentage. When the reward dialog's fifth-star submit calls onRewardClaimed,
 * the claim time and click flag are stored and true is emitted to collectors of getEvents.
 * isTempProActive later reads those stored values.
 */
package com.elvalia.dialogslib.rate

import android.content.Context
import androidx.fragment.app.FragmentManager
import analytics.rate.RateConfigHolder
import com.elvalia.dialogslib.rate.noreward.RateDialogNoRewardFragment
import com.elvalia.dialogslib.rate.reward.RateDialogWithRewardFragment
import java.util.concurrent.TimeUnit
import kotlin.random.Random
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import network.NetworkUtils
import utils.RateAvailability

object RateDialogHelper {

    private const val RATE_HELPER_SHARED_PREFS_KEY = "rateDialogHelper2"
    private const val RATE_BTN_CLICK_KEY = "RATE_BTN_CLICK_KEY"
    private const val RATE_SHOWED_KEY = "RATE_SHOWED_KEY"
    private const val TEMP_PRO_BEGIN_TIME_KEY = "TEMP_PRO_BEGIN_TIME_KEY"

    /**
     * With no replay and one extra slot using DROP_OLDEST, tryEmit never fails or suspends. Only
     * collectors already subscribed when onRewardClaimed runs receive the value.
     */
    private val events = MutableSharedFlow<Boolean>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    private val rateConfigProvider by lazy {
        RateConfigHolder()
    }

    fun getEvents(): SharedFlow<Boolean> {
        return events.asSharedFlow()
    }

    fun getRateConfig(): RateConfigHolder {
        return rateConfigProvider
    }

    fun shouldShowRateDialog(appContext: Context): Boolean {
        if (!RateAvailability.isAvailable(appContext)) {
            return false
        }

        if (NetworkUtils.isEnabled(appContext)) {
            return false
        }

        val sharedPreferences = appContext.getSharedPreferences(
            RATE_HELPER_SHARED_PREFS_KEY,
            Context.MODE_PRIVATE
        )

        // Once showRateDialog has set this flag, this method no longer offers the dialog.
        if (sharedPreferences.getBoolean(RATE_SHOWED_KEY, false)) {
            return false
        }

        // A missing percentage falls back to 100. That always passes, because randomNumber never
        // exceeds 100. Zero or below never shows the dialog.
        val showPercentage = RateDialogHelper.getRateConfig().getRateConfig().showPercentage ?: 100L
        if (showPercentage <= 0) return false

        // randomNumber is uniform over 1..100, so a percentage of 30 passes for the 30 values
        // 1..30, a 30% chance.
        val randomNumber = Random.nextInt(100) + 1
        return showPercentage >= randomNumber
    }

    // The temporary pro period lasts three days after the rate button was clicked.
    fun isTempProActive(appContext: Context): Boolean {
        val sharedPreferences = appContext.getSharedPreferences(
            RATE_HELPER_SHARED_PREFS_KEY,
            Context.MODE_PRIVATE
        )

        val rateShowed = sharedPreferences.getBoolean(RATE_SHOWED_KEY, false)
        if (!rateShowed) {
            return false
        }

        // onRewardClaimed writes this flag in the same edit as the begin time, so a set flag means
        // a start time was stored.
        val rateBtnClickKey = sharedPreferences.getBoolean(RATE_BTN_CLICK_KEY, false)
        if (!rateBtnClickKey) {
            return false
        }

        val difference = System.currentTimeMillis() - sharedPreferences.getLong(
            TEMP_PRO_BEGIN_TIME_KEY,
            -9
        )

        // Three days is 259,200,000 ms, so a claim two days ago gives true and one four days ago
        // gives false. A negative difference, as when the device clock moves back, also gives
        // true.
        return difference <= TimeUnit.DAYS.toMillis(3)
    }

    fun onRewardClaimed(appContext: Context) {
        events.tryEmit(true)
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so an immediate isTempProActive call already sees the new values.
        appContext
            .getSharedPreferences(RATE_HELPER_SHARED_PREFS_KEY, Context.MODE_PRIVATE)
            .edit()
            .putLong(TEMP_PRO_BEGIN_TIME_KEY, System.currentTimeMillis())
            .putBoolean(RATE_BTN_CLICK_KEY, true)
            .apply()
        NetworkUtils.setEnabled(appContext, true)
    }

    fun showRateDialog(
        appContext: Context,
        manager: FragmentManager,
        onRateNowClicked: (() -> Unit)
    ) {
        // The shown flag is stored before any fragment is shown. If show swallows an
        // IllegalStateException and nothing appears, shouldShowRateDialog still will not offer the
        // dialog again.
        appContext
            .getSharedPreferences(RATE_HELPER_SHARED_PREFS_KEY, Context.MODE_PRIVATE)
            .edit()
            .putBoolean(RATE_SHOWED_KEY, true)
            .apply()

        // A missing reward percentage counts as 0, so without this setting only the no-reward
        // dialog appears.
        val showWithRewardPercent =
            RateDialogHelper.getRateConfig().getRateConfig().dialogWithRewardPercentage ?: 0L
        if (showWithRewardPercent <= 0) {
            showNoRewardDialog(manager, onRateNowClicked)
            return
        }

        // For a value of 25, randomNumber 1..25 picks the reward dialog and 26..100 picks the
        // no-reward dialog.
        val randomNumber = Random.nextInt(100) + 1
        if (showWithRewardPercent >= randomNumber) {
            showWithRewardDialog(manager, onRateNowClicked)
        } else {
            showNoRewardDialog(manager, onRateNowClicked)
        }
    }

    private fun showNoRewardDialog(
        fragmentManager: FragmentManager,
        onRateNowClicked: (() -> Unit)
    ) {
        RateDialogNoRewardFragment
            .newInstance()
            .apply {
                setOnRateNowClicked(onRateNowClicked)
                show(fragmentManager, null)
            }
    }

    private fun showWithRewardDialog(
        fragmentManager: FragmentManager,
        onRateNowClicked: (() -> Unit)
    ) {
        RateDialogWithRewardFragment
            .newInstance()
            .apply {
                setOnRateNowClicked(onRateNowClicked)
                show(fragmentManager, null)
            }
    }
}
