package com.elnevia.googlemapscomponent

import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.view.doOnLayout
import androidx.fragment.app.Fragment
import com.google.android.gms.maps.GoogleMap
import com.elnevia.mapconnector.callbacks.FinishLoadingStyleCallback
import com.elnevia.mapconnector.callbacks.MapReadyCallback
import com.elnevia.mapconnector.callbacks.MapTouchListener
import com.elnevia.mapconnector.wrappers.MapFragmentWrapper
import com.elnevia.mapconnector.wrappers.MapWrapper
import java.util.Locale

/**
 * The no-arg constructor creates the fragment eagerly; the Fragment constructor keeps only a
 * TouchSupportMapFragment.
 */
class GoogleMapFragmentWrapper : MapFragmentWrapper {

    private var googleFragment: TouchSupportMapFragment? = null
    private var specificMap: GoogleMap? = null
    private var mapWrapper: MapWrapper?= null

    override val fragment: Fragment get() {
        // Created on first read when the constructor was given some other fragment type.
        if(googleFragment == null){
            googleFragment = TouchSupportMapFragment.newInstance()
        }
        return googleFragment!!
    }

    /**
     * If googleFragment is null, neither callback fires, so read fragment first.
     */
    override fun getMapAsync(
        mapReadyCallback: MapReadyCallback,
        locale: Locale,
        finishLoadingStyleCallback: FinishLoadingStyleCallback?
    ) {
        //wait to fragment to be attached ot a context
        googleFragment?.getMapAsyncWhenAttached {
            specificMap = it

            // Density converts dp to pixels, e.g. 2.625 on a 420 dpi screen; 1.0 is used when the
            // fragment has no resources.
            val density = (googleFragment?.resources?.displayMetrics?.density ?: 1.0f)

            //modify watermark layout to go on top of the map
            setWatermarkClipping()

            //wrapp specific map and expose available methods / listeners to use it commonly
            mapWrapper = GoogleMapWrapper(it, density)

            //return common wrapper
            mapReadyCallback.onMapReady(mapWrapper!!)
            // Sent straight after onMapReady; this wrapper has no separate style-loading step.
            finishLoadingStyleCallback?.onFinishLoadingStyle()
        }
    }

    override val map: MapWrapper?
        get() = mapWrapper

    /**
     * Google map compass irregular width and height depending on the device where compass is being used,
     * get first the compass and then get the top parent to return its size
     */
    override fun getCompassHeight(): Int {
        val compassTopLevelView = getMapCompass()
        // 0 when the compass view isn't found or hasn't been laid out yet.
        return compassTopLevelView?.height ?: 0
    }

    private fun getMapCompass(): View? {
        val mapFragmentView = googleFragment?.view
        val compassFrame: View? =
            mapFragmentView?.findViewWithTag(
                "GoogleMapMyLocationButton"
            )
        // Relies on the view tag and on child order inside the map's own layout; if either
        // differs, null comes back and callers get 0 or nothing moves.
        val topLevelLayout = compassFrame?.parent as? ViewGroup
        return topLevelLayout?.getChildAt(4)
    }

    /**
     * Remove watermark clipping to show it on top of the map
     */
    private fun setWatermarkClipping() {
        val mapFragmentView = googleFragment?.view
        val mapCredits = mapFragmentView?.findViewWithTag<View>("GoogleWatermark")
        val mapCreditsParent = mapCredits?.parent as? ViewGroup
        // With clipping off, the watermark can draw outside its parent's padding and stay visible
        // over the map.
        mapCreditsParent?.setClipToPadding(false)
        mapCreditsParent?.setClipChildren(false)
    }


    /**
     * Changes compass position on the map
     *
     * @param left left margin
     * @param top top margin
     * @param right right margin
     * @param bottom bottom margin
     */
    override fun moveCompassBy(left: Int, top: Int, right: Int, bottom: Int) {
        val compassTopLevelView = getMapCompass()//original compass view, always on top level view, containing compass, directions text
        // doOnLayout runs at once if the view is already laid out, otherwise after its next
        // layout, so the height is measured.
        compassTopLevelView?.doOnLayout {
            //once position on screen has been delimited according to the Google natural position, move the compass to the right spot
            val params = RelativeLayout.LayoutParams(it.height, it.height)
            // A rule value of 0 removes that rule, pinning the compass to the top-end corner
            // before the margins offset it.
            params.addRule(RelativeLayout.ALIGN_PARENT_START, 0)
            params.addRule(RelativeLayout.ALIGN_PARENT_END)
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP)
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0)
            params.setMargins(left, top, right, bottom)
            it.layoutParams = params
        }
    }

    override val supportsMapTypeChange: Boolean
        get() = true

    /**
     * Use the padding to keep the "brand" specific logos inside the safe area
     */
    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        // No-op until getMapAsync has delivered the map.
        specificMap?.setPadding(left, top, right, bottom)
    }

    override fun setMapTouchListener(mapTouchListener: MapTouchListener) {
        googleFragment?.setNonConsumingTouchListener(MapTouchListenerWrapper(mapTouchListener))
    }

    override var mapTouchListenerEnabled: Boolean
        get() = googleFragment?.isTouchListenerEnabled() ?: false
        set(value) {
            googleFragment?.setTouchListenerEnabled(value)
        }

    constructor() {
        googleFragment = TouchSupportMapFragment.newInstance()
    }

    constructor(fragment: Fragment) {
        // Any other fragment type is ignored, so the fragment getter later creates a new one.
        if (fragment is TouchSupportMapFragment)
            this.googleFragment = fragment
    }
}
