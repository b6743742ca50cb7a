package com.elnevia.android.ui.onboarding

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.view.View

/**
 * Method to animate appearance or disappearance of given views.
 * @receiver ValueAnimator --> The ValueAnimator instance.
 * @param views Vararg<View> --> Views to apply appearance or disappearance changes over them.
 * @return ValueAnimator.
 */
fun ValueAnimator.alpha(vararg views: View): ValueAnimator {
    // The animator must produce Float values (e.g. ValueAnimator.ofFloat), or the cast throws on
    // the first frame. Each call adds another listener.
    addUpdateListener {
        val alpha = it.animatedValue as Float
        for (view in views) {
            view.alpha = alpha
        }
    }
    // Returns the same animator so calls can be chained.
    return this
}

/**
 * Method to animate translationY of given views.
 * @receiver ValueAnimator --> The ValueAnimator instance.
 * @param views Vararg<View> --> Views to apply translationY changes over them.
 * @return ValueAnimator.
 */
fun ValueAnimator.translationY(vararg views: View): ValueAnimator {
    addUpdateListener {
        val translationY = it.animatedValue as Float
        for (view in views) {
            view.translationY = translationY
        }
    }
    return this
}

/**
 * Method to apply animation stuff over AnimatorSet instance.
 * @receiver AnimatorSet --> The AnimatorsSet instance.
 * @param interpolator TimeInterpolator --> Time interpolator instance for different animation approaches.
 * @param duration Long --> Animation duration.
 * @param animators Vararg<Animator> --> Animators to apply its changes within the whole set.
 * @return AnimatorSet.
 */
fun AnimatorSet.play(
    interpolator: TimeInterpolator,
    duration: Long,
    vararg animators: Animator
): AnimatorSet {
    // playTogether takes a Collection, so the vararg array is copied into a list.
    val animatorList = animators.toCollection(ArrayList())
    this.interpolator = interpolator
    // The set's duration and interpolator are applied to every child, replacing their own values.
    this.duration = duration
    this.playTogether(animatorList)
    // The set is already running when returned, so listeners added afterwards can miss
    // onAnimationStart.
    this.start()
    return this
}
