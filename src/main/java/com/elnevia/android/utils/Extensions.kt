/*
 * Extension helpers for Android views, animators, lists and accessibility. The listener helpers
 * wrap platform listener interfaces so callers pass a single lambda. The RecyclerView helpers
 * attach a snap helper, a dot indicator and a jump-then-smooth scroll, and scrollDownTo relies on
 * getViewOffset to scroll only as far as needed. The remaining functions convert ID collections
 * between Long and String forms and check or move accessibility focus.
 */
package com.elnevia.android.utils

import android.accessibilityservice.AccessibilityServiceInfo
import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Rect
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.EditText
import android.widget.ScrollView

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

import com.elnevia.android.R
import com.elnevia.android.ui.carousel.DotPagerIndicatorDecoration
import com.elnevia.android.ui.carousel.OnPositionChangeListener
import com.elnevia.android.ui.carousel.RecyclerSwipeListener
import com.elnevia.android.ui.carousel.SnapOnScrollListener

import kotlin.math.abs
import kotlin.math.log
import kotlin.math.pow

/**
 * [addTextChangedListener] Simplified
 */
inline fun EditText.addTextChangedListener(crossinline onTextChanged: (s: String, start: Int, before: Int, count: Int) -> Unit) {
	this.addTextChangedListener(object : TextWatcher {
		override fun afterTextChanged(s: Editable?) {

		}

		override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

		}

		// Only this callback is forwarded; a null text arrives as the string "null" because
		// toString is called on the nullable value.
		override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) =
				onTextChanged(s.toString(), start, before, count)
	})
}

/**
 * Simple [ValueAnimator] listener
 */
inline fun ValueAnimator.addEndListener(crossinline onAnimationEnded: (animator: Animator) -> Unit) {
	this.addListener(object : Animator.AnimatorListener {
		override fun onAnimationRepeat(animation: Animator) {

		}

		// Android also calls onAnimationEnd after a cancel, so the lambda runs for cancelled
		// animations too.
		override fun onAnimationEnd(animation: Animator) {
			onAnimationEnded(animation)
		}

		override fun onAnimationCancel(animation: Animator) {

		}

		override fun onAnimationStart(animation: Animator) {

		}
	})
}

/**
 * Scrolls to [position]; when it is far away, first jumps closer so the smooth scroll stays short.
 */
fun RecyclerView.jumpThenSmoothScroll(smoothScroller: LinearSmoothScroller, position: Int, delay: Long = 0, minJumpPosition: Float = 16f, doAfterScrolled: (() -> Unit)? = null) {
	smoothScroller.targetPosition = position
	// Throws ClassCastException unless the layout manager is a LinearLayoutManager.
	val lm = this.layoutManager as LinearLayoutManager
	fun smoothScrollAndDoAfter() {
		lm.startSmoothScroll(smoothScroller)
		doAfterScrolled?.let {
			// The action is timed from posting, not from the scroll ending; a negative delay is
			// treated as 0.
			this.post {
				this.postDelayed({
					it()
				}, if (delay < 0) 0 else delay)
			}
		}
	}
	val currentPosition = lm.findFirstVisibleItemPosition()
	val positionDiff = abs(position - currentPosition).toFloat()
	if (positionDiff > minJumpPosition) {
		/*
		 * The distance left for the smooth scroll grows logarithmically with the full distance:
		 * a distance of minJumpPosition stays minJumpPosition, a distance of 1000 becomes 40.
		 */
		val maxDuration = 1000
		val minDuration = 40
		// With the defaults p = 62.5^(1/24), about 1.188, so log base p of 16 is about 16.09 and
		// of 1000 about 40.09.
		val p = (maxDuration / minJumpPosition).pow(1f / (minDuration - minJumpPosition))

		// Calculate the position the jump should be limited to
		val adjustedJumpDiff = log(minJumpPosition, p) - minJumpPosition
		// adjustedJumpDiff is about 0.09, so a distance of 100 from the current item leaves about
		// 26.6, truncated to 26.
		val newDur = log(positionDiff, p) - adjustedJumpDiff
		val dur = newDur.toInt()
		// The jump lands on the side of the target nearest the current item. Scrolling from 0 to
		// 100 jumps to 74 and smooth-scrolls the last 26; scrolling backwards uses the positive
		// sign instead.
		val direction = if (position < currentPosition) 1 else -1
		val jumpPosition = position + (direction * dur)
		lm.scrollToPositionWithOffset(jumpPosition, 0)
		Log.d("SCROLL_SPEED", "position == $position; jumpPosition = $jumpPosition; diff between positions == ${position - jumpPosition}")
		smoothScrollAndDoAfter()
	} else {
		smoothScrollAndDoAfter()
	}
}

fun SnapHelper.getSnapPosition(recyclerView: RecyclerView): Int {
	// Returns NO_POSITION when there is no layout manager or no view to snap to.
	val layoutManager = recyclerView.layoutManager ?: return RecyclerView.NO_POSITION
	val snapView = findSnapView(layoutManager) ?: return RecyclerView.NO_POSITION
	return layoutManager.getPosition(snapView)
}

fun RecyclerView.attachSnapHelperWithListener(
		snapHelper: SnapHelper,
		onPositionChangeListener: OnPositionChangeListener
) {
	snapHelper.attachToRecyclerView(this)
	// The same position listener is handed to both the touch listener and the scroll listener.
	val snapOnScrollListener = SnapOnScrollListener(snapHelper, onPositionChangeListener)
	this.addOnItemTouchListener(
			RecyclerSwipeListener(
					onPositionChangeListener
			)
	)
	this.addOnScrollListener(snapOnScrollListener)
}

fun RecyclerView.attachDotPagerIndicator(context: Context?, isLtrLanguage: Boolean = true) {
	// A null context adds nothing; each call adds another decoration.
	context?.let {
		val dotRadius = it.resources.getDimensionPixelSize(R.dimen.dot_radius)
		val dotPadding = it.resources.getDimensionPixelSize(R.dimen.dot_padding)
		val dotHeight = it.resources.getDimensionPixelSize(R.dimen.dot_height)
		@ColorInt val activeDotColor = ContextCompat.getColor(it, R.color.white)
		@ColorInt val inactiveDotColor = ContextCompat.getColor(it, R.color.white_75)
		this.addItemDecoration(DotPagerIndicatorDecoration(dotRadius, dotPadding, dotHeight, activeDotColor, inactiveDotColor, isLtrLanguage))
	}
}

/**
 * An empty list returns true, since all holds when there are no elements.
 */
inline fun <reified T> List<*>.isListOf(): Boolean = all { it is T }

fun ScrollView.scrollDownTo(descendant: View) {
	getViewOffset(descendant)?.let {
		this.smoothScrollBy(0, it)
	}
}

fun ViewGroup.getViewOffset(descendant: View): Int? {
	val hitRect = Rect()
	descendant.getDrawingRect(hitRect)
	offsetDescendantRectToMyCoords(descendant, hitRect)
	// Gives the pixels by which the descendant's bottom lies below the visible area, or null when
	// it is already in view. A bottom at 1500 with height 1000 and scrollY 200 gives 300.
	return (hitRect.bottom - height - scrollY).takeIf { it > 0 }
}

fun List<Long>.toStringArray() = ArrayList<String>().apply { this@toStringArray.forEach { add(it.toString()) } }
/**
 * parseLong throws NumberFormatException on any entry that is not a valid long.
 */
fun ArrayList<String>.toLongList(): List<Long> = ArrayList<Long>().apply { this@toLongList.forEach { add(java.lang.Long.parseLong(it)) } }
fun Set<String>.toLongArray() =
		LongArray(size).apply {
			this@toLongArray.forEach {
				// Each element goes to its index in the set's iteration order, found by indexOf.
				this@apply[this@toLongArray.indexOf(it)] = java.lang.Long.parseLong(it)
			}
		}

/**
 * A single element is returned through toString without joining; otherwise the elements are
 * comma-joined, so [3, 7] gives "3,7".
 */
fun <T> List<T>.concatListIds() = if (this.size == 1) this[0].toString() else TextUtils.join(",", this)

/**
 * The no-argument Handler uses the calling thread's Looper, so this must be called from a thread
 * that has one. Focus is requested 200 ms later.
 */
fun View.requestAccessibilityFocus() = Handler().postDelayed ({
	performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)
	sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
}, 200)

fun Context.isScreenReaderOn(): Boolean {
	val am = getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
	// True only when accessibility is enabled and at least one enabled service gives spoken
	// feedback.
	if (am.isEnabled) {
		val screenReaderApps = am.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_SPOKEN)
		if (!screenReaderApps.isEmpty()) {
			return true
		}
	}
	return false
}
