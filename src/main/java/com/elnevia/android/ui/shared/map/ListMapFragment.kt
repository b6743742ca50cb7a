/*
 * Hosts a map SDK fragment (AMap for China builds, otherwise Google or Mapbox from the saved
 * preference) as a child fragment and draws a list's saved locations on it. Below
 * MapModel.GRID_DRAW_LEVEL each location is a marker and the camera fits them all; at or above it
 * the locations become coloured grid cells with one grid-level marker. The owning controllers push
 * data in through onLocationsReceived, refreshLocations, highlightLocation and updateColor, and
 * the map reports back through onMapReady, onFinishLoadingStyle and the MapEventListener installed
 * in setupMap. lastKnownZoomLevel is shared state, so markers and cells are rebuilt only when the
 * zoom crosses the grid threshold or a refresh is forced. setupViewState must run after
 * onViewCreated, because it uses markersProvider without an initialization check.
 */
package com.elnevia.android.ui.shared.map

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.elnevia.android.R
import com.elnevia.android.databinding.FragmentSharedListMapBinding
import com.elnevia.android.ui.main.savedLocations.ListsController
import com.elnevia.android.ui.main.settings.darkmode.DarkModeThemeHelper
import com.elnevia.android.ui.main.uimodels.W3WLocationUiModel
import com.elnevia.android.ui.map.MapAccessibilityHandler
import com.elnevia.android.ui.map.MapObjectCreatorDelegateImpl
import com.elnevia.android.ui.map.MapPinAccessibilityHandler
import com.elnevia.android.ui.map.SnapshotProviderImpl
import com.elnevia.android.utils.isChinaApp
import com.elnevia.mapconnector.callbacks.FinishLoadingStyleCallback
import com.elnevia.mapconnector.callbacks.MapReadyCallback
import com.elnevia.mapconnector.chinashift.ChinaCoordinateUtil
import com.elnevia.mapconnector.model.LatLngLocation
import com.elnevia.mapconnector.provider.MapEventListener
import com.elnevia.mapconnector.wrappers.MapFragmentWrapper
import com.elnevia.mapconnector.wrappers.MapWrapper
import com.elnevia.mapfactory.MapFrameworkFactory
import com.elnevia.mapfactory.mapsdk.MapSdkType
import com.elnevia.mapgridoverlay.data.GridCellInfo
import com.elnevia.mapgridoverlay.data.MarkerInfo
import com.elnevia.mapgridoverlay.data.Position
import com.elnevia.mapgridoverlay.providers.MapObjectCreatorDelegate
import com.elnevia.mapgridoverlay.providers.SnapshotProvider
import com.elnevia.mapmodel.MapModel
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.realmmodule.util.removeThreeWordAddressSuffix
import com.elnevia.sdkwrapper.W3wSdk
import com.elnevia.sdkwrapper.model.W3wSDKModel
import com.fenrera.resources.utils.DisplayMetricsConverter
import com.fenrera.resources.utils.LocaleWrapper

class ListMapFragment : Fragment(), MapReadyCallback, FinishLoadingStyleCallback, ListsController.MapView {
    /**
     * Optional collaborators; when null, the map still draws but lifecycle, item-click and
     * map-ready notifications go nowhere.
     */
    internal var listsController: ListsController.SavedLocations? = null
    internal var viewLinkController: ListsController.ViewLink? = null

    private var binding: FragmentSharedListMapBinding? = null
    /**
     * Created in onViewCreated; updateColor guards with isInitialized, but setupViewState and the
     * drawing paths assume it exists.
     */
    private lateinit var markersProvider: SharedListMapMarkerProvider
    private lateinit var mapAccessibilityHandler: MapAccessibilityHandler
    private lateinit var mapPinAccessibilityHandler: MapPinAccessibilityHandler

    private var mapFragment: MapFragmentWrapper? = null
    private var mapWrapper: MapWrapper? = null

    private var mapDrawer: SharedListMapDrawer? = null
    private var markerDrawer: MapObjectCreatorDelegate? = null
    private var snapshotProvider: SnapshotProvider? = null

    /**
     * Null and empty both mean nothing to draw, but displayMarkers treats them differently: empty
     * returns early, null still reapplies the current selection.
     */
    private var locations: List<W3WLocationUiModel>? = null
    private var highlightedLocation: String? = null

    private var isSharedList = false
    private var isLinkFlow = false

    /**
     * Starts true and only drawMarkers writes it, so the refresh in onLocationsReceived and
     * refreshLocations normally runs.
     */
    private var shouldDisplayMarkers: Boolean = true
    private var isMapNormal = true

    /**
     * Colour key used for markers and cells; replaced by setupViewState, refreshLocations and
     * updateColor.
     */
    private var listColor: String = "list_color_00"

    /**
     * Maps a tapped address back to its model by exact match on threeWordAddress; when nothing
     * matches, the controller is not called.
     */
    private var on3WAClicked: (String) -> Unit = { selected3wa ->
        val model = locations?.find { it.threeWordAddress == selected3wa }
        model?.let {
            listsController?.onItemClicked(it)
        }
    }

    /**
     * -1.0 means no zoom has been recorded yet, which forces the first
     * refreshMarkersAndCellsIfNeeded call to rebuild.
     */
    private var lastKnownZoomLevel: Double = -1.0

    companion object {
        /**
         * Lets onViewCreated find a map fragment the child fragment manager already holds, so a
         * second one is not added.
         */
        private const val SHARED_LIST_MAP_TAG = "SHARED_LIST_MAP_TAG"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is released in onDestroyView; every later access goes through ?. so it
        // becomes a no-op.
        binding = FragmentSharedListMapBinding.inflate(layoutInflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        markersProvider = SharedListMapMarkerProvider(view.context)
        mapAccessibilityHandler = MapAccessibilityHandler(view.context)
        mapPinAccessibilityHandler = MapPinAccessibilityHandler(view.context)
        // The class is passed so each controller can tell which view was created.
        listsController?.onViewCreated(javaClass)
        viewLinkController?.onViewCreated(javaClass)

        val appPrefsManager = AppPrefsManager.getInstance(requireContext())

        // set up the map fragment
        if (childFragmentManager.findFragmentByTag(SHARED_LIST_MAP_TAG) == null) {
            mapFragment = if (isChinaApp()) {
                MapFrameworkFactory.getMapFragmentWrapper(MapSdkType.AMAP)
            } else {
                MapFrameworkFactory.getMapFragmentWrapper(
                    if (appPrefsManager.mapType == AppPrefsManager.MapType.GOOGLE.ordinal) {
                        MapSdkType.GOOGLE
                    } else {
                        MapSdkType.MAPBOX
                    }
                )
            }
            // Safe to dereference here because mapFragment was assigned on the previous line.
            val fragment = mapFragment!!.fragment
            childFragmentManager.beginTransaction()
                .add(R.id.map, fragment, SHARED_LIST_MAP_TAG)
                .commit()
        } else {
            mapFragment = if (isChinaApp()) {
                MapFrameworkFactory.getMapFragmentWrapper(MapSdkType.AMAP)
            } else {
                MapFrameworkFactory.getMapFragmentWrapper(
                    if (appPrefsManager.mapType == AppPrefsManager.MapType.GOOGLE.ordinal) {
                        MapSdkType.GOOGLE
                    } else {
                        MapSdkType.MAPBOX
                    }
                )
            }
        }

        // Posted so the request runs after the child transaction is queued; it is skipped once a
        // map exists, and nothing is requested while LocaleWrapper.appLocale is null.
        view.post {
            if (mapWrapper == null) {
                LocaleWrapper.appLocale?.let {
                    mapFragment?.getMapAsync(this@ListMapFragment, it, this@ListMapFragment)
                }
            }
        }

        // The button shows the mode it would switch to, so a normal map starts with the satellite
        // icon.
        binding?.mapTypeImageView?.apply {
            setImageDrawable(this@ListMapFragment.context?.let {
                ContextCompat.getDrawable(
                    it,
                    R.drawable.ic_map_satellite_selector
                )
            })
        }

        binding?.mapTypeImageView?.contentDescription =
            mapAccessibilityHandler.getMapTypeContentDescription(isMapNormal)

        // Flips the mode, swaps the icon and content description, and applies the mode to the map
        // if it is ready; otherwise onMapReady applies isMapNormal later.
        binding?.mapTypeImageView?.setOnClickListener {
            isMapNormal = !isMapNormal

            binding?.mapTypeImageView?.apply {
                setImageDrawable(this@ListMapFragment.context?.let {
                    if (isMapNormal) {
                        ContextCompat.getDrawable(it, R.drawable.ic_map_satellite_selector)
                    } else {
                        ContextCompat.getDrawable(it, R.drawable.ic_map_normal_selector)
                    }
                })
            }

            binding?.mapTypeImageView?.contentDescription =
                mapAccessibilityHandler.getMapTypeContentDescription(isMapNormal)

            mapWrapper?.setMapNormal(isMapNormal)
        }
    }

    override fun onDestroyView() {
        // Cleared before super so the button code and enforceNormalMapIfInChina stop touching a
        // destroyed view.
        binding = null
        super.onDestroyView()
    }

    /**
     * Stores the flags and colour for later draws; only the link-flow flag is forwarded to the
     * marker provider immediately.
     */
    override fun setupViewState(isSharedList: Boolean, isLinkFlow: Boolean, listColor: String) {
        this.isSharedList = isSharedList
        this.isLinkFlow = isLinkFlow
        this.listColor = listColor
        markersProvider.setIsLinkFlow(this.isLinkFlow)
    }

    /**
     * Draws at once only when the map and locations are both ready; otherwise the flag makes the
     * next onLocationsReceived or refreshLocations draw.
     */
    override fun drawMarkers() {
        shouldDisplayMarkers = true
        if (mapWrapper != null && !locations.isNullOrEmpty()) {
            refreshMarkersAndCellsIfNeeded(mapWrapper!!, true)
        }
    }

    fun onLocationsReceived(locations: List<W3WLocationUiModel>?) {
        this.locations = locations
        if (shouldDisplayMarkers) {
            mapWrapper?.let { refreshMarkersAndCellsIfNeeded(it, true) }
        }
    }

    /**
     * Dark mode and map type are applied first, then the drawer, which reads mapWrapper, and then
     * the event listener that uses the drawer.
     */
    override fun onMapReady(map: MapWrapper) {
        mapWrapper = map
        mapWrapper?.setDarkMode(DarkModeThemeHelper.isDarkTheme(resources))
        mapWrapper?.setMapNormal(isMapNormal)
        initMapDrawer(map)
        setupMap()
    }

    /**
     * The controller is told the map is ready only after the style has loaded, not at onMapReady.
     */
    override fun onFinishLoadingStyle() {
        listsController?.onMapReady()
    }

    private fun initMapDrawer(map: MapWrapper) {
        markerDrawer = MapObjectCreatorDelegateImpl(map.objectCreator)
        // Reads the field rather than the map parameter, so onMapReady must assign mapWrapper
        // before calling this.
        snapshotProvider = SnapshotProviderImpl(mapWrapper!!)
        mapDrawer = SharedListMapDrawer(
            snapshotProvider!!,
            markerDrawer!!,
            requireContext(),
        )
    }

    private fun setupMap() {
        mapWrapper?.mapEventListener = (object : MapEventListener {
            override fun onMapClick(latLngLocation: LatLngLocation) {
                // Taps below grid level are ignored; with no wrapper the fallback equals the
                // threshold, so the tap is still handled.
                if ((mapWrapper?.zoom ?: MapModel.GRID_DRAW_LEVEL) < MapModel.GRID_DRAW_LEVEL) return

                handleCellClick(latLngLocation)
            }

            override fun onMapLongClick(latLngLocation: LatLngLocation) {}

            override fun onCameraMoveStarted(isDeveloperAction: Boolean) {}

            override fun onMarkerClick(id: String) {
                onMarkerSelected(id)
            }

            override fun onCameraIdle() {
                mapWrapper?.target?.let {
                    enforceNormalMapIfInChina(it)
                }
            }

            override fun onCameraMove() {
                mapWrapper?.let {
                    // Runs on every camera move: markers are rebuilt only on a threshold crossing,
                    // but the grid is redrawn each time.
                    refreshMarkersAndCellsIfNeeded(it)
                    enforceNormalMapIfInChina(it.target)
                }
            }
        })
    }

    /**
     * Reverse-geocodes the tap into an address in the current dialect's language ("en" if none),
     * forward-geocodes it back to the cell's coordinates, and looks for a saved location at
     * exactly those coordinates. A tap on a cell with no saved location leaves the current markers
     * untouched.
     */
    private fun handleCellClick(latLngLocation: LatLngLocation) {
        val threeWordAddress = W3wSdk.getInstance().reverseGeocode(latLngLocation.latitude, latLngLocation.longitude, W3wSDKModel.currentDialect?.localeLanguageCode() ?: "en")
        if (threeWordAddress == null) return

        val markerLocation = W3wSdk.getInstance().forwardGeocode(threeWordAddress)
        val selectedLocation = locations?.firstOrNull { it.lat == markerLocation.lat && it.lng == markerLocation.lng }

        if (selectedLocation != null) {
            // All markers are replaced by a single grid-level marker for the tapped location.
            markerDrawer?.removeMarkers()

            markersProvider.displayGridLevelMarker(listColor, selectedLocation)?.let { markerInfo ->
                markerDrawer?.createMarker(markerInfo)
                // The provider's list-marker state is cleared before the grid marker is
                // registered, the same order as the grid branch of refreshMarkersAndCellsIfNeeded.
                markersProvider.onMarkersDisplayed(emptyList())
                markersProvider.onGridLevelMarkerDisplayed(markerInfo)
                markerDrawer?.updateMarkerIcon(markerInfo)
            }
        }
    }

    private fun isMapAtGridLevel(): Boolean {
        return mapWrapper?.let { it.zoom >= MapModel.GRID_DRAW_LEVEL } ?: false
    }

    /**
     * Example: if the last zoom was below GRID_DRAW_LEVEL and the new zoom is at or above it, the
     * first clause holds and markers give way to cells. Further moves that stay above the
     * threshold skip the rebuild and only redraw the grid. forceChange rebuilds regardless of
     * zoom.
     */
    private fun refreshMarkersAndCellsIfNeeded(mapWrapper: MapWrapper, forceChange: Boolean = false) {
        val previousZoomLevel = lastKnownZoomLevel
        // Recorded before the comparison so the next call compares against this zoom.
        lastKnownZoomLevel = mapWrapper.zoom

        if (mapWrapper.zoom >= MapModel.GRID_DRAW_LEVEL && previousZoomLevel < MapModel.GRID_DRAW_LEVEL ||
            mapWrapper.zoom < MapModel.GRID_DRAW_LEVEL && previousZoomLevel >= MapModel.GRID_DRAW_LEVEL ||
            previousZoomLevel == -1.0 ||
            forceChange
        ) {
            if (mapWrapper.zoom >= MapModel.GRID_DRAW_LEVEL) {
                markerDrawer?.removeMarkers()
                displaySavedLocationsCells()

                markersProvider.displayGridLevelMarker(listColor)?.let { markerInfo ->
                    markerDrawer?.createMarker(markerInfo)
                    markersProvider.onMarkersDisplayed(emptyList())
                    markersProvider.onGridLevelMarkerDisplayed(markerInfo)
                    markerDrawer?.updateMarkerIcon(markerInfo)
                }
            } else {
                // The camera fits the bounds only when nothing is selected, so zooming back out
                // does not pull the view away from a selected marker.
                displayMarkers(locations, listColor, markersProvider.getSelectedMarker() == null)
            }
        }

        // The grid around the camera target is redrawn on every call, whether or not anything was
        // rebuilt.
        mapDrawer?.draw(
            Position(
                mapWrapper.target.latitude,
                mapWrapper.target.longitude
            )
        )
    }

    /**
     * Each saved location becomes one cell in the list colour; with no locations, the previously
     * set cells are left in place.
     */
    private fun displaySavedLocationsCells() {
        if (locations.isNullOrEmpty()) return

        val gridCells = locations!!.map { location ->
            GridCellInfo(
                latitude = location.lat,
                longitude = location.lng,
                color = listColor
            )
        }
        mapDrawer?.setSpecialPlaces(gridCells)
    }

    /**
     * With a non-empty list, markers are rebuilt and a default is chosen: the highlighted location
     * if one matches, otherwise the northernmost marker. The markers reach the map inside these id
     * helpers, which call createMarker for each entry.
     */
    private fun displayMarkers(
        locations: List<W3WLocationUiModel>?,
        listColor: String = "list_color_00",
        shouldMoveCameraToBounds: Boolean = true
    ) {
        markerDrawer?.removeMarkers()
        var defaultMarkerId: String? = null

        if (locations != null) {
            if (locations.isEmpty()) return

            val markers = markersProvider.displayMarkers(locations, listColor)

            defaultMarkerId = if (highlightedLocation != null) {
                getHighlightedMarkerId(markers)
            } else {
                null
            } ?: getHighestMarkerId(markers)

            markersProvider.onMarkersDisplayed(markers)

            // If fitting the bounds leaves the camera at grid level, the selection is applied and
            // a forced refresh swaps the markers for cells; the return skips the selection at the
            // end.
            if (shouldMoveCameraToBounds) {
                val bounds = markers.map { LatLngLocation(it.location.latitude, it.location.longitude) }
                // Keeps 100dp of padding so markers at the edge of the bounds stay clear of the
                // screen border.
                val padding = DisplayMetricsConverter.convertDpToPixel(100f).toInt()
                mapWrapper?.moveCameraForBounds(bounds, padding)
                val wrapper = mapWrapper
                if (wrapper != null && wrapper.zoom >= MapModel.GRID_DRAW_LEVEL) {
                    val selectedMarkerId = markersProvider.getSelectedMarker()?.id ?: defaultMarkerId
                    selectMarkerForId(selectedMarkerId)
                    refreshMarkersAndCellsIfNeeded(wrapper, true)
                    return
                }
            }

            val wrapper = mapWrapper
            // Matches the tag exactly, unlike getHighlightedMarkerId, which uses contains; the
            // camera recentres there at its current zoom.
            val highlightedMarkerLatLng = getHighlightedMarkerLatLng(markers)
            if (wrapper != null && highlightedMarkerLatLng != null) {
                wrapper.moveCamera(highlightedMarkerLatLng, wrapper.zoom)
            }
        }

        // The provider's existing selection wins over the computed default.
        val selectedMarkerId = markersProvider.getSelectedMarker()?.id ?: defaultMarkerId
        selectMarkerForId(selectedMarkerId)
    }

    /**
     * Only the second element of the pair returned by selectMarker is redrawn here, while
     * onMarkerSelected redraws both; a null id does nothing.
     */
    private fun selectMarkerForId(markerId: String?) {
        if (markerId != null) {
            val selectedMarker = markersProvider.selectMarker(markerId, listColor)
            selectedMarker.second?.let {
                markerDrawer?.updateMarkerIcon(it)
            }
        }

    }

    /**
     * Returns the northernmost marker; -100 is below any valid latitude, so the first marker
     * always takes it, ties keep the earlier marker, and an empty list gives null.
     */
    private fun getHighestMarkerId(markers: List<MarkerInfo>): String? {
        var id: String? = null
        var lastH = -100.0
        markers.forEach {
            markerDrawer?.createMarker(it)
            if (it.location.latitude > lastH) {
                lastH = it.location.latitude
                id = it.id
            }
        }
        return id
    }

    /**
     * The last matching marker wins; every tag is assumed non-null.
     */
    private fun getHighlightedMarkerId(markers: List<MarkerInfo>): String? {
        var id: String? = null
        markers.forEach { markerInfo ->
            markerDrawer?.createMarker(markerInfo)
            if (highlightedLocation != null && markerInfo.tag!!.contains(highlightedLocation!!)) {
                id = markerInfo.id
            }
        }
        return id
    }

    private fun getHighlightedMarkerLatLng(markers: List<MarkerInfo>): LatLngLocation? {
        var location: LatLngLocation? = null
        markers.forEach { markerInfo ->
            if (markerInfo.tag!! == highlightedLocation) {
                location = LatLngLocation(markerInfo.location.latitude, markerInfo.location.longitude)
            }
        }
        return location
    }

    /**
     * At grid level this takes the same path as a tap on the cell; otherwise it selects the marker
     * found at those coordinates, and nothing happens if there is none.
     */
    fun onSelectLocation(location: W3WLocationUiModel) {
        val latLngLocation = LatLngLocation(location.lat, location.lng)

        if (isMapAtGridLevel()) {
            handleCellClick(latLngLocation)
        } else {
            selectMarkerAtLocation(latLngLocation)
        }
    }

    private fun selectMarkerAtLocation(latLngLocation: LatLngLocation) {
        val clickedMarker = markersProvider.findMarkerByLocation(latLngLocation.latitude, latLngLocation.longitude)
        clickedMarker?.let {
            onMarkerSelected(it.id)
        }
    }

    /**
     * The first tap on a marker selects it and redraws the icons that selectMarker returns; a
     * second tap on the selected marker opens it instead.
     */
    private fun onMarkerSelected(id: String) {
        if (markersProvider.isSelectedMarker(id)) {
            openSelectedMarkerOnMainMap()
            return
        }

        val markers = markersProvider.selectMarker(id, listColor)

        markers.first?.let {
            markerDrawer?.updateMarkerIcon(it)
        }

        markers.second?.let {
            markerDrawer?.updateMarkerIcon(it)
        }
    }

    /**
     * Opening is disabled in the link flow; the tag has its address suffix removed so it can match
     * threeWordAddress in on3WAClicked.
     */
    private fun openSelectedMarkerOnMainMap() {
        if (isLinkFlow) return

        val selectedLocation = markersProvider.getSelectedMarker()?.tag!!

        on3WAClicked(selectedLocation.removeThreeWordAddressSuffix())
    }

    /**
     * Markers are cleared before the swap, so old ones disappear even when no redraw follows
     * because the map is not ready.
     */
    override fun refreshLocations(
        locations: MutableList<W3WLocationUiModel>,
        listColor: String,
    ) {
        markerDrawer?.removeMarkers()
        this.locations = locations
        this.listColor = listColor
        if (shouldDisplayMarkers) {
            mapWrapper?.let { refreshMarkersAndCellsIfNeeded(it, true) }
        }
    }

    /**
     * Only stored; it takes effect at the next displayMarkers.
     */
    override fun highlightLocation(locationThreeWordAddress: String) {
        highlightedLocation = locationThreeWordAddress
    }

    /**
     * Cells carry the colour, so at grid level, or before the provider exists, a full forced
     * refresh is needed; below grid level, recolouring the existing marker icons is enough.
     */
    override fun updateColor(listColor: String) {
        this.listColor = listColor
        if (!::markersProvider.isInitialized || lastKnownZoomLevel >= MapModel.GRID_DRAW_LEVEL) {
            mapWrapper?.let { refreshMarkersAndCellsIfNeeded(it, true) }
        } else {
            markersProvider.changeMarkersColor(listColor).forEach { markerDrawer?.updateMarkerIcon(it) }
        }
    }

    /**
     * Inside China the map-type button is disabled, dimmed and reset to the satellite icon, and a
     * satellite map is switched back to normal with isMapNormal kept in step. Outside China the
     * button is re-enabled, but its icon is left unchanged.
     */
    private fun enforceNormalMapIfInChina(position: LatLngLocation) {
        val shouldForceNormal = (mapWrapper != null && !mapWrapper!!.isMapNormal())
        val isWithinChina = ChinaCoordinateUtil.isInChina(position.latitude, position.longitude)

        if (isWithinChina) {
            binding?.mapTypeImageView?.apply {
                setImageDrawable(context?.let {
                    ContextCompat.getDrawable(it, R.drawable.ic_map_satellite_selector)
                })
                isEnabled = false
                alpha = 0.6f
            }
        } else {
            binding?.mapTypeImageView?.apply {
                isEnabled = true
                alpha = 1f
            }
        }

        if (shouldForceNormal && isWithinChina) {
            mapWrapper?.setMapNormal(true)
            isMapNormal = true
        }
    }
}
