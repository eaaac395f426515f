/*
 * Records in private shared preferences when a review prompt last ran, and decides from that
 * whether another request is due. InAppReview calls isReviewRequestDue before requesting and
 * saveCurrentTime after the flow completes.
 */
package com.elvalia.reviewlib

import android.content.Context
import app.review.request.ReviewRequestData

class TimeManager(context: Context) {

    companion object {
        private const val LAST_TIME_CHECKED = "last_time_checked"
        private const val REVIEW_LIB_SHARED = "REVIEW_LIB_SHARED"
    }

    private val sharedPreferences by lazy {
        context.getSharedPreferences(REVIEW_LIB_SHARED, Context.MODE_PRIVATE)
    }

    /**
     * One editor is reused for every save, and apply writes asynchronously.
     */
    private val editor by lazy {
        sharedPreferences.edit()
    }

    fun isReviewRequestDue(reviewRequestData: ReviewRequestData): Boolean {
        val lastTime = sharedPreferences.getLong(LAST_TIME_CHECKED, 0L)
        // On the very first check only the current time is stored, so the first request is postponed.
        if (lastTime == 0L && reviewRequestData.postponeFirstRequest) {
            saveCurrentTime()
            return false
        }
        // Example: stored time 1,000 with interval 500 makes a request due once the clock passes
        // 1,500. A stored 0 without postponement is due as soon as the clock exceeds the interval.
        val expectedLastTime = lastTime + reviewRequestData.intervalInMillis
        return expectedLastTime < System.currentTimeMillis();
    }

    fun saveCurrentTime() {
        editor.putLong(LAST_TIME_CHECKED, System.currentTimeMillis())
        editor.apply()
    }
}
