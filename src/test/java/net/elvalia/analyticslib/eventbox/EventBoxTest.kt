/*
 * Checks EventBox's start-up rule and its delivery path: an event before initialize must throw
 * IllegalStateException, and after initialize with a one-reporter sender the event must appear
 * among the events the FirebaseAnalytics instance records.
 */
package net.elvalia.analyticslib.eventbox

import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EventBoxTest {

    @Test
    fun eventsNeedInitializeThenReachTheReporter() {
        // EventBox is process-wide: start from "not initialized" whatever ran before in this sandbox.
        EventBox::class.java.getDeclaredField("eventSender").apply { isAccessible = true }.set(EventBox, null)
        try {
            EventBox.trackEvent("before_init")
            fail("EventBox must refuse events before initialize")
        } catch (expected: IllegalStateException) {
        }
        val app = RuntimeEnvironment.getApplication()
        EventBox.initialize(
            EventSender.Builder(app).addReporter(Reporter(Reporter.ReporterData.EmptyReporterData())).build()
        )
        EventBox.trackEvent("screen_opened", "screen" to "home")

        val logged = FirebaseAnalytics.getInstance(app).loggedEvents
        val deadline = System.currentTimeMillis() + 5000
        // Delivery may finish after trackEvent returns, so the list is copied under its own lock
        // and polled every 20 ms for up to five seconds.
        while (System.currentTimeMillis() < deadline && "screen_opened" !in synchronized(logged) { logged.toList() }) {
            Thread.sleep(20)
        }
        // The failure message is the recorded list, to show what did arrive.
        assertTrue(synchronized(logged) { logged.toList() }.toString(), "screen_opened" in synchronized(logged) { logged.toList() })
    }
}
