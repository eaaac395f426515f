/*
 * Runs the subscription fragment in a plain activity against PurchaseApiServer, which is started
 * on the purchase API base URL's port and stopped after each test. It checks the shown price and
 * button text. Buy and restore must each end in a toast, with the user still not pro and no
 * purchase result. Close must call back and remove the fragment.
 */
package com.elvalia.billinguilib.fragment

import android.app.Application
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import billing.ui.R
import com.elvalia.billinglib.PurchaseResult
import com.elvalia.billinguilib.events.SubscriptionLaunchType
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
import org.robolectric.shadows.ShadowToast
import purchaseapi.PurchaseApiServer
import subscription.isAppPro

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SubscriptionFragmentTest {

    @After
    fun stopServer() = PurchaseApiServer.stop()

    @Test
    fun purchaseScreenShowsTheProductBuyAndRestoreLeaveTheUserUnpaidCloseReturns() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The port comes from the configured base URL, so requests to that URL reach this server.
        PurchaseApiServer.start(Uri.parse(activity.getString(R.string.purchase_api_base_url)).port)
        val container = FrameLayout(activity).apply { id = View.generateViewId() }
        activity.setContentView(container)
        var purchaseResult: PurchaseResult? = null
        var closed = false
        val config = SubscriptionConfig(SubscriptionLaunchType.createMain(), OnBoardingStrategy.DONT_ONBOARD, null)
        val fragment = SubscriptionFragment.show(
            activity.supportFragmentManager, container.id, config, { purchaseResult = it }, { closed = true }
        )
        // Runs pending main-looper work so the fragment's view exists and is filled before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle()
        val root = fragment.requireView()
        fun view(id: Int): View = root.findViewById<View>(id)!!
        fun text(id: Int) = (view(id) as TextView).text.toString()

        assertEquals("$19.99 / year", text(R.id.tvTrialPrice))
        assertEquals("Start my 3-day free trial", text(R.id.continueButton))
        assertEquals(View.VISIBLE, view(R.id.tvPrice).visibility)

        clickAndAwaitToast(view(R.id.continueButton), activity.getString(R.string.billinguilib_purchase_not_completed))
        clickAndAwaitToast(view(R.id.tvNoFreeTrialRestore), activity.getString(R.string.billinguilib_restore_not_pro))
        assertFalse(isAppPro(activity))
        assertNull(purchaseResult)

        view(R.id.viewClose).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(closed)
        assertEquals(0, activity.supportFragmentManager.fragments.size)
    }

    private fun clickAndAwaitToast(view: View, expected: String) {
        // Cleared first so a toast from an earlier click cannot satisfy this wait.
        ShadowToast.reset()
        view.performClick()
        // Up to 100 rounds, each idling the main looper and then sleeping 50 ms while no toast has
        // appeared.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (ShadowToast.getTextOfLatestToast() != null) return@repeat
            Thread.sleep(50)
        }
        // With no toast shown the latest text is null, so the assertion fails.
        assertEquals(expected, ShadowToast.getTextOfLatestToast())
    }
}
