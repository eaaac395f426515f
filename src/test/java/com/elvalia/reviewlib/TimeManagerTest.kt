/*
 * Checks TimeManager.isReviewRequestDue. With postponing on, the first two calls are not due, but
 * a negative interval is due. With postponing off, the first call is due at once. Each test builds
 * its own TimeManager on the Robolectric application.
 */
package com.elvalia.reviewlib

import android.app.Application
import app.review.request.ReviewRequestData
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TimeManagerTest {

    @Test
    fun firstRequestIsPostponedThenDueOnlyAfterTheInterval() {
        val timeManager = TimeManager(RuntimeEnvironment.getApplication())
        val hourly = ReviewRequestData(postponeFirstRequest = true, intervalInMillis = 3_600_000L)

        assertFalse(timeManager.isReviewRequestDue(hourly))
        // A second call within the hour is still not due.
        assertFalse(timeManager.isReviewRequestDue(hourly))
        // With an interval of -1, any elapsed time already exceeds the interval, so the request is
        // due.
        assertTrue(timeManager.isReviewRequestDue(hourly.copy(intervalInMillis = -1L)))
    }

    @Test
    fun withoutPostponingTheFirstRequestIsDue() {
        val timeManager = TimeManager(RuntimeEnvironment.getApplication())
        // Here the same hourly interval is due on the very first call, because the first request
        // is not postponed.
        assertTrue(timeManager.isReviewRequestDue(ReviewRequestData(postponeFirstRequest = false, intervalInMillis = 3_600_000L)))
    }
}
