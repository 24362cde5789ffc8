/*
 * Requests an in-app review flow from Play Core and, once that request completes, launches the
 * review on the current activity. Control passes from show() to ReviewCompleteListener, which
 * stores the ReviewInfo on the manager and calls launchReview. The result goes to Unity under
 * "OnRateAppResult". "true" is sent only from the launch success listener, while every failure
 * path sends "false" through reportFailure.
 */
package app.context

import android.content.Context
import app.dependency.DependencyType
import app.dependency.RequiresDependency
import app.storage.LogHelper
import ads.bridge.UnityBridge
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.tasks.OnCompleteListener
import com.google.android.play.core.tasks.OnFailureListener
import com.google.android.play.core.tasks.OnSuccessListener
import com.google.android.play.core.tasks.Task
import dagger.hilt.android.qualifiers.ApplicationContext
import io.zentetia.plankton.PlanktonUtils
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class RateAppManager @Inject constructor(
    @ApplicationContext context: Context
) {
    private val reviewManager: ReviewManager = ReviewManagerFactory.create(context)
    /**
     * Written only by ReviewCompleteListener after a successful request, so it stays null until
     * show() has completed at least once.
     */
    private var reviewInfo: ReviewInfo? = null

    @RequiresDependency(
        type = DependencyType.RateApp,
        methodName = "OnRateAppResult",
        message = "false"
    )
    fun show() {
        LogHelper.logDebug(TAG, "show() called")
        val request = reviewManager.requestReviewFlow()
        // The listener keeps a reference to this manager so it can store the result and start the
        // launch later. Nothing is shown until the request task completes.
        request.addOnCompleteListener(ReviewCompleteListener(this))
    }

    private fun launchReview() {
        // Launching needs a stored ReviewInfo. If none is stored, the fallback below reports
        // "false" instead.
        reviewInfo?.let {
            // The flow runs on whatever activity PlanktonUtils returns at this moment, not on one
            // captured when show() was called.
            reviewManager.launchReviewFlow(PlanktonUtils.getCurrentActivity(), it)
                .addOnSuccessListener(ReviewSuccessListener.INSTANCE)
                .addOnFailureListener(object : OnFailureListener {
                    override fun onFailure(exception: Exception) {
                        LogHelper.logError(TAG, "RateApp failed to show", exception)
                        reportFailure()
                    }
                })
        } ?: run {
            LogHelper.logError(TAG, "ReviewInfo not loaded yet. First call show method")
            reportFailure()
        }
    }

    private fun reportFailure() {
        UnityBridge.sendToUnity("OnRateAppResult", "false")
    }

    private class ReviewCompleteListener(private val rateAppManager: RateAppManager) :
        OnCompleteListener<ReviewInfo?> {
        override fun onComplete(task: Task<ReviewInfo?>) {
            if (task.isSuccessful) {
                LogHelper.logDebug(TAG, "RateApp request successful. Launching...")
                // task.result is nullable. A null result makes launchReview take its fallback
                // branch and report failure.
                rateAppManager.reviewInfo = task.result
                rateAppManager.launchReview()
            } else {
                LogHelper.logError(TAG, "Failed to request rateApp flow", task.exception)
                rateAppManager.reportFailure()
            }
        }
    }

    private class ReviewSuccessListener : OnSuccessListener<Void?> {
        override fun onSuccess(aVoid: Void?) {
            LogHelper.logDebug(TAG, "RateApp flow completed and showed successfully")
            UnityBridge.sendToUnity("OnRateAppResult", "true")
        }

        companion object {
            /**
             * A single stateless instance is reused for every launch.
             */
            val INSTANCE: ReviewSuccessListener = ReviewSuccessListener()
        }
    }

    companion object {
        private const val TAG = "PlanktonRateApp"
    }
}
