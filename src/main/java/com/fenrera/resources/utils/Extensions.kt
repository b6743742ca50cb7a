/*
 * Offsets views by the system-bar insets, measured from the padding or margins the view had when
 * setup ran. Because of this, repeated inset passes replace the earlier offset instead of adding
 * to it. doOnApplyWindowInsets captures that baseline and then either reads the activity's insets
 * once or installs a listener. When it installs a listener, it also requests an inset pass once
 * the view is attached. applyWindowPaddingInset uses this to set top and bottom padding.
 */
package com.fenrera.resources.utils

import android.app.Activity
import android.os.Build
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding

fun View.applyWindowPaddingInset(applyTop: Boolean, applyBottom: Boolean) {
	// Padding is measured from the original padding, so a top padding of 8 with a 24 px status bar
	// stays 32 on every pass.
	doOnApplyWindowInsets(true) { v, insets, margins ->
		v.updatePadding(
				top = margins.top + if (applyTop) insets.top else 0,
				bottom = margins.bottom + if (applyBottom) insets.bottom else 0
		)
	}
}

fun View.doOnApplyWindowInsets(
		requestPadding: Boolean,
		useActivityInsets: Boolean = false,
		function: (view: View, insets: Insets, marginPadding: InitialMargins) -> Unit
) {
	val initialMargins: InitialMargins

	if (requestPadding) {
		initialMargins = getInitialPaddingForView(this)
	} else {
		initialMargins = getInitialMarginsForView(this)
	}

	val activity = context as? Activity

	// This path calls function once and installs no listener, so later inset changes never reach
	// it.
	if (useActivityInsets && activity != null) {
		function(this, activity.getInsets(), initialMargins)
	} else {
		ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
			val insetsCompat = insets.getInsets(WindowInsetsCompat.Type.systemBars())
			function(v, insetsCompat, initialMargins)
			// Above Android 10 the insets are consumed here, so child views do not receive them.
			// On Q and earlier they are passed on unchanged.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
				WindowInsetsCompat.CONSUMED
			} else {
				insets
			}
		}
		// Requests a pass so the listener runs even for a view that has already been laid out.
		requestApplyInsetsOnAttach()
	}
}

private fun Activity.getInsets(): Insets {
	return WindowInsetsCompat
			.toWindowInsetsCompat(window.decorView.rootWindowInsets)
			.getInsets(WindowInsetsCompat.Type.systemBars())
}

fun View.requestApplyInsetsOnAttach() {
	if (isAttachedToWindow) {
		requestApplyInsets()
	} else {
		addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
			override fun onViewAttachedToWindow(v: View) {
				// Removing the listener first makes the request happen only on the first attach.
				v.removeOnAttachStateChangeListener(this)
				v.requestApplyInsets()
			}

			override fun onViewDetachedFromWindow(v: View) = Unit
		})
	}
}

/**
 * When the layout params are not MarginLayoutParams, both margins default to 0.
 */
private fun getInitialMarginsForView( view: View): InitialMargins{
	return InitialMargins(
			top = (view.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0,
			bottom = (view.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
	)
}

private fun getInitialPaddingForView( view: View): InitialMargins{
	return InitialMargins(
			top = view.paddingTop,
			bottom = view.paddingBottom
	)
}
