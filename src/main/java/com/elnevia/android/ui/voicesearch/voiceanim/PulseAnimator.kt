package com.elnevia.android.ui.voicesearch.voiceanim

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View

/**
 * Grows the three circles (inner, middle, outer) of the voice pulse to the sizes a signal level
 * calls for: one animator per circle, each driving the update listener at the same index of
 * [updateListeners]. addEndListener hands [endListener] the end of a reversed run that takes the
 * circles back.
 */
internal class PulseAnimator(
    private val innerCircle: View,
    private val middleCircle: View,
    private val outerCircle: View,
    private val updateListeners: List<ValueAnimator.AnimatorUpdateListener>,
    private val endListener: Animator.AnimatorListener
) {
    private val computer = PulseAnimComputer()
    private var animators: List<ValueAnimator> = emptyList()

    fun setInitialSize(sizes: ArrayList<Int>) {
        computer.initialSize = sizes
    }

    fun getInitialSize(): ArrayList<Int> = computer.initialSize

    fun isRunning(): Boolean = animators.any { it.isRunning }

    fun runAnim(signalStrength: Float) {
        if (computer.initialSize.isEmpty()) return
        val model = computer.computeAnimationModel(signalStrength)
        val targets = listOf(model.innerCircleSize, model.middleCircleSize, model.outerCircleSize)
        animators.forEach { it.cancel() }
        animators = listOf(innerCircle, middleCircle, outerCircle).mapIndexed { index, view ->
            ValueAnimator.ofInt(view.layoutParams.height, targets[index]).apply {
                duration = ANIM_DURATION_MS
                addUpdateListener(updateListeners[index])
                start()
            }
        }
    }

    fun addEndListener() {
        animators.forEach {
            it.addListener(endListener)
            it.reverse()
        }
    }

    private companion object {
        const val ANIM_DURATION_MS = 100L
    }
}
