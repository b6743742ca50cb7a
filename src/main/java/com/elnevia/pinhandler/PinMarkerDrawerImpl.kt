/*
 * Turns pin layouts into map marker bitmaps and builds marker options from them. Call
 * setPinViewHolders first. It stores holders keyed by PinImageKey ordinal and renders each one
 * into a bitmap cache keyed by the enum name. getMarkerOptions then joins a cached or freshly
 * rendered bitmap, an anchor Y and a z-index with the provider's pin location. That location must
 * already be set.
 */
package com.elnevia.pinhandler

import android.content.Context
import android.graphics.Bitmap
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.elnevia.pinhandler.api.PinMarkerDrawer
import com.elnevia.pinhandler.api.PinStateProvider
import com.elnevia.pinhandler.model.PinLocation
import com.elnevia.pinhandler.model.PinOptions

class PinMarkerDrawerImpl(
    val context: Context,
    private val pinStateProvider: PinStateProvider
) : PinMarkerDrawer {

    /**
     * cachedMarkers sits in the companion, so every instance shares it. It is never cleared, and a
     * later setPinViewHolders overwrites entries with the same key.
     */
    companion object {
        /**
         * Default anchor point on the element's centre.
         */
        const val MARKER_DEFAULT_ANCHOR = 0.5F

        /**
         * Anchor Y used for saved colour markers and when no root view is available.
         */
        private const val DEFAULT_ANCHOR_Y = 0.5F

        /**
         * Caching markers map for app performance optimization
         */
        private var cachedMarkers: HashMap<String, Bitmap?> = hashMapOf()
    }

    /**
     * Selected markers use 40, so they draw above default markers at 1.
     */
    private val Z_INDEX_MARKER_SELECTED : Float = 40.0F
    private val Z_INDEX_MARKER_DEFAULT : Float  = 1.0F

    /**
     * Keys are PinImageKey ordinals. The map stays empty until setPinViewHolders is called.
     */
    private var pinViewHolders: HashMap<Int, PinViewHolder> = hashMapOf()

    override fun setPinViewHolders(pinViewHolders: HashMap<Int, PinViewHolder>) {
        this.pinViewHolders = pinViewHolders
        // Rendering happens here, up front. A holder with a null rootView caches a null bitmap.
        initCachedMarkers()
    }

    private fun initCachedMarkers() {
        pinViewHolders.forEach { (pinImageKeyOrdine, pinViewHolder) ->
            val markerBitmap = computeIcon(pinViewHolder)
            cachedMarkers[getIconName(pinImageKeyOrdine)] = markerBitmap
        }
    }

    override fun getMarkerOptions(locationType: Int, title: String?, tag: String?, isSelectedLocation: Boolean): PinOptions {

        val markerIconName = getIconName(locationType)

        // This checks keys, not values, so a cached null is returned as is and nothing is
        // re-rendered. getMarkerIcon does the opposite and re-renders on a cached null. A bitmap
        // rendered on a cache miss is never stored.
        val markerIcon = if (cachedMarkers.keys.contains(markerIconName)) {
            cachedMarkers[markerIconName]
        } else {
            pinViewHolders[locationType]?.let { computeIcon(it) }
        }

        val anchorY = getMarkerAnchorY(locationType)
        val zIndex = getMarkerZOrder(isSelectedLocation)

        // The !! throws a NullPointerException if pinLocation has not been set yet.
        return PinOptions(location = pinStateProvider.pinLocation!!,
            xAnchor = MARKER_DEFAULT_ANCHOR,
            yAnchor = anchorY,
            zIndex = zIndex,
            bitmap = markerIcon,
            title = title,
            tag = tag)
    }

    private fun getAnchorY(pinImageKeyOrdine: Int, rootView: View): Float {
        // An integer outside 0..21 throws ArrayIndexOutOfBoundsException, as it does in
        // getIconName.
        return when (PinImageKey.values()[pinImageKeyOrdine]) {
            in PinImageKey.savedColorKeys -> {
                DEFAULT_ANCHOR_Y
            }
            else -> {
                computeAnchorY(rootView)
            }
        }
    }

    private fun computeAnchorY(rootView: View): Float {
        val offset = 5F
        // The Int height minus the Float pixels gives float division. Example: height 100px at
        // density 2 turns 5dp into 10px, so (100 - 10) / 100 = 0.9. The anchor then sits 5dp above
        // the bottom edge.
        return ((rootView.height - convertDpToPixel(context, offset))/rootView.height)
    }

    /**
     * This method is used to convert dp to px for Android Devices
     */
    private fun convertDpToPixel(context: Context, dp: Float): Float {
        val metrics = context.resources.displayMetrics
        return metrics.density * dp
    }

    override fun getMarkerIcon(locationType: Int): Bitmap? {
        val markerIconName = getIconName(locationType)
        return cachedMarkers[markerIconName] ?: pinViewHolders[locationType]?.let { computeIcon(it) }
    }

    override fun getMarkerAnchorY(locationType: Int): Float {
        // With no holder, or no rootView, the anchor Y is 0.5.
        return pinViewHolders[locationType]?.rootView?.let { getAnchorY(locationType, it) }?: DEFAULT_ANCHOR_Y
    }

    override fun getMarkerZOrder(isSelectedLocation: Boolean): Float {
        return if (isSelectedLocation){
            Z_INDEX_MARKER_SELECTED
        }else{
            Z_INDEX_MARKER_DEFAULT
        }
    }

    // The marker's name is the key in the cached markers map.
    private fun getIconName(pinImageKeyOrdine: Int): String {
        return PinImageKey.values()[pinImageKeyOrdine].name
    }

    private fun computeIcon(pinViewHolder: PinViewHolder): Bitmap? = pinViewHolder.rootView?.let { getBitmapFromMarkerLayout(it) }

    /**
     * This overwrites the view's layout params with wrap_content and measures with no size limits.
     * It then lays the view out at its measured size and renders it.
     */
    private fun getBitmapFromMarkerLayout(marker: View): Bitmap {
        marker.isDrawingCacheEnabled = true
        marker.layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        marker.measure(
            View.MeasureSpec.makeMeasureSpec(
                0,
                View.MeasureSpec.UNSPECIFIED
            ), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        marker.layout(0, 0, marker.measuredWidth, marker.measuredHeight)

        marker.buildDrawingCache(true)
        // The cache is copied so the bitmap stays valid after the drawing cache is disabled on the
        // next line.
        val bitmap: Bitmap = Bitmap.createBitmap(marker.getDrawingCache())
        marker.setDrawingCacheEnabled(false)
        return bitmap
    }

    /**
     * States 0 and 1 make the centered pin visible, and state 2 or above hides it, since the
     * second check runs last. Negative states leave it unchanged.
     */
    private fun showMarker(pinViewHolder: PinViewHolder, zoomState: Int) {
        if (zoomState >= PinZoomState.ZOOM_STATE_0.value) {
            pinViewHolder.mIvCenteredPin.visibility = View.VISIBLE
        }
        if (zoomState >= PinZoomState.ZOOM_STATE_2.value) {
            pinViewHolder.mIvCenteredPin.visibility = View.INVISIBLE
        }
    }
}
