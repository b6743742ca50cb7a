/*
 * Moves a recall view so that its centre lands on given points, and fades it in or out along a
 * path between two points. Visibility requests run on the main dispatcher as children of one
 * shared Job, so each new request cancels any request still pending. The stored animator is
 * cancelled before a new one replaces it.
 */
package com.elnevia.android.ui.map.handlers

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.PointF
import android.view.View
import android.view.ViewPropertyAnimator
import com.elnevia.android.ui.map.uimodels.RecallVisibilityAnimationModel
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RecallAnimator(private val recallView: View) {
    private var visibilityAnimator: ViewPropertyAnimator? = null
    private var mainDispatcher: CoroutineDispatcher = Dispatchers.Main
    /**
     * Parent context for visibility work: cancelChildren on it stops any withContext block still
     * waiting, and its dispatcher keeps view changes on the main thread.
     */
    private val job: CoroutineContext = Job() + mainDispatcher

    fun animateToLocation(targetLocation: PointF) {
        val offsetFromCenter = computeOffsetFromCenter()
        val (x, y) = computeTopLeftCoordinates(targetLocation, offsetFromCenter)
        recallView.animate()
            .x(x)
            .y(y)
    }

    fun animateRecallVisibility(animationModel: RecallVisibilityAnimationModel) {
        val finalVisibility = if (animationModel.isVisible) View.VISIBLE else View.INVISIBLE
        // While an animation runs the view is VISIBLE, so a hide request still passes this check.
        if (finalVisibility == recallView.visibility) return
        GlobalScope.launch {
            // Drop any pending visibility change before scheduling this one
            job.cancelChildren()
            withContext(job) {
                // A view that is already shown waits 200 ms; a newer request cancels this one
                // during the delay.
                if (recallView.visibility == View.VISIBLE) delay(200)
                visibilityAnimator?.cancel()
                val offsetFromCenter = computeOffsetFromCenter()
                val (startX, startY) = computeTopLeftCoordinates(animationModel.startLocation, offsetFromCenter)
                val (endX, endY) = computeTopLeftCoordinates(animationModel.endLocation, offsetFromCenter)
                recallView.x = startX
                recallView.y = startY
                runVisibilityAnimator(finalVisibility, endX, endY)
            }
        }
    }

    private fun runVisibilityAnimator(finalVisibility: Int, endX: Float, endY: Float) {
        // The view moves at half alpha in both directions, and full alpha returns only when it
        // ends visible.
        recallView.alpha = 0.5f
        recallView.visibility = View.VISIBLE
        visibilityAnimator = recallView.animate()
            .x(endX)
            .y(endY)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    if (finalVisibility == View.VISIBLE) recallView.alpha = 1.0f
                    recallView.visibility = finalVisibility
                }
            })
        visibilityAnimator?.start()
    }

    /**
     * Half the height is used for both axes: with a height of 40 and a centre of (300, 500), the
     * top-left is (280, 480).
     */
    private fun computeOffsetFromCenter() = recallView.measuredHeight * 0.5f

    private fun computeTopLeftCoordinates(
        centerCoordinates: PointF,
        offset: Float
    ): Pair<Float, Float> {
        return Pair(centerCoordinates.x - offset, centerCoordinates.y - offset)
    }
}
