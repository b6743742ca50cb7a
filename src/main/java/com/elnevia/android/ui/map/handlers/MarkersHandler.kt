/*
 * Keeps the map's marker state in step with a list of saved places and with one user selection.
 * refreshMarkers compares saved places with displayedMarkers and stores a pending MarkersSnapshot
 * of markers to show, update and remove. The caller reads markersSnapshot, draws it, then passes
 * it to onMarkersSnapshotHandled, which clears the pending snapshot and applies it to
 * displayedMarkers. changeSelectedMarker turns a touched position into an ISelectableMarker and
 * records the deselect and select effects in a MarkerSelectionResult. Every marker is built
 * through createMarker, which writes the shared pinStateProvider.pinLocation before asking
 * pinMarkerDrawer for options.
 */
package com.elnevia.android.ui.map.handlers

import com.elnevia.android.offlinesync.SavedPlaceModel
import com.elnevia.android.ui.map.MapPinAccessibilityHandler
import com.elnevia.android.ui.map.getPinImageForMapType
import com.elnevia.android.ui.map.data.ISelectableMarker
import com.elnevia.android.ui.map.data.MarkerSelectionResult
import com.elnevia.android.ui.map.data.SavedMarker
import com.elnevia.android.ui.map.data.UnsavedMarker
import com.elnevia.android.utils.ObjectAdaptors
import com.elnevia.android.utils.PinImageProvider
import com.elnevia.android.utils.extensions.removeIfCondition
import com.elnevia.mapconnector.model.LatLngLocation
import com.elnevia.mapgridoverlay.data.MarkerInfo
import com.elnevia.mapgridoverlay.data.MarkersSnapshot
import com.elnevia.mapgridoverlay.data.Position
import com.elnevia.pinhandler.PinImageKey
import com.elnevia.pinhandler.api.PinMarkerDrawer
import com.elnevia.pinhandler.api.PinStateProvider
import com.elnevia.pinhandler.model.PinLocation
import com.elnevia.realmmodule.model.LocationListsUtils
import com.elnevia.sdkwrapper.interfaces.SdkInterface
import java.util.UUID

/**
 * Label for markers made from a map touch, and the fallback label when a touched position matches
 * no saved place.
 */
private const val LABEL_MAP_TOUCH = "MapTouch"

/**
 * Handles all marker-related state for the map.
 */
class MarkersHandler(
    private val pinStateProvider: PinStateProvider,
    private val pinMarkerDrawer: PinMarkerDrawer,
    private val pinImageProvider: PinImageProvider,
    private val sdkInterface: SdkInterface,
    private val mapPinAccessibilityHandler: MapPinAccessibilityHandler
) {
    /**
     * The current selection, or null when nothing is selected. It is replaced by
     * changeSelectedMarker, and also by createSavedLocationMarker when a refresh rebuilds the
     * selected saved marker.
     */
    private var currentSelection: ISelectableMarker? = null
    /**
     * Height of the SELECTED_CART icon, read once at construction; it stays 0 if the drawer
     * returns no icon.
     */
    var selectedMarkerHeight = 0
        private set
    /**
     * The last list given to refreshMarkers, which isSavedLocation, createMapTouchMarker and the
     * markersSnapshot getter all read.
     */
    private var savedPlacesNew: List<SavedPlaceModel> = listOf()
    /**
     * Markers the map has reported as drawn. onMarkersDisplayed matches them by id, while refresh,
     * update and removeMarker match them by location.
     */
    val displayedMarkers: MutableList<MarkerInfo> = mutableListOf()
    /**
     * Filled only by redrawSelectedMarkerIcon, so it holds at most the selected marker.
     */
    val updatedMarkers: MutableList<MarkerInfo> = mutableListOf()
    private var _markersSnapshot = MarkersSnapshot()

    private val markerIconProvider = MarkerIconProvider()

    /**
     * Pin view holders are installed before any icon or options request, so selectedMarkerHeight
     * is set from the start.
     */
    init {
        setPinViewHolders()
    }

    fun onMarkersColorMapChanged(newListColorMap: Map<Long, String>) {
        markerIconProvider.onMarkersColorMapChanged(newListColorMap)
    }

    /**
     * Each saved place gets a fresh marker, which is matched with a displayed marker at the same
     * exact position. For example, a matched marker whose bitmapId differs takes the new bitmap
     * and goes to markersToUpdate, and if it is also not visible it goes to markersToDisplay too,
     * so one marker can be in both lists. An unmatched place adds its new marker to
     * markersToDisplay.
     */
    fun refreshMarkers(savedLocations: List<SavedPlaceModel>) {
        savedPlacesNew = savedLocations
        val markersToDisplay: MutableList<MarkerInfo> = mutableListOf()
        val markersToUpdate: MutableList<MarkerInfo> = mutableListOf()

        savedPlacesNew.forEach { savedLocation ->
            val position = Position(savedLocation.lat, savedLocation.lng)
            val newMarker = createSavedLocationMarker(
                savedLocation = savedLocation
            )

            val existingMarker = displayedMarkers.firstOrNull { it.location == position }
            existingMarker?.apply {
                if (this.bitmapId != newMarker.bitmapId) {
                    // The existing object is changed in place, so it keeps its id and the map can
                    // match it.
                    this.markerBitmap = newMarker.markerBitmap
                    markersToUpdate.add(this)
                }
                if (!this.visible) {
                    markersToDisplay.add(this)
                }
            } ?: run {
                markersToDisplay.add(newMarker)
            }
        }

        // Removal is by id of displayed markers whose position no longer equals any saved place's
        // lat and lng exactly.
        val markersToRemove = displayedMarkers.filter { !isSavedLocation(it.location) }.map { it.id }

        // Replaces any snapshot not yet handled instead of merging with it.
        _markersSnapshot = MarkersSnapshot(
            markersToDisplay = markersToDisplay,
            markersToUpdate = markersToUpdate,
            markersToRemove = markersToRemove
        )
    }

    /**
     * Reading has a side effect: while displayedMarkers is empty or holds any hidden marker, each
     * read rebuilds the snapshot from savedPlacesNew.
     */
    val markersSnapshot: MarkersSnapshot
        get() {
            if(!areAllMarkersDrawn()) {
                refreshMarkers(savedPlacesNew)
            }
            return _markersSnapshot
        }

    private fun areAllMarkersDrawn(): Boolean {
        // An empty list counts as not drawn, so the first read before anything is displayed always
        // refreshes.
        return displayedMarkers.isNotEmpty() && displayedMarkers.all { it.visible }
    }

    private fun isSelectedLocation(position: Position): Boolean {
        return currentSelection?.markerInfo?.location == position
    }

    private fun isSavedLocation(position: Position): Boolean {
        return savedPlacesNew.any { it.lat == position.latitude && it.lng == position.longitude }
    }

    /**
     * A known id is marked visible and takes the incoming bitmap. An unknown id is flagged visible
     * and appended.
     */
    fun onMarkersDisplayed(markers: List<MarkerInfo>) {
        markers.forEach { markerToDisplay ->
            displayedMarkers.firstOrNull { it.id == markerToDisplay.id }?.apply {
                this.visible = true
                this.markerBitmap = markerToDisplay.markerBitmap
            } ?: run {
                markerToDisplay.visible = true
                displayedMarkers.add(markerToDisplay)
            }
        }
    }

    /**
     * Updates match displayed markers by location through updateMarkerIcon, not by id.
     */
    private fun onMarkersUpdated(markers: List<MarkerInfo>) {
        markers.forEach { markerToUpdate ->
            updateMarkerIcon(markerToUpdate)
        }
    }

    /**
     * The pending snapshot is cleared first. Removals are applied before displays and updates, so
     * a later update cannot match a marker that was just removed.
     */
    fun onMarkersSnapshotHandled(snapshot: MarkersSnapshot) {
        _markersSnapshot = MarkersSnapshot()
        onMarkersRemoved(snapshot.markersToRemove)
        onMarkersDisplayed(snapshot.markersToDisplay)
        onMarkersUpdated(snapshot.markersToUpdate)
    }

    fun onMarkersRemoved(markerIds: List<String>) {
        displayedMarkers.removeIfCondition { markerIds.contains(it.id) }
    }

    /**
     * The selection is dropped only at grid level; otherwise it survives removal of its marker.
     */
    fun onSelectedMarkerRemoved(isMapAtGridLevel: Boolean) {
        if(isMapAtGridLevel) {
            currentSelection = null
        }
    }

    /**
     * After the color mode changes, the selected marker gets an icon for the new map type and is
     * queued in updatedMarkers.
     */
    fun mapTypeChanged(isMapNormal: Boolean) {
        pinStateProvider.setMapNormal(isMapNormal)
        redrawSelectedMarkerIcon()
    }

    fun darkModeChanged(isDarkMode: Boolean) {
        pinStateProvider.isDarkMode = isDarkMode
    }

    private fun setPinViewHolders() {
        val holders = pinImageProvider.getMarkersViewHolders()
        pinMarkerDrawer.setPinViewHolders(holders)
        val selectedCart = pinMarkerDrawer.getMarkerIcon(PinImageKey.SELECTED_CART.ordinal)
        selectedMarkerHeight = selectedCart?.height ?: 0
    }

    /**
     * If the touched position resolves to a marker with the same location and bitmapId as a
     * displayed current selection, an empty result is returned and nothing changes. Otherwise the
     * old selection is deselected before the new one is selected, both into one result. If no
     * marker can be made, the old one is deselected and the selection becomes null.
     */
    fun changeSelectedMarker(position: Position) : MarkerSelectionResult {
        val newMarker = getMarkerAtPosition(position)
        val newMarkerInfo = newMarker?.markerInfo
        val markerInfo = currentSelection?.markerInfo
        if (newMarkerInfo != null && markerInfo != null && markerInfo.isDisplayed) {
            val isSameMarker = newMarkerInfo.location == markerInfo.location && newMarkerInfo.bitmapId == markerInfo.bitmapId
            if (isSameMarker) {
                return MarkerSelectionResult() // No change needed
            }
        }

        val result = MarkerSelectionResult()
        currentSelection?.deselect(result)
        currentSelection = newMarker
        newMarker?.select(result)

        return result
    }
    
    /**
     * A saved position gets a SavedMarker, whose label comes from the saved place whose
     * threeWordAddress equals the marker's tag. Any other position gets an UnsavedMarker, or null
     * when createMapTouchMarker returns null.
     */
    private fun getMarkerAtPosition(position: Position): ISelectableMarker? {
        val savedMarker = getSavedMarkerForPosition(position)
        if (savedMarker != null) {
            val label = savedPlacesNew.firstOrNull { 
                it.threeWordAddress == savedMarker.tag 
            }?.label
            
            return SavedMarker(savedMarker, markerIconProvider, pinMarkerDrawer, mapPinAccessibilityHandler, label)
        }

        val unsavedMarker = createMapTouchMarker(position.latitude, position.longitude)
        return unsavedMarker?.let { UnsavedMarker(it) }
    }

    /**
     * Builds an unselected marker with an empty address and a random id, using the
     * unsaved-selected image for the current map color.
     */
    fun createMarkerAtLocation(location: LatLngLocation) : MarkerInfo {
        val pinImageKey = PinImageKey.getUnsavedSelected(
            pinStateProvider.isNormalMapColor()
        )
        val markerId = UUID.randomUUID().toString()

        return this.createMarker(
            w3wAddress = "",
            label = LABEL_MAP_TOUCH, 
            pinImageKey = pinImageKey,
            latLng = location,
            isSelectedLocation = false,
            markerId = markerId
        )
    }

    fun removeMarker(position: Position) {
        displayedMarkers.removeIfCondition { it.location == position }
    }

    fun deselectMarker() : MarkerSelectionResult {
        val result = MarkerSelectionResult()
        currentSelection?.deselect(result)
        return result
    }

    /**
     * Image choice: a place in more than one list uses the favourites color, a place in exactly
     * one list uses that list's selected key, a saved place in no list uses SAVED_COLOR_00, and an
     * unsaved position uses the unsaved-selected key. An unsaved position takes its address from
     * reverse geocoding in the map language, and a null result makes the whole call return null.
     */
    private fun createMapTouchMarker(latitude: Double, longitude: Double) : MarkerInfo? {
        val savedLocation = savedPlacesNew.firstOrNull { it.lat == latitude && it.lng == longitude }

        val pinImageKey = savedLocation?.let {
            if (savedLocation.listIds.size > 1) markerIconProvider.getPinImageKeyByColor(
                LocationListsUtils.favouritesColor, true)
            else if (savedLocation.listIds.size == 1) markerIconProvider.getSelectedMarkerPinImageKey(savedLocation.listIds.first().toLong())
            else PinImageKey.SAVED_COLOR_00
        } ?: PinImageKey.getUnsavedSelected(pinStateProvider.isNormalMapColor())

        val w3w = savedLocation?.threeWordAddress ?: sdkInterface.reverseGeocodeWithError(
            latitude,
            longitude,
            sdkInterface.getMapLanguage()
        ) ?: return null

        val label = savedLocation?.label ?: LABEL_MAP_TOUCH

        // A saved place reuses its id, so the marker matches the one already displayed. A touch
        // gets a new random id.
        val id = savedLocation?.id ?: UUID.randomUUID().toString()

        return this.createMarker(
            w3wAddress = w3w,
            label = label,
            pinImageKey = pinImageKey,
            latLng = LatLngLocation(latitude, longitude),
            isSelectedLocation = true,
            markerId = id
        )
    }

    /**
     * Whether the place is the current selection is checked first, so its marker is built with the
     * selected image and flag.
     */
    private fun createSavedLocationMarker(savedLocation: SavedPlaceModel) : MarkerInfo {
        val isSelectedLocation = isSelectedLocation(Position(savedLocation.lat, savedLocation.lng))
        val pinImageKey = markerIconProvider.getPinImageKeyForListIds(savedLocation.listIds, isSelectedLocation)
        val markerInfo = this.createMarker(
            w3wAddress = savedLocation.threeWordAddress,
            label = savedLocation.label,
            pinImageKey = pinImageKey,
            latLng = LatLngLocation(savedLocation.lat, savedLocation.lng),
            isSelectedLocation = isSelectedLocation,
            markerId = savedLocation.id ?: UUID.randomUUID().toString()
        )

        if(isSelectedLocation && currentSelection is SavedMarker) {
            // Point the current selection at the newly created marker
            val currentSelectedPosition = (currentSelection as? SavedMarker)?.markerInfo?.location

            // Swapping in a wrapper around the new MarkerInfo keeps the selection on the object
            // that the snapshot will draw.
            if (currentSelectedPosition == markerInfo.location) {
                currentSelection = SavedMarker(
                    markerInfo,
                    markerIconProvider,
                    pinMarkerDrawer,
                    mapPinAccessibilityHandler,
                    savedLocation.label
                )
            }
        }
        return markerInfo
    }

    /**
     * Each build overwrites the shared pinLocation with its own position before the options are
     * requested.
     */
    private fun createMarker(w3wAddress: String?, label :String?, pinImageKey: PinImageKey, latLng: LatLngLocation, isSelectedLocation: Boolean, markerId: String) : MarkerInfo {
        pinStateProvider.pinLocation =
            PinLocation(latLng.latitude, latLng.longitude)

        val markerOptions = pinMarkerDrawer.getMarkerOptions(
            pinImageKey.ordinal,
            label,
            w3wAddress,
            isSelectedLocation
        )
        return ObjectAdaptors.transformToMarkerConfigurationV4(
            markerId,
            markerOptions,
            pinImageKey,
            isSelectedLocation,
            mapPinAccessibilityHandler
        )
    }

    /**
     * Returns without change when nothing is selected or no image key exists for the current map
     * type.
     */
    private fun redrawSelectedMarkerIcon() {
        val selectedMarkerInfo = currentSelection?.markerInfo ?: return
        val pinImageKey = selectedMarkerInfo.getPinImageForMapType(pinStateProvider.isNormalMapColor()) ?: return
        val newIcon = pinMarkerDrawer.getMarkerIcon(pinImageKey.ordinal)
        selectedMarkerInfo.apply {
            markerBitmap = ObjectAdaptors.transformToMarkerBitmap(newIcon, pinImageKey)
            yAnchor = pinMarkerDrawer.getMarkerAnchorY(pinImageKey.ordinal)
        }

        updatedMarkers.clear()
        updatedMarkers.add(selectedMarkerInfo)
    }

    /**
     * The selection is checked first because a touch marker for an unsaved position is never added
     * to displayedMarkers.
     */
    fun findMarkerById(id: String): MarkerInfo? {
        if (id == currentSelection?.markerInfo?.id) {
            return currentSelection?.markerInfo
        }
        return displayedMarkers.firstOrNull { it.id == id }
    }

    /**
     * Returns the displayed marker at a saved position if there is one; otherwise it builds one
     * through createMapTouchMarker.
     */
    private fun getSavedMarkerForPosition(position: Position): MarkerInfo? {
        if(!isSavedLocation(position)) return null

        val existingMarker = displayedMarkers.firstOrNull { it.location == position }

        return existingMarker ?: createMapTouchMarker(position.latitude, position.longitude)
    }

    /**
     * Unlike resetMarkers, this also clears the selection.
     */
    fun reset() {
        resetMarkers()
        currentSelection = null
    }

    fun resetMarkers() {
        displayedMarkers.clear()
        updatedMarkers.clear()
        _markersSnapshot = MarkersSnapshot()
    }

    /**
     * Only the bitmap of the displayed marker at the same location is copied; the id and
     * visibility stay as they were.
     */
    fun updateMarkerIcon(selectedMarker: MarkerInfo) {
        displayedMarkers.firstOrNull { it.location == selectedMarker.location }?.apply {
            this.markerBitmap = selectedMarker.markerBitmap
        }
    }

    fun onSelectedMarkerDisplayed() {
        currentSelection?.markerInfo?.visible = true
    }

}
