/*
 * Wraps a touch-capable Mapbox map fragment behind MapFragmentWrapper. getMapAsync has to run
 * first: its callback stores the MapboxMap, builds a MapBoxMapWrapper with the screen density and
 * registers a style listener that reapplies localization and the building layer after every style
 * load. Compass and padding calls act on that stored map and do nothing before it is ready, and
 * touch calls go straight to the fragment, doing nothing when there is none.
 */
package com.elnevia.mapbox

import androidx.fragment.app.Fragment
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.plugins.building.BuildingPlugin
import com.mapbox.mapboxsdk.plugins.localization.LocalizationPlugin
import com.elnevia.mapconnector.callbacks.FinishLoadingStyleCallback
import com.elnevia.mapconnector.callbacks.MapReadyCallback
import com.elnevia.mapconnector.callbacks.MapTouchListener
import com.elnevia.mapconnector.wrappers.MapFragmentWrapper
import com.elnevia.mapconnector.wrappers.MapWrapper
import java.util.Locale

class MapBoxMapFragmentWrapper : MapFragmentWrapper {

    private var mapBoxFragment: TouchSupportMapFragment? = null
    private var mapWrapper: MapBoxMapWrapper? = null
    private var specificMap: MapboxMap? = null
    private var defaultMarginBottom: Int = 0

    private var buildingPlugin: BuildingPlugin? = null

    private lateinit var logoPadding: Padding
    private lateinit var infoPadding: Padding

    /**
     * Any other fragment type leaves mapBoxFragment null, so the touch calls do nothing and the
     * fragment getter creates a new fragment.
     */
    constructor(fragment: Fragment) {
        // Only fragments that support touch handling are used
        if (fragment is TouchSupportMapFragment) {
            mapBoxFragment = fragment
        }
    }

    constructor() {
        mapBoxFragment = TouchSupportMapFragment.newInstance()
    }

    override fun setMapTouchListener(mapTouchListener: MapTouchListener) {
        mapBoxFragment?.setNonConsumingTouchListener(MapTouchListenerWrapper(mapTouchListener))
    }

    override var mapTouchListenerEnabled: Boolean
        get() = mapBoxFragment?.isTouchListenerEnabled() ?: false
        set(value) {
            mapBoxFragment?.setTouchListenerEnabled(value)
        }

    override val map: MapWrapper?
        get() = mapWrapper

    /**
     * Creates a fragment on first access when none was set, so this never returns null.
     */
    override val fragment: Fragment
        get() {
            if (mapBoxFragment == null) {
                mapBoxFragment = MapBoxMapFragment.newInstance()
            }
            return mapBoxFragment!!
        }

    override val supportsMapTypeChange: Boolean
        get() = true

    override fun moveCompassBy(left: Int, top: Int, right: Int, bottom: Int) {
        specificMap?.uiSettings?.run {
            setCompassMargins(left, top, right, bottom)
        }
    }

    /**
     * Base margins are captured on the first call after the map is ready, with the bottom replaced
     * by defaultMarginBottom. Each call adds its offsets to that base rather than to the last
     * result. Example: density 2 gives a base bottom of 16 px, so bottom 100 sets both bottom
     * margins to 116.
     */
    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        specificMap?.uiSettings?.run {

            if (!::logoPadding.isInitialized) {
                logoPadding = Padding(
                    logoMarginLeft,
                    logoMarginTop,
                    logoMarginRight,
                    defaultMarginBottom
                )
            }
            if (!::infoPadding.isInitialized) {
                infoPadding = Padding(
                    attributionMarginLeft,
                    attributionMarginTop,
                    attributionMarginRight,
                    defaultMarginBottom
                )
            }



            setLogoMargins(
                logoPadding.left + left,
                logoPadding.top + top,
                logoPadding.right + right,
                logoPadding.bottom + bottom
            )
            setAttributionMargins(
                infoPadding.left + left,
                infoPadding.top + top,
                infoPadding.right + right,
                infoPadding.bottom + bottom
            )
        }
    }

    override fun getCompassHeight(): Int {
        return 0
    }

    override fun getMapAsync(
        mapReadyCallback: MapReadyCallback,
        locale: Locale,
        onFinishLoadingStyleCallback: FinishLoadingStyleCallback?
    ) {
        mapBoxFragment?.getMapFragment()?.getMapAsync { map ->
            // Get the density scale of the current device
            val density = mapBoxFragment?.resources?.displayMetrics?.density ?: 1f
            // Converts the dp constant to pixels: 8 dp at density 2.0 is 16 px, and missing
            // resources fall back to density 1.
            defaultMarginBottom = (DEFAULT_LOGO_MARGIN_BOTTOM_DP * density).toInt()
            specificMap = map
            map.setMaxZoomPreference(MAX_ZOOM_LEVEL)
            // specificMap and mapWrapper are set before onMapReady, so map and the padding and
            // compass calls work inside that callback.
            mapWrapper = MapBoxMapWrapper(map, density)
            mapReadyCallback.onMapReady(mapWrapper!!)

            val mapViewMapFragment = mapBoxFragment?.getMapFragment()?.view as MapView

            // Captured per getMapAsync call: the listener below runs after every style load, but
            // the caller's callback fires only for the first.
            var isInitialMapLoad = true

            mapViewMapFragment.addOnDidFinishLoadingStyleListener {
                // Localization and the building plugin are applied to the new style before the map
                // wrapper is told the style has finished loading.
                setMapLocale(mapViewMapFragment, map, locale, map.style!!)

                initBuildingPlugin(map, mapViewMapFragment, map.style!!)

                mapWrapper?.onStyleFinishedLoading()

                if (isInitialMapLoad) {
                    onFinishLoadingStyleCallback?.onFinishLoadingStyle()
                    isInitialMapLoad = false
                }
            }
        }
    }

    /**
     * Any language code starting with "ar" uses the "name_ar" field; other locales go through the
     * plugin's locale lookup.
     */
    private fun setMapLocale(mapView: MapView, mapboxMap : MapboxMap, locale: Locale, style: Style) {
        val localizationPlugin = LocalizationPlugin(mapView, mapboxMap, style)
        val localLanguage = locale.language
        if (localLanguage.startsWith("ar")) {
            localizationPlugin.setMapLanguage("name_" + Locale("ar").language)
        } else {
            localizationPlugin.setMapLanguage(locale, true)
        }
    }

    /**
     * The plugin is built once, with the first style, and then reused; buildings are hidden only
     * while the satellite-streets style URL is active.
     */
    private fun initBuildingPlugin(mapboxMap: MapboxMap, mapView: MapView, style: Style) {
        if (buildingPlugin == null) {
            buildingPlugin = BuildingPlugin(mapView, mapboxMap, style)
        }
        val showBuildingPlugin =
            style.url != "mapbox://styles/mapbox/satellite-streets-v11"

        buildingPlugin?.setVisibility(showBuildingPlugin)
    }

    companion object {
        const val MAX_ZOOM_LEVEL: Double = 20.0

        // Logo and info margins measured in dp
        const val DEFAULT_LOGO_MARGIN_BOTTOM_DP: Int = 8
    }
}
