/*
 * Data binding adapters for an image resource, a start margin and a fading visibility change. The
 * fade adapter stores the requested visibility in the view's finalVisibility tag while an
 * animation runs. A repeated request is then ignored, and a new one starts from the current alpha
 * instead of jumping.
 */
package com.elnevia.sharingsettings

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.databinding.BindingAdapter

@BindingAdapter("app:srcVector")
fun setSrcVector(view: ImageView, @DrawableRes drawable: Int) {
    view.setImageResource(drawable)
}

@BindingAdapter("app:startMargin")
fun setStartMargin(view: View, margin: Int) {
    // The cast requires the parent to supply MarginLayoutParams; reassigning layoutParams makes
    // the view request a new layout.
    val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
    layoutParams.marginStart = margin
    view.layoutParams = layoutParams
}

@BindingAdapter("app:animatedVisibility")
fun setAnimatedVisibility(view: View, visibility: Int) {
    // A pending tag takes precedence over view.visibility, because the view is forced VISIBLE
    // during a fade out.
    val currentVisibility = (view.getTag(R.id.finalVisibility) as Int?) ?: view.visibility
    if (currentVisibility == visibility) { // ignore repeats of the same command
        return;
    }

    val currentIsVisible = (currentVisibility == View.VISIBLE)
    val willBeVisible = (visibility == View.VISIBLE)

    // Must be visible for any fade to show, including a fade out to GONE.
    view.visibility = View.VISIBLE;

    // A set tag means an animation is in progress, so the fade continues from the present alpha;
    // otherwise it starts from 1 or 0.
    val startAlpha = if (view.getTag(R.id.finalVisibility) != null)
        view.alpha else (if (currentIsVisible) 1.0f else 0.0f)
    val endAlpha = if (willBeVisible) 1f else 0f

    val animator = ObjectAnimator.ofFloat(view, View.ALPHA, startAlpha, endAlpha).apply {
        // Starting this animator cancels any running ALPHA animator on the same view, which drives
        // the old listener's cancel path.
        setAutoCancel(true)
        duration = 300L
    }

    animator.addListener(object : AnimatorListenerAdapter() {
        private var isCanceled = false

        override fun onAnimationCancel(animation: Animator) {
            isCanceled = true
        }

        override fun onAnimationStart(animation: Animator) {
            view.setTag(R.id.finalVisibility, visibility)
        }

        override fun onAnimationEnd(animation: Animator) {
            view.setTag(R.id.finalVisibility, null)

            // A canceled fade leaves alpha and visibility to its replacement. A finished one
            // resets alpha to 1 so a later show is not transparent, then applies the final value,
            // e.g. GONE.
            if (!isCanceled) {
                view.alpha = 1f
                view.visibility = visibility
            }
        }

    })
    animator.start()
}
