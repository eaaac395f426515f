/*
 * Runs the Google Play in-app review flow for an activity, gated by a stored time interval.
 * requestReview first asks TimeManager whether a request is due, and reports EARLY_RETURN if not.
 * Otherwise it requests a ReviewInfo and launches the review flow with it. When that flow
 * completes, it saves the current time and reports COMPLETE. Failures report FAILURE to the single
 * listener set through setOnReviewResultListener.
 */
package com.elvalia.reviewlib

import android.app.Activity
import app.review.request.ReviewRequestData
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.tasks.OnCompleteListener
import com.google.android.play.core.tasks.OnFailureListener
import com.google.android.play.core.tasks.Task

class InAppReview(private val activity: Activity) {

    /**
     * Only one listener is kept. A later set call replaces it, and results produced before any
     * call are dropped.
     */
    private var onReviewResultListener: ((reviewResult: ReviewResult) -> Unit)? = null

    /**
     * Built on first use from the application context, not the activity itself.
     */
    private val reviewManager by lazy { ReviewManagerFactory.create(activity.applicationContext) }
    private val timeManager by lazy { TimeManager(activity) }

    fun requestReview(reviewRequestData: ReviewRequestData) {
        if (!timeManager.isReviewRequestDue(reviewRequestData)) {
            onReviewResultListener?.invoke(ReviewResult.EARLY_RETURN)
            return
        }

        val requestTask = reviewManager.requestReviewFlow()
        requestTask.addOnCompleteListener(object : OnCompleteListener<ReviewInfo> {
            override fun onComplete(request: Task<ReviewInfo>) {
                // An unsuccessful request reports FAILURE without launching the review flow.
                if (request.isSuccessful) {
                    val reviewInfo = request.result
                    val reviewTask = reviewManager.launchReviewFlow(activity, reviewInfo)
                    reviewTask.addOnCompleteListener(object : OnCompleteListener<Void> {
                        // Play Core runs complete listeners whether or not the task succeeded. So
                        // the time is saved and COMPLETE is reported in both cases.
                        override fun onComplete(result: Task<Void>) {
                            // Saving here restarts the interval that isReviewRequestDue measures
                            // from.
                            timeManager.saveCurrentTime()
                            onReviewResultListener?.invoke(ReviewResult.COMPLETE)
                        }
                    })
                    reviewTask.addOnFailureListener(object : OnFailureListener {
                        override fun onFailure(exception: Exception) {
                            onReviewResultListener?.invoke(ReviewResult.FAILURE)
                        }
                    })
                } else {
                    onReviewResultListener?.invoke(ReviewResult.FAILURE)
                }
            }
        })
        requestTask.addOnFailureListener(object : OnFailureListener {
            override fun onFailure(exception: Exception) {
                onReviewResultListener?.invoke(ReviewResult.FAILURE)
            }
        })
    }

    fun setOnReviewResultListener(onReviewResultListener: (ReviewResult) -> Unit) {
        this.onReviewResultListener = onReviewResultListener
    }
}
