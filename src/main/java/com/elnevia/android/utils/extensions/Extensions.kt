package com.elnevia.android.utils.extensions

import android.accessibilityservice.AccessibilityServiceInfo
import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.RadioButton
import android.widget.ScrollView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException
import com.elnevia.android.utils.LanguageUtils
import com.elnevia.android.utils.scheduler.PostScheduler
import com.elnevia.corecomponent.usermanager.UserManager
import com.elnevia.sdkwrapper.W3wSdk
import com.elnevia.sdkwrapper.WordsUtils
import com.elnevia.sdkwrapper.model.W3wSDKModel

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import java.util.concurrent.TimeUnit

import kotlin.math.abs
import kotlin.math.log
import kotlin.math.pow
import kotlin.math.roundToInt

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

//==== Animation ====
/**
 * Add an onAnimationEnd callback to [ValueAnimator]
 * @param onAnimationEnded
 */
inline fun ValueAnimator.addEndListener(
    crossinline onAnimationEnded: (animation: Animator) -> Unit
) = addListener(object : Animator.AnimatorListener {
    // Android also calls onAnimationEnd after a cancel, so this fires on cancellation too.
    override fun onAnimationEnd(animation: Animator) = onAnimationEnded(animation)
    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
    override fun onAnimationStart(animation: Animator) {}
})


/**
 * Add a [onTransitionEnd] callback to MotionLayout
 * @param onTransitionEnd
 */
inline fun MotionLayout.addTransitionListener(
    crossinline onTransitionEnd: (currentId: Int) -> Unit
) {
    // setTransitionListener replaces any listener previously set this way.
    setTransitionListener(object : MotionLayout.TransitionListener {
        override fun onTransitionStarted(
            motionLayout: MotionLayout?,
            startId: Int,
            endId: Int
        ) {
        }

        override fun onTransitionChange(
            motionLayout: MotionLayout?,
            startId: Int,
            endId: Int,
            progress: Float
        ) {
        }

        override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) =
            onTransitionEnd(currentId)

        override fun onTransitionTrigger(
            motionLayout: MotionLayout?,
            triggerId: Int,
            positive: Boolean,
            progress: Float
        ) {
        }
    })
}

/**
 * Initialize transition and show end state
 * @param id Resource ID for a transition in a motion scene file.
 */
fun MotionLayout.addTransition(id: Int) {
    setTransition(id)
    transitionToEnd()
}

//==== Thread Helpers ====

/**
 * Schedules a job on the main thread after a delay
 * @param task the task to be performed
 * @param time the delay time
 */
fun Fragment.postDelayed(task: Any?.() -> Unit, time: Long) {
    PostScheduler.scheduleTask(
        lifecycleScope,
        Dispatchers.Main,
        task,
        time,
        TimeUnit.MILLISECONDS
    )
}

/**
 * Schedules a job on the main thread after a delay
 * @param task the task to be performed
 * @param time the delay time
 */
fun AppCompatActivity.postDelayed(task: Any?.() -> Unit, time: Long) {
    PostScheduler.scheduleTask(
        lifecycleScope,
        Dispatchers.Main,
        task,
        time,
        TimeUnit.MILLISECONDS
    )
}

/**
 * Executes a job on background, without affecting UI
 * @param task the lambda Function to be performed in the IO thread
 * @param callback lambda Function that is called in main thread after task is finished
 */
fun <T> ViewModel.scheduleIOTask(
    task: () -> T,
    callback: (T) -> Unit,
    errorCallback: ((e: Exception) -> Unit)? = null
) {
    // The catch also covers exceptions thrown by callback on Main and coroutine cancellation.
    // errorCallback runs on the IO dispatcher, not on Main. Without errorCallback, failures are
    // dropped.
    viewModelScope.launch(Dispatchers.IO) {
        try {
            val result = task.invoke()
            withContext(Dispatchers.Main) {
                callback.invoke(result)
            }
        } catch (e: Exception) {
            errorCallback?.invoke(e)
        }
    }
}
/**
 * Executes a job on background, without affecting UI
 * @param task the lambda Function to be performed in the IO thread
 * @param callback lambda Function that is called in main thread after task is finished
 */
fun <T> LifecycleOwner.scheduleIOTask(
    task: () -> T,
    callback: (T) -> Unit,
    errorCallback: ((e: Exception) -> Unit)? = null
) {
    // This behaves like the ViewModel overload, but the job is tied to lifecycleScope.
    // errorCallback runs on IO.
    lifecycleScope.launch(Dispatchers.IO) {
        try {
            val result = task.invoke()
            withContext(Dispatchers.Main) {
                callback.invoke(result)
            }
        } catch (e: Exception) {
            errorCallback?.invoke(e)
        }
    }
}

/**
 * Executes a job on background, without affecting UI
 * @param task the lambda Function to be performed in the IO thread
 * @param onSuccess lambda Function that is called in main thread after task is finished.
 * Provides the return value of task if success.
 * @param onError lambda Function that is called if an [Exception] is thrown
 */
fun <T> CoroutineScope.scheduleIOTask(
    task: () -> T,
    onSuccess: (T) -> Unit,
    onError: ((e: Exception) -> Unit)? = null
) {
    // onError is invoked on the IO dispatcher. Cancellation of this scope also reaches it.
    launch(Dispatchers.IO) {
        try {
            val result = task.invoke()
            withContext(Dispatchers.Main) {
                onSuccess.invoke(result)
            }
        } catch (e: Exception) {
            onError?.invoke(e)
        }
    }
}

/** Scrolls a [RecyclerView] to given position at a fast constant speed
 * @param position to jump and scroll to
 * @param delay time to keep scrolling prior to [doAfterScrolled] being executed
 * @param minJumpPosition minimum number of positions away to trigger a jump before starting scrolling
 * @param doAfterScrolled is an optional unit to be performed after reach [position]
 */
fun RecyclerView.jumpThenSmoothScroll(smoothScroller: LinearSmoothScroller, position: Int, delay: Long = 0, minJumpPosition: Float = 16f, doAfterScrolled: (() -> Unit)? = null) {
    // Starts the smooth scroll and runs doAfter once the delay has elapsed
    fun LinearLayoutManager.smoothScrollAndDoAfter(scroller: LinearSmoothScroller, doAfter: (() -> Unit)?, recyclerView: RecyclerView, delay: Long) {
        startSmoothScroll(scroller)
        doAfter?.let { action ->
            recyclerView.post {
                // The outer post defers until the current layout pass has run. A negative delay is
                // clamped to 0, and the delay counts from that deferred point. doAfter runs by
                // time only and does not wait for the scroll to actually finish.
                recyclerView.postDelayed({ action() }, 0L.coerceAtLeast(delay))
            }
        }
    }

    // Add target position to scroller
    smoothScroller.targetPosition = position

    // This cast throws if layoutManager is null or is not a LinearLayoutManager.
    val manager = layoutManager as LinearLayoutManager
    val first = manager.findFirstVisibleItemPosition()
    // findFirstVisibleItemPosition returns -1 when nothing is visible, which makes difference
    // equal to position + 1.
    val difference = abs(position - first).toFloat()

    // Set how many positions between target and first that this function will
    // use as a limit to use the jump to position logic finally scrolling the distance left.
    if (difference > minJumpPosition) {
        // Let max scroll distance between to take one second
        val maxScrollDistance = 1000f
        val milliSecondsPerInch = maxScrollDistance / minJumpPosition
        // The log base is chosen so that e^(40 - minJumpPosition) equals milliSecondsPerInch. With
        // the default 16: 1000 / 16 = 62.5 and 62.5^(1/24) ≈ 1.188. minJumpPosition must stay
        // below 40 and below 1000 for the base to exceed 1.
        val e = milliSecondsPerInch.toDouble().pow((1f / (40f - minJumpPosition)).toDouble()).toFloat() // e correcting formula for different max distances

        // With the default 16, log base 1.188 of 16 ≈ 16.09, so a ≈ 0.09. This makes diffLog come
        // out as about 16 when difference is 16.
        val a = log(minJumpPosition, e) - minJumpPosition // standard log function precision correction
        // The value is truncated toward zero. For example, difference 40 gives about 21.41 - 0.09
        // = 21.32, so the list jumps to 21 items short of position and smooth-scrolls the last 21.
        // Far targets still leave only a logarithmic tail to animate.
        val diffLog = (log(difference, e) - a).toInt() // log logic below max distance (inclusive)

        // Calculate the distance needed to scroll based on the difference on the log functions
        val jumpPosition = if ( position < first ) position + diffLog else
            position - diffLog

        // Jump to the jumpPosition with a log dist left juuuust to position will be shown
        manager.scrollToPositionWithOffset(jumpPosition, 0)

        Log.d("SCROLL_SPEED", "position == $position; jumpPosition = $jumpPosition; diff between positions == ${position - jumpPosition}")

        // Smooth over that pre-determined remaining distance
        manager.smoothScrollAndDoAfter(smoothScroller, doAfterScrolled, this, delay)
    } else {
        manager.smoothScrollAndDoAfter(smoothScroller, doAfterScrolled, this, delay)
    }
}

/**
 * The the [position] of the current [RecyclerView] snapped View using a [SnapHelper].
 * @return	Position of view snapped to or -1 if not found
 */
fun SnapHelper.getSnapPosition(recyclerView: RecyclerView?): Int {
    // Each missing piece yields -1 instead of throwing.
    if (recyclerView == null) return RecyclerView.NO_POSITION
    val layoutManager = recyclerView.layoutManager ?: return RecyclerView.NO_POSITION
    val snapView = findSnapView(layoutManager) ?: return RecyclerView.NO_POSITION
    return layoutManager.getPosition(snapView)
}
//==== ARRAY HELPERS ====
/**
 * Removes all elements matching [predicate] from the list
 *
 * @return true if any element was removed
 */
fun <E> MutableList<E>.removeIfCondition(predicate: (E) -> Boolean) =
    this.removeIf(predicate)

/**
 * Checks whether a [List] is of an specific type [T]
 */
inline fun <reified T> List<*>.isListOf() = all { it is T }

//==== COLOR HELPERS ====
/**
 * Returns the color of a [View]'s [ColorDrawable] background
 */
fun View.getBackgroundColor(): Int {
    // This throws if the background is null or not a ColorDrawable.
    val drawable: ColorDrawable = this.background as ColorDrawable
    return drawable.color
}
//==== VIEW HELPERS ====
/**
 * Scrolls downwards on a [ScrollView] that it puts the view at the very bottom of it
 */
fun ScrollView.scrollDownTo(descendant: View) {
    getViewOffset(descendant)?.let {
        smoothScrollBy(0, it)
    }
}

/**
 * Calculates how much the [ScrollView] needs to scroll to put a [descendant] View at the very bottom of it
 */
fun ViewGroup.getViewOffset(descendant: View): Int? {
    val rect = Rect().also {
        descendant.getDrawingRect(it)
        offsetDescendantRectToMyCoords(descendant, it)
    }
    // Content coordinates minus viewport height minus current scroll. For example, a bottom at
    // 1500 with height 1000 and scrollY 200 gives 300. Zero or less means the view's bottom is
    // already visible, so null is returned.
    val offset = (rect.bottom - height) - scrollY
    return if (offset > 0) offset else null
}

/**
 * Converts [dp][dpToPx] units to pixels (px).
 */
fun dpToPx(dp: Int) = dp * Resources.getSystem().displayMetrics.density

/**
 * Converts a given double to a String rounding its value and having a comma divider between hundred and thousand.
 *
 * @param separator a [Char] that can be used to defined a custom separator between hundred and thousand.
 * @return the double converted to a string.
 */
fun Double.roundToInt(separator: Char?): String {
    // A null separator means no grouping. With ' ', 1234567.6 becomes "1 234 568". Locale.ENGLISH
    // keeps the digits ASCII. roundToInt() without arguments resolves to kotlin.math's version,
    // which throws on NaN and clamps outside the Int range.
    return separator?.let {
        val otherSymbols = DecimalFormatSymbols(Locale.ENGLISH)
        otherSymbols.groupingSeparator = it
        val df = DecimalFormat("#,###", otherSymbols)
        df.format(roundToInt())
    } ?: run {
        roundToInt().toString()
    }
}
//==== LIST HELPERS ====
/**
 * Runs each [RadioButton] within a [RadioGroup] preventing the group to treat them as a unique entity
 */
fun uncheckGroup(vararg button: RadioButton) { button.forEach { radioButton -> radioButton.isChecked = false} }
/**
 * Converts a [List] of [Long] to a [List] of [String]
 */
fun List<Long>.toStringArray(): ArrayList<String> {
    val stringList = ArrayList<String>()
    this.forEach {
        stringList.add(it.toString())
    }
    return stringList
}
/**
 * Converts a [List] of [String] to a [List] of [Long]
 */
fun ArrayList<String>.toLongList(): List<Long> {
    val longList = ArrayList<Long>()
    this.forEach {
        // A non-numeric string throws NumberFormatException.
        longList.add(it.toLong())
    }
    return longList
}
/**
 * Converts a [Set] of [String] representations of [Long]s to a [LongArray]
 *
 * @return the [String] [Set] converted to a [LongArray]
 */
fun Set<String>.toLongArray(): LongArray {
    val response = LongArray(size)

    // Each slot follows the set's iteration order. indexOf walks the set for every element, so
    // this is quadratic in size. A non-numeric string throws NumberFormatException.
    forEach { response[indexOf(it)] = it.toLong() }

    return response
}

/** Concatenate [List] elements adding a comma between them like so: 1,2,3 */
fun <T> List<T>.concatListIds(): String {
    // An empty list gives "". Every element is rendered with toString.
    return if (this.count() == 1) this[0].toString() else TextUtils.join(",", this)
}

//==== TIME HELPERS ====
/**
 * Converts this [Long] from the specified [unit] to milliseconds
 *
 * @return the converted value in milliseconds
 */
fun Long.toMillis(unit: TimeUnit): Long {
    // Conversion from finer units truncates, and overflow saturates at Long.MAX_VALUE or
    // Long.MIN_VALUE. For example, 3 SECONDS gives 3000.
    return TimeUnit.MILLISECONDS.convert(this, unit)
}

//==== LOG HELPERS ====
/**
 * Logs a debug message tagged with the simple name of [T]
 * @param message to be logged
 */
inline fun <reified T> logDebug(message: String?): Int {
    // A null message is logged as an empty string. Anonymous classes have an empty simple name.
    return Log.d(T::class.java.simpleName, message ?: "")
}

//==== Accessibility ====
/** Focus in on a [View] to give the user an indication of the next context */
fun View.requestAccessibilityFocus() = Handler(Looper.getMainLooper()).postDelayed({
    // This runs on the main looper 200 ms after the call, from whichever thread it was requested.
    // Focus is cleared first and then the focused event is sent.
    performAccessibilityAction(AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS, null)
    sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
}, 200)

/** Check whether one of any TalkBack of a thirdy party ScreenReader (e.g. Jieshuo) is up.
 * Preferably use this to check accessibility for a11y instead of [AccessibilityManager.isEnabled],
 * that also responds true when user is only using some of the accessibility sub-services
 *
 * @return boolean true if ScreenReader is enabled false if not enabled
 */
@Suppress("DEPRECATION")
fun Context.isScreenReaderOn(): Boolean {
    val am = getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager

    // isEnabled is true even when only non-speaking services run, so the list is also filtered to
    // spoken-feedback services.
    if (am.isEnabled) {
        val accessibilityServices =
            am.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_SPOKEN)

        return accessibilityServices.isNotEmpty()
    } else {
        return false
    }
}

//==== Misc ====
@Suppress("DEPRECATION")
fun Activity.toggleLightStatusBar(isLight: Boolean) {
    // Assignment replaces every existing flag. The light variant sets LIGHT_STATUS_BAR in place of
    // LAYOUT_STABLE.
    window.decorView.systemUiVisibility = if (!isLight) {
        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    } else {
        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    }
}

@Suppress("DEPRECATION")
fun Fragment.toggleLightStatusBar(isLight: Boolean) {
    // The activity is null while the fragment is detached, in which case nothing changes.
    val window = this.activity?.window
    val view = this.activity?.window?.decorView

    if (window != null && view != null) {
        view.systemUiVisibility = if (!isLight) {
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        } else {
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
    }
}

fun ViewGroup.toggleViewGroupVisibility() {
    // INVISIBLE children count as hidden. An empty group becomes GONE.
    this.visibility =
        if (this.children.count { it.visibility == View.VISIBLE } != 0) View.VISIBLE else View.GONE
}

/**
 * Convenience method for [View] OutlineProvider
 *
 * @param viewOutlineProvider the rect or shape of the [View] outline
 * @return the [View] with an Outline and allowed to clip it
 */
fun View.setOutline(viewOutlineProvider: ViewOutlineProvider): View {
    this.outlineProvider = viewOutlineProvider
    this.clipToOutline = true
    return this
}

/**
 * [View.getLeft] expands [View] origin beyond the view bounds, its antonym,
 * [View.getRight], expands the destination point beyond the view bounds
 *
 * @param extraLeftPadding accounts for extra width additions to the left of the view (e.g. icons)
 * @return a PointF representing the lower left bottom [View] point (eventual extras excluded)
 */
fun View.getLowerLeftPoint(extraLeftPadding: Float): PointF {
    return if (LanguageUtils.isLeftToRight())
        // Right-to-left layouts anchor on the right edge and subtract the extra padding instead.
        // The y value uses paddingTop: bottom 200, paddingTop 8 and translationY 0 give 191.
        PointF(left.toFloat() + paddingLeft + extraLeftPadding, bottom.toFloat() - paddingTop + translationY - 1f)
    else
        PointF(right.toFloat() + paddingRight - extraLeftPadding, bottom.toFloat() - paddingTop + translationY - 1f)
}

/**
 * [View.getRight] expands the destination point beyond the view bounds, its antonym,
 * [View.getLeft], expands the [View] origin beyond the view bounds
 *
 * @return a PointF representing the lower right bottom [View] point (eventual extras excluded)
 */
fun View.getLowerRightPoint(): PointF {
    return if (LanguageUtils.isLeftToRight())
        PointF(right.toFloat() + paddingRight, bottom.toFloat() - paddingTop + translationY - 1f)
    else
        PointF(left.toFloat() + paddingLeft, bottom.toFloat() - paddingTop + translationY - 1f)
}

/**
 * This method parses deep-link urls like the following:
 * - a three word address as the path, e.g. /filled.count.soap
 * - a `show` host with a `threewords` query, e.g. show?threewords=filled.count.soap
 * - a `show` host with a `latlong` query, e.g. show?latlong=51.512334,0.068313
 *
 * @return a [String] representing the three word address contained in the [Uri]
 */
fun Uri.get3WA(): String? {
    // This is computed for every host but used only when the host is not "show".
    val threeWords = getW3wPath()
    if (host == "show") {
        // Only the first query parameter name is examined. A show link without any query makes
        // first() throw NoSuchElementException.
        return when (queryParameterNames.first()) {
            "threewords" -> {
                if (getQueryParameter("threewords") != null) {
                    return getQueryParameter("threewords")
                }
                return null
            }
            "latlong" -> {
                // For "51.512334,0.068313" the split yields two parts. Non-numeric parts throw
                // NumberFormatException, and a null currentDialect throws.
                getQueryParameter("latlong")?.let { uri ->
                    val latLong = uri.split(',')
                    if (latLong.size != 2) return null
                    return W3wSdk.getInstance().reverseGeocode(
                        latLong[0].toDouble(),
                        latLong[1].toDouble(),
                        W3wSDKModel.currentDialect!!.localeLanguageCode()
                    )
                }
                return null
            }
            else -> null
        }
    } else if (WordsUtils.checkElneVia(threeWords)) {
        return threeWords
    }
    return null
}

/**
 * Parses a [Uri.getPath] that comes usually in the following format: ´/prefix/word/word/word´ to ´prefix/word/word/word´
 *
 * @return the [Uri.getPath] [String] without the ´/´ character in the beginning of it
 */
fun Uri.getW3wPath(): String = path?.drop(1) ?: ""

/**
 * Parses a [Uri.getLastPathSegment], or the whole [Uri.getPath] if there is none,
 * removing every ´/´ character from it
 *
 * @return the [Uri.getLastPathSegment] usable [String]
 */
fun Uri.parseLastPathSegment(): String {
    // A null lastPathSegment falls back to the full path with all slashes removed, then to "".
    return lastPathSegment?.replace("/", "") ?: path?.replace("/", "") ?: ""
}
/**
 * Sets a default top element margin with an optional padding for the
 * system bars' top inset
 *
 * @param activity enclosing the [View]
 * @param isConsideringInsets accounts for the system bars' top inset
 */
fun View.applyDefaultTopMargin(activity: Activity, isConsideringInsets: Boolean) {
    // rootWindowInsets is null until the view tree is attached, and then nothing changes.
    val rootInsets = activity.window?.decorView?.rootWindowInsets
    if (rootInsets != null) {
        with(androidx.core.view.WindowInsetsCompat.toWindowInsetsCompat(rootInsets)) {
            val margin = getInsets(androidx.core.view.WindowInsetsCompat.Type.systemBars())

            val orientationChangedTopMarginParams = layoutParams as ViewGroup.MarginLayoutParams

            orientationChangedTopMarginParams.topMargin =
                if (isConsideringInsets) margin.top + dpToPx(16).toInt() else dpToPx(16).toInt()

            layoutParams = orientationChangedTopMarginParams
        }
    }
}

/**
 * Verifies if user is currently logged in and retrieves an authToken from a [UserManager]
 *
 * @return boolean true if user is logged in and under a valid session, false otherwise
 */
fun UserManager.isUserLoggedIn(): Boolean {
    // If UserManager declares a member with this signature, this call resolves to that member,
    // because Kotlin prefers members over extensions.
    return isUserLoggedIn() && user?.authToken != null
}

/**
 * Before modifying the view visibility, slides out the [View] to its nearest [View]'s end
 */
fun View.slideOutEnd() {
    // A view starting at x 0 slides left by its width, and any other view slides right.
    val travelDist = if (left > 0) width.toFloat() else -1.toFloat() * width
    animate()
        .translationX(travelDist)
        .withEndAction { visibility = View.INVISIBLE; translationX = 0f }
        .duration = 300
}

/**
 * Safely converts a String to JsonObject or null in case something goes wrong with the parsing
 *
 * @return the [String] as a JsonObject
 */
fun String.toJsonObjectOrNull(): JsonObject? {
    return try {
        // Only JsonSyntaxException is caught and mapped to null. Gson returns null for empty
        // input.
        Gson().fromJson(this, JsonObject::class.java)
    } catch (e: JsonSyntaxException) {
        Log.e("Extensions", "error converting to JsonObject", e)
        null
    }
}
