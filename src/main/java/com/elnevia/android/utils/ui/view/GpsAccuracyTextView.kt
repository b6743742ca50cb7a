/*
 * A banner view that shows GPS accuracy or a location message on a colour that reflects the case.
 * showAccuracyBanner makes it visible and fills in the text. For precise locations it also
 * schedules a dismissal on the caller's coroutine scope. The dismissal and hide() both set the
 * view to GONE and call the callback stored by setListeners. Register the callback before the
 * banner is shown, or closing it does nothing beyond hiding it.
 */
package com.elnevia.android.utils.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.elnevia.android.R
import com.elnevia.android.databinding.LayoutGpsAccuracyTextViewBinding
import com.elnevia.android.ui.compass.getApproximateLocationText
import com.elnevia.android.ui.compass.getLocationBannerText
import com.elnevia.android.ui.compass.getWarningText
import com.elnevia.android.ui.main.uimodels.GpsAccuracyModel
import com.elnevia.android.ui.search.adapter.LocationFormatter
import com.elnevia.android.utils.extensions.dpToPx
import com.elnevia.android.utils.scheduler.AccuracyBannerScheduler
import com.elnevia.preferences.AppPrefsManager

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class GpsAccuracyTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * This is null until setListeners is called. Until then, hiding the banner notifies no one.
     */
    private var onCloseAction: (() -> Unit)? = null
    /**
     * attachToParent is true, so the inflated layout is added as a child of this FrameLayout.
     */
    private val binding = LayoutGpsAccuracyTextViewBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )
    private val prefsManager = AppPrefsManager.getInstance(context)

    fun setListeners(onClickListener: OnClickListener, onClose: () -> Unit) {
        setOnClickListener(onClickListener)
        onCloseAction = onClose
    }

    /**
     * There are three cases. An approximate location gets its own text on red-brown. Otherwise,
     * isPoorAccuracy chooses the bad-connection message on red-brown or the average message on
     * yellow. All three cases embed the formatted accuracy.
     */
    fun setText(gpsAccuracyModel: GpsAccuracyModel) = context?.run {
        val formattedAccuracy = LocationFormatter.getAccuracyString(gpsAccuracyModel.accuracy)
        if (gpsAccuracyModel.isApproximateLocation) {
            binding.gpsAccuracyTextView.text =
                context.getApproximateLocationText(formattedAccuracy)
            setBackgroundColor(getColor(R.color.color_picker_red_brown))
        } else {
            if (!gpsAccuracyModel.isPoorAccuracy) {
                binding.gpsAccuracyTextView.text = context.getWarningText(
                    R.string.map_my_location_gps_average_connection_message,
                    formattedAccuracy
                )
                setBackgroundColor(getColor(R.color.color_picker_yellow))
            } else {
                binding.gpsAccuracyTextView.text = context.getWarningText(
                    R.string.map_my_location_gps_bad_connection_message,
                    formattedAccuracy
                )
                setBackgroundColor(getColor(R.color.color_picker_red_brown))
            }
        }
    }

    private fun setLocationBannerText() {
        context.run {
            binding.gpsAccuracyTextView.text = context.getLocationBannerText()
            setBackgroundColor(getColor(R.color.color_picker_red_brown))
        }

    }

    /**
     * Approximate-location banners schedule no dismissal, so they stay until hide() is called.
     */
    fun showAccuracyBanner(gpsAccuracyModel: GpsAccuracyModel, lifecycleScope: CoroutineScope) =
        context?.run {
            this@GpsAccuracyTextView.visibility = VISIBLE
            this@GpsAccuracyTextView.setText(gpsAccuracyModel)
            if (!gpsAccuracyModel.isApproximateLocation) {
                scheduleDismissTask(lifecycleScope)
            }
        }


    fun showLocationBanner() {
        this@GpsAccuracyTextView.visibility = VISIBLE
        setLocationBannerText()
    }

    /**
     * After 15 seconds on the main dispatcher, the banner is set to GONE and onClose is called,
     * the same as in hide().
     */
    private fun scheduleDismissTask(lifecycleScope: CoroutineScope) {
        AccuracyBannerScheduler.scheduleTask(
            lifecycleScope,
            Dispatchers.Main,
            {
                this@GpsAccuracyTextView.visibility = GONE
                onCloseAction?.invoke()
            },
            15,
            TimeUnit.SECONDS
        )
    }

    fun hide() {
        // Cancelling first stops a scheduled dismissal from firing later and calling onClose a
        // second time.
        AccuracyBannerScheduler.cancelTask()
        visibility = GONE
        onCloseAction?.invoke()
    }

    /**
     * The top padding becomes the other view's top margin minus 4 dp. For example, with a top
     * margin of 20 px and dpToPx(4) giving 8, the padding is 12. With no margin params, the margin
     * counts as 0 and the padding is -8.
     */
    fun alignTop(view: View) {
        val scrollViewVerticalPadding = dpToPx(4).toInt()
        val topMargin =
            (view.layoutParams as? MarginLayoutParams)?.topMargin ?: 0
        val topOffset = topMargin - scrollViewVerticalPadding
        setPaddingRelative(paddingStart, topOffset, paddingEnd, paddingBottom)
    }
}
