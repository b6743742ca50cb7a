package com.elnevia.android.ui.map.viewmodel.presenter

import com.elnevia.core.types.geometry.W3WCoordinates
import com.elnevia.preferences.AppPrefsManager

/**
 * Presenter responsible for managing deep link address state and flow control.
 * Handles the coordination between deep link data availability and map readiness.
 */
class DeepLinkAddressPresenter(private val prefsManager: AppPrefsManager) {

    /**
     * The deep link address string.
     */
    private var deepLinkAddress: String? = null
        private set

    /**
     * The coordinates for the deep link location.
     */
    private var deepLinkLocation: W3WCoordinates? = null

    /**
     * Flag indicating whether the deep link has already been processed.
     */
    private var isDeepLinkHandled: Boolean = false

    /**
     * Flag indicating whether the map is ready to handle deep link data.
     */
    private var isMapReady: Boolean = false

    /**
     * Callback function to be invoked when deep link data is ready.
     */
    private var deepLinkDataCallback: ((W3WCoordinates, String) -> Unit)? = null

    /**
     * Set deep link data and trigger handling if map is ready.
     */
    fun setDeepLinkData(deepLinkLocation: W3WCoordinates, address: String) {
        // Kept while the map is not ready; onMapReady delivers it later.
        this.deepLinkLocation = deepLinkLocation
        this.deepLinkAddress = address

        // If map is ready but deep link not handled yet, process it now
        if (isMapReady && !isDeepLinkHandled) {
            // Delivered at once; reset then marks it handled, so later calls do nothing until
            // clearDeeplinkFlag.
            deepLinkDataCallback?.invoke(deepLinkLocation, address)
            reset()
        }
    }

    /**
     * Called when map is ready to handle deep link data.
     */
    fun onMapReady(deepLinkDataCallback: (W3WCoordinates, String) -> Unit) {
        this.deepLinkDataCallback = deepLinkDataCallback
        isMapReady = true

        // If we have deep link data and haven't handled it yet, process it now
        if (!isDeepLinkHandled && hasValidDeepLinkData()) {
            // Copied to locals so Kotlin can smart-cast the mutable properties to non-null.
            val location = deepLinkLocation
            val address = deepLinkAddress
            if (location != null && address != null) {
                deepLinkDataCallback(location, address)
            }
            // Drops the callback and map-ready flag, so onMapReady must be called again for the
            // next link.
            reset()
        }
    }

    /**
     * Reset the deep link handled flag.
     */
    fun clearDeeplinkFlag() {
        // This is the only way to allow another deep link after reset; data and onMapReady must
        // still be supplied again.
        isDeepLinkHandled = false
    }

    /**
     * Reset deep link data and flags.
     */
    fun reset() {
        isMapReady = false
        deepLinkDataCallback = null
        clearDeepLinkLocation()
        clearDeepLinkAddress()
        // Set last, so an explicit reset also blocks delivery until clearDeeplinkFlag.
        isDeepLinkHandled = true
    }

    /**
     * Gets the current deep link location, if any.
     */
    fun getDeepLinkLocation(): W3WCoordinates? = deepLinkLocation

    /**
     * Gets or sets whether the app was opened from a 3wa deep link.
     */
    fun setOpenedFromDeepLink(value: Boolean) {
        // Stored in preferences rather than in this presenter's own state.
        prefsManager.openedFrom3waDeeplink = value
    }

    fun isOpenedFromDeepLink(): Boolean = prefsManager.openedFrom3waDeeplink

    /**
     * Clears the deep link address string.
     */
    fun clearDeepLinkAddress() {
        deepLinkAddress = null
    }

    fun clearDeepLinkLocation() {
        deepLinkLocation = null
    }

    fun getDeepLinkAddress(): String? = deepLinkAddress

    fun hasDeepLinkAddress(): Boolean = !deepLinkAddress.isNullOrEmpty() &&
            !deepLinkAddress.isNullOrBlank()

    private fun hasValidDeepLinkData(): Boolean =
        deepLinkLocation != null && deepLinkAddress != null
}
