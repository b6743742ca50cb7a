package com.elnevia.mapconnector.wrappers

import androidx.fragment.app.Fragment
import com.elnevia.mapconnector.callbacks.FinishLoadingStyleCallback
import com.elnevia.mapconnector.callbacks.MapReadyCallback
import com.elnevia.mapconnector.callbacks.MapTouchListener
import java.util.Locale

/**
 * The null default for finishLoadingStyleCallback in getMapAsync is declared here. Kotlin forbids
 * overriding functions from redeclaring defaults, so every implementation gives callers this same
 * default.
 */
interface MapFragmentWrapper {

    /**
     * @return The wrapper of the fragment specific to the implementing map
     */
    val fragment: Fragment

    /**
     * @return The height of the default map compass, i.e. the height in pixels of the amount of
     * padding that should be used to ensure the compass is kept within the bounds of the visible
     * map.
     */
    fun getCompassHeight(): Int

    /**
     * @return A [MapWrapper] instance implementing the supported map APIs.
     * @see MapWrapper
     */
    val map: MapWrapper?

    /**
     * Read-only through this interface, so callers can check but not change whether map type
     * changes are supported.
     */
    val supportsMapTypeChange: Boolean

    /**
     * Used to specify padding for displays that are obscuring edges of the [MapWrapper]
     * e.g. Compass and elnevia logo.
     *
     * @param left Padding amount that the left value of visibility should be padded.
     * @param top Padding amount that the top value of visibility should be padded.
     * @param right Padding amount that the right value of visibility should be padded.
     * @param bottom Padding amount that the bottom value of visibility should be padded.
     */
    fun setPadding(left: Int, top: Int, right: Int, bottom: Int)

    /**
     * @param left Padding amount that the left value of visibility should be padded.
     * @param top Padding amount that the top value of visibility should be padded.
     * @param right Padding amount that the right value of visibility should be padded.
     * @param bottom Padding amount that the bottom value of visibility should be padded.
     */
    fun moveCompassBy(left: Int, top: Int, right: Int, bottom: Int)

    /**
     * Asynchronous method to setup map requires on [MapWrapper] access.
     * @param mapReadyCallback Callback for when this method has completed its setup.
     * @param locale Language code for map labels
     * @param finishLoadingStyleCallback Callback for when map has completed loading style.
     * @see MapWrapper
     */
    fun getMapAsync(
        mapReadyCallback: MapReadyCallback,
        locale: Locale,
        finishLoadingStyleCallback: FinishLoadingStyleCallback? = null
    )

    /**
     * Use this to set the underlying map touch listener to trigger user interaction.
     * @param mapTouchListener Listener taking a map flag param
     */
    fun setMapTouchListener(mapTouchListener: MapTouchListener)

    /**
     * Settable through this interface, unlike supportsMapTypeChange. The listener itself is set,
     * or cleared with null, through setMapTouchListener.
     */
    var mapTouchListenerEnabled: Boolean
}
