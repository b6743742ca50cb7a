/*
 * Data binding adapters for map screen views. One picks the my-location button image from the
 * location status and from whether the map is at the user's location. Four add system window
 * insets to a view's top and bottom margins or padding through doOnApplyWindowInsets, each setting
 * an edge to its initial value plus the inset when its flag is set. One copies a
 * CircleViewUiModel's radius, stroke and fill onto a CircleView.
 */
package com.elnevia.android.ui.map.adapters

import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.graphics.Insets
import androidx.databinding.BindingAdapter
import com.elnevia.android.R
import com.elnevia.android.systemconfig.data.LocationStatus
import com.elnevia.android.systemconfig.data.isPreciseLocationEnabled
import com.elnevia.android.ui.map.uimodels.CircleViewUiModel
import com.fenrera.resources.utils.InitialMargins
import com.fenrera.resources.utils.doOnApplyWindowInsets
import com.fenrera.resources.widget.CircleView

/**
 * Data binding calls this adapter only when both attributes are bound; with precise location off,
 * the unavailable icon is shown whatever isMapAtUserLocation says.
 */
@BindingAdapter(value = ["app:isMapAtUserLocation", "app:locationStatus"], requireAll = true)
fun ImageView.setImageView(isMapAtUserLocation: Boolean, locationStatus: LocationStatus) {
    if (locationStatus.isPreciseLocationEnabled()) {
        if (isMapAtUserLocation) {
            this.setImageResource(R.drawable.ic_mylocation_active)
        } else {
            this.setImageResource(R.drawable.ic_mylocation_inactive)
        }
    } else {
        // The cast and the layer lookup require ic_mylocation_unavailable to be a layer list with
        // a layer whose id is gpsUnavailableIcon, and only that layer is tinted.
        val layerDrawable = ContextCompat.getDrawable(context, R.drawable.ic_mylocation_unavailable) as LayerDrawable
        layerDrawable.findDrawableByLayerId(R.id.gpsUnavailableIcon)
            .setTint(ContextCompat.getColor(context, R.color.my_location_approximate_stroke))
        this.setImageDrawable(layerDrawable)
    }
}

/**
 * With requireAll false, an unbound attribute arrives as false, so that edge keeps only its
 * initial value; the three inset adapters below follow the same rule.
 */
@BindingAdapter(value = ["app:marginTopWindowInsets", "app:marginBottomWindowInsets"], requireAll = false)
fun View.applyWindowMarginInset(applyTop: Boolean, applyBottom: Boolean) {
    this.doOnApplyWindowInsets(false) { view: View, windowInsets: Insets, initialMargins: InitialMargins ->
        (view.layoutParams as ViewGroup.MarginLayoutParams).apply {
            val bottomInsets = if(applyBottom) windowInsets.bottom else 0
            val topInsets = if(applyTop) windowInsets.top else 0
            // The margin is built from initialMargins, not the current margin, so repeated runs
            // give the same result: initial top 16 with inset 24 gives 40 each time, never 64.
            topMargin = initialMargins.top + topInsets
            bottomMargin = initialMargins.bottom + bottomInsets
            // Reassigning the params makes the view request a new layout, which changing the
            // fields alone would not do.
            view.layoutParams = this
        }
    }
}

@BindingAdapter(value = ["app:marginTopActivityWindowInsets", "app:marginBottomActivityWindowInsets"], requireAll = false)
fun View.applyActivityWindowMarginInset(applyTop: Boolean, applyBottom: Boolean) {
    // Differs from applyWindowMarginInset only in the second argument, which is true on API 29 and
    // below.
    this.doOnApplyWindowInsets(false, Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) { view: View, windowInsets: Insets, initialMargins: InitialMargins ->
        (view.layoutParams as ViewGroup.MarginLayoutParams).apply {
            val bottomInsets = if(applyBottom) windowInsets.bottom else 0
            val topInsets = if(applyTop) windowInsets.top else 0
            topMargin = initialMargins.top + topInsets
            bottomMargin = initialMargins.bottom + bottomInsets
            view.layoutParams = this
        }
    }
}

@BindingAdapter(value = ["app:paddingTopWindowInsets", "app:paddingBottomWindowInsets"], requireAll = false)
fun View.applyWindowPaddingInset(applyTop: Boolean, applyBottom: Boolean) {
    this.doOnApplyWindowInsets(true) { view: View, windowInsets: Insets, initialMargins: InitialMargins ->
        val topInsets = if(applyTop) windowInsets.top else 0
        val bottomInsets = if(applyBottom) windowInsets.bottom else 0
        // Left and right padding stay as they are; only top and bottom are rebuilt from the
        // initial values.
        view.setPadding(
            view.paddingLeft,
            initialMargins.top + topInsets,
            view.paddingRight,
            initialMargins.bottom + bottomInsets
        )
    }
}

@BindingAdapter(value = ["app:paddingTopActivityWindowInsets", "app:paddingBottomActivityWindowInsets"], requireAll = false)
fun View.applyActivityWindowPaddingInset(applyTop: Boolean, applyBottom: Boolean) {
    this.doOnApplyWindowInsets(true, Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) { view: View, windowInsets: Insets, initialMargins: InitialMargins ->
        val topInsets = if(applyTop) windowInsets.top else 0
        val bottomInsets = if(applyBottom) windowInsets.bottom else 0
        this.setPadding(
            view.paddingLeft,
            initialMargins.top + topInsets,
            view.paddingRight,
            initialMargins.bottom + bottomInsets
        )
    }
}

@BindingAdapter("app:circleUiModel")
fun CircleView.setCircleViewUiModel(circleUiModel: CircleViewUiModel?) {
    // A null model leaves the view's current circle settings unchanged.
    circleUiModel?.let {
        setRadius(it.radius)
        setStrokeWidth(it.strokeWidth)
        setStrokeColor(it.strokeColor)
        setFillColor(it.fillColor)
    }
}
