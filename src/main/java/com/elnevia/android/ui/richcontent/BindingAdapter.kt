package com.elnevia.android.ui.richcontent

import android.animation.ValueAnimator
import android.view.View
import androidx.databinding.BindingAdapter
import com.elnevia.android.ui.AnimationConstants

private const val VIEW_GONE_ALPHA = .0f
private const val VIEW_VISIBLE_ALPHA = 1f

/**
 * A binding adapter to animate the views.
 *
 * @param view is the view that animates its alpha (transparency) from full visible to not visible.
 * @param shouldShow is a boolean that indicates the animation process from visible to not visible and vice versa.
 */
@BindingAdapter("app:alphaAnim")
internal fun setAlphaAnim(view: View, shouldShow: Boolean) {
    // Nothing happens when the view already sits at the target alpha. A view caught mid-fade is
    // not skipped, and the new animation starts from 0 or 1.
    if ((view.alpha == VIEW_GONE_ALPHA && !shouldShow) || (view.alpha == VIEW_VISIBLE_ALPHA && shouldShow)) {
        return
    }
    val animation = if (shouldShow) {
        ValueAnimator.ofFloat(VIEW_GONE_ALPHA, VIEW_VISIBLE_ALPHA)
    } else {
        ValueAnimator.ofFloat(VIEW_VISIBLE_ALPHA, VIEW_GONE_ALPHA)
    }

    animation.alpha(view)
    // The fade takes 500 ms in either direction.
    animation.duration = AnimationConstants.FADE_DURATION
    animation.start()
}

/**
 * Extension function set the alpha(transparency) of multiple views in one method.
 *
 * @param views to provide multiple views that needs to be changed in one method.
 */
private fun ValueAnimator.alpha(vararg views: View): ValueAnimator {
    // This only adds an update listener and returns the same animator, so the caller still sets
    // the duration and starts it.
    addUpdateListener {
        val value = it.animatedValue as Float
        views.forEach { view -> view.alpha = value }
    }
    return this
}
