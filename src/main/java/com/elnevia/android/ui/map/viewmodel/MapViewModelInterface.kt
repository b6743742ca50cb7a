/*
 * Contract between the map screen and its view model. Four observable streams carry threeword
 * address, location, map and button UI models out to the view. The remaining methods report events
 * back in: map readiness, camera movement, clicks, search results, network, user location, map
 * type and language changes.
 */
package com.elnevia.android.ui.map.viewmodel

import com.elnevia.android.ui.map.SearchResult
import com.elnevia.android.ui.map.bottomsheet.BottomSheetState
import com.elnevia.android.ui.map.uimodels.ButtonsUiModel
import com.elnevia.android.ui.map.uimodels.LocationUiModel
import com.elnevia.android.ui.map.uimodels.MapUiModel
import com.elnevia.android.ui.map.uimodels.ThreeWordAddressUiModel
import com.elnevia.mapconnector.model.LatLngLocation
import com.elnevia.mapgridoverlay.data.MarkerInfo
import io.reactivex.Observable

interface MapViewModelInterface {

    /**
     * These are exposed as Observable, so callers can subscribe but cannot emit through them.
     */
    fun getThreeWordAddressSubject(): Observable<ThreeWordAddressUiModel>

    fun getLocationSubject(): Observable<LocationUiModel>

    fun getMapSubject(): Observable<MapUiModel>

    fun getButtonsSubject(): Observable<ButtonsUiModel>

    fun mapIsReady()

    fun handleSearchResult(searchResult: SearchResult)

    fun setNetworkAvailable(isAvailable: Boolean)

    fun markerClicked(markerInfo: MarkerInfo)

    fun unlockPinClicked()

    fun lockedPinRedrawn()

    fun threeWordsAddressLongClicked()

    fun threeWordsAddressClicked()

    fun cameraMoved()

    fun cameraStartedMoving(isUserAction: Boolean)

    /**
     * Unlike the other camera calls, this one passes the live position and zoom, plus whether the
     * user caused the move.
     */
    fun cameraIsMoving(position: LatLngLocation, zoom: Double, isUserAction: Boolean)

    fun cameraIsIdle()

    fun goToUsersLastLocation()

    fun setUserLocation(userLocation: LatLngLocation)

    fun zoomToGridClicked()

    fun goToMyLocationClicked()

    /**
     * This is a mutable property, so every implementation must provide both a getter and a setter.
     */
    var markersCount: Int

    //Start Deprecated functions
    @Deprecated("This should not be here so don't use it!")
    fun getPosition(): LatLngLocation

    /**
     * Deprecated members still compile for callers but raise a deprecation warning at each use.
     */
    @Deprecated("This should not be here so don't use it!")
    fun getZoom(): Double

    @Deprecated("This should not be here so don't use it!")
    fun isSavedLocation(threeWordAddress: String): Boolean

    @Deprecated("This should not be here so don't use it!")
    fun getCurrentLabel(threeWordAddress: String): String

    @Deprecated("This should not be here so don't use it!")
    fun getThreeWordAddress(): String

    @Deprecated("This should not be here so don't use it!")
    fun isMapNormal(): Boolean
    //End Deprecated functions

    fun changeMapType(isMapNormal: Boolean)

    fun setMapLanguage(mapLanguage: String)

    fun decodeLocationOnMapLanguageChange(mapLanguage: String)

    fun getCurrentLocationSupportsMapTypeChange(): Boolean

    fun onInspectorStateChanged(inspectorState: BottomSheetState)

    fun setDeepLinkHandled()

    fun setUserLocationEnabled(value: Boolean)

    /**
     * Settable property, in addition to the getCurrentLocationSupportsMapTypeChange query above.
     */
    var supportsMapTypeChange: Boolean
}
