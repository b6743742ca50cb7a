/*
 * Loads the signed-in user's search history from the API and turns each entry into a
 * W3WLocationUiModel for the receiver given in onInit. It can also save new addresses to that
 * history and clear it. The init block builds three API callbacks once, and every request reuses
 * them; their success handlers feed historyList, the only cache the class keeps.
 * setCurrentLocation must run before any fetch, because retrieveSearchHistoryItems returns early
 * until it has, and each item's distance and subtitle are measured from that location. A
 * successful save starts a fresh fetch, so the delivered list follows the server.
 */
package com.elnevia.android.ui.map.viewmodel.presenter

import android.text.TextUtils
import com.elnevia.android.ui.main.uimodels.NearestLocationUiModel
import com.elnevia.android.ui.main.uimodels.W3WLocationUiModel
import com.elnevia.android.ui.search.adapter.LocationFormatter
import com.elnevia.android.ui.settingsmodule.SettingsModuleInterface
import com.elnevia.core.types.geometry.W3WCoordinates
import com.elnevia.corecomponent.usermanager.UserManager
import com.elnevia.domain.session.SessionManager
import com.elnevia.networkmodule.ApiInterface
import com.elnevia.networkmodule.LogoutCallback
import com.elnevia.networkmodule.SearchHistoryResponse
import com.elnevia.networkmodule.body.SaveToHistoryBody
import com.elnevia.networkmodule.model.SearchHistoryItem
import com.elnevia.networkmodule.model.W3WApiResponse
import com.elnevia.realmmodule.LocationRealm
import com.elnevia.realmmodule.LocationRealmService
import com.elnevia.realmmodule.util.removeThreeWordAddressSuffix
import com.elnevia.realmmodule.util.roundToDecimals
import com.elnevia.sdkwrapper.interfaces.SdkInterface
import com.elnevia.sdkwrapper.model.LatLng
import com.elnevia.usermanagement.utils.AbstractCallbackInterface
import com.fenrera.resources.AppConstants
import io.realm.RealmList
import java.util.Date

/**
 * Implements LogoutCallback and passes itself to each API callback; onLogoutDetected hands the
 * logout to sessionManager.
 */
class HistoryPresenter(
    private val userManager: UserManager,
    private val sessionManager: SessionManager,
    private val apiInterface: ApiInterface,
    private val sdkInterface: SdkInterface,
    private val settingsModule: SettingsModuleInterface,
    private val locationRealmService: LocationRealmService,
) : LogoutCallback {

    /**
     * Assigned once in init and shared by every history fetch, whether it is started by onInit, by
     * a successful save or by a direct call.
     */
    private lateinit var getSearchHistoryCallback: AbstractCallbackInterface<SearchHistoryResponse>
    private lateinit var saveToSearchHistoryCallback: AbstractCallbackInterface<W3WApiResponse>
    private lateinit var deleteSearchHistoryCallback: AbstractCallbackInterface<W3WApiResponse>
    private var onGetHistoryCallback: ((List<W3WLocationUiModel>) -> Unit)? = null
    private var onDeleteHistoryCallback: (() -> Unit)? = null
    /**
     * Holds the last successful fetch, cleared and refilled on each success.
     * isAddressInRecentSearchHistory checks it, so a repeat save is only caught against entries
     * already fetched.
     */
    private val historyList: MutableList<W3WLocationUiModel> = mutableListOf()
    /**
     * Stays unset until setCurrentLocation runs. retrieveSearchHistoryItems checks isInitialized,
     * so no item is converted before it has a value.
     */
    private lateinit var currentLocation: W3WCoordinates

    /**
     * Builds the callbacks before any public method can pass them to the API, since reading an
     * unassigned lateinit field throws.
     */
    init {
        initGetHistoryCallback()
        initSaveToHistoryCallback()
        initDeleteHistoryCallback()
    }

    override fun onLogoutDetected() {
        sessionManager.logout()
    }

    /**
     * Starts a fetch and then stores both receivers; the result comes back through
     * getSearchHistoryCallback, which reads onGetHistoryCallback on success.
     */
    fun onInit(getSearchHistoryCallback: (List<W3WLocationUiModel>) -> Unit, deleteSearchHistoryCallback: () -> Unit) {
        retrieveSearchHistoryItems()
        onGetHistoryCallback = getSearchHistoryCallback
        onDeleteHistoryCallback = deleteSearchHistoryCallback
    }

    fun setCurrentLocation(currentLocation: W3WCoordinates) {
        this.currentLocation = currentLocation
    }

    /**
     * Sends a request only when the address is non-null, a user is signed in and the address is
     * not already in historyList. Email and auth token are asserted non-null, and the address
     * fills both string values of the body. On success the history is fetched again.
     */
    fun saveAddressToHistory(threeWordAddress: String?) {
        if (threeWordAddress != null && userManager.user != null && !isAddressInRecentSearchHistory(
                threeWordAddress
            )
        ) {
            val saveToHistoryBody = SaveToHistoryBody(userManager.user!!.email!!, threeWordAddress, threeWordAddress)
            apiInterface.saveToSearchHistory(
                userManager.user!!.authToken!!, saveToHistoryBody, saveToSearchHistoryCallback
            )
        }
    }

    /**
     * Does nothing without a signed-in user holding an auth token. On success only
     * onDeleteHistoryCallback runs, and historyList keeps its entries.
     */
    fun deleteHistory() {
        userManager.user?.authToken?.let {
            apiInterface.deleteSearchHistory(it, deleteSearchHistoryCallback)
        }
    }

    private fun initGetHistoryCallback() {
        getSearchHistoryCallback = object : AbstractCallbackInterface<SearchHistoryResponse>(this@HistoryPresenter) {
            // Each success updates the user's history timestamp and empties historyList first.
            // Items that cannot be converted are skipped. The receiver is only called when the
            // response holds at least one item, so an empty or missing list clears the cache
            // without notifying anyone.
            override fun success(response: SearchHistoryResponse?) {
                userManager.updateSearchHistoryTimestamp()
                historyList.clear()
                response?.searchHistoryItems?.let { items ->
                    if (items.isNotEmpty()) {
                        items.forEach { item ->
                            createNewLocationItemFromHistory(item!!)?.let { locationUiModel ->
                                historyList.add(locationUiModel)
                            }
                        }
                        // Passes historyList itself, so the next successful fetch clears and
                        // refills the very list the receiver holds.
                        onGetHistoryCallback?.invoke(historyList)
                    }
                }
            }
        }
    }

    private fun initSaveToHistoryCallback() {
        saveToSearchHistoryCallback = object : AbstractCallbackInterface<W3WApiResponse>(this@HistoryPresenter) {
            override fun success(response: W3WApiResponse?) {
                retrieveSearchHistoryItems()
            }
        }
    }

    private fun initDeleteHistoryCallback() {
        deleteSearchHistoryCallback = object : AbstractCallbackInterface<W3WApiResponse>(this@HistoryPresenter) {
            override fun success(response: W3WApiResponse?) {
                onDeleteHistoryCallback?.invoke()
            }
        }
    }

    /**
     * Uses an exact, case-sensitive match against each cached threeWordAddress and returns false
     * when the cache is empty.
     */
    private fun isAddressInRecentSearchHistory(threeWordAddress: String): Boolean {
        if (historyList.isNotEmpty()) {
            historyList.forEach {
                if (it.threeWordAddress == threeWordAddress) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Returns null, which drops the item, when it lacks coordinates and either its result string
     * is null or forward geocoding that string gives null. Otherwise it takes label, id and type
     * from a locally stored location at those coordinates, defaulting to "", "0" and 0.
     */
    private fun createNewLocationItemFromHistory(item: SearchHistoryItem): W3WLocationUiModel? {
        val coordinates: W3WCoordinates
        val threeWordAddress: String?
        if (item.lat == null || item.lng == null) {
            threeWordAddress = item.result ?: return null
            coordinates = sdkInterface.forwardGeocodeWithError(threeWordAddress)?.let {
                W3WCoordinates(it.lat, it.lng)
            } ?: return null
        } else {
            coordinates = W3WCoordinates(
                item.lat!!,
                item.lng!!
            )
            threeWordAddress = item.result
        }

        val result = locationRealmService.getLocationByCoordinates(coordinates.lat, coordinates.lng)
        val savedLabel = result?.label ?: ""
        val id = result?.id ?: "0"
        val locationType = result?.locationType ?: 0
        // A null or empty language code falls back to the map language from settings.
        val language = item.languageCode.let {
            if (TextUtils.isEmpty(
                    it
                )
            ) settingsModule.mapLanguage else it
        }
        // Stamped with the current time, zero for both Long values and no list ids, with
        // coordinates passed through roundToDecimals(6); the result is asserted non-null.
        return convertToLocationUiModel(LocationRealm.newInstance(
            threeWordAddress,
            savedLabel,
            item.nearestLocation,
            item.countryCode,
            locationType,
            language,
            Date(),
            coordinates.lat.roundToDecimals(6),
            coordinates.lng.roundToDecimals(6),
            id,
            0L,
            0L,
            RealmList()
        )!!)
    }

    /**
     * An empty id becomes 0L, a missing address falls back to the three word address with
     * removeThreeWordAddressSuffix applied, and a missing label becomes empty. Every history item
     * is marked as a saved location.
     */
    private fun convertToLocationUiModel(result: LocationRealm): W3WLocationUiModel {
        val id = if (TextUtils.isEmpty(result.id)) 0L else result.id.toLong()
        val threeWordAddress = result.threeWordAddress
        val address = result.address ?: result.threeWordAddress.removeThreeWordAddressSuffix()
        val label = result.label ?: ""
        val lat = result.lat
        val lng = result.lng
        val countryCode = result.countryCode
        val distance = getDistance(result.threeWordAddress)
        val nearestPlace = getSubtitle(result)
        val language = result.language
        val order = result.order
        val createdAt = result.createdAt
        val listIds = result.listIds.toList()

        return W3WLocationUiModel(
            id,
            threeWordAddress,
            address,
            label,
            0.0,
            lat,
            lng,
            countryCode,
            distance,
            nearestPlace,
            isSavedLocation = true,
            language,
            order,
            createdAt,
            listIds
        )
    }

    /**
     * Forward geocodes the address and divides the SDK distance to currentLocation by 1,000, so
     * 2,500 becomes 2.5.
     */
    private fun getDistance(threeWordAddress: String): Double {
        val position = sdkInterface.forwardGeocode(threeWordAddress)
        return sdkInterface.getDistance(position, LatLng(currentLocation.lat, currentLocation.lng)) / 1_000.0
    }

    /**
     * Uses the formatter's nearest-place model when the stored nearest place is non-empty;
     * otherwise it builds a model holding only the distance from currentLocation.
     */
    private fun getSubtitle(result: LocationRealm): NearestLocationUiModel {
        return if (!result.nearestPlace.isNullOrEmpty()) {
            LocationFormatter.getNearestPlace(currentLocation, result)
        } else {
            val distance = LocationFormatter.getDistance(currentLocation, result.threeWordAddress)
            NearestLocationUiModel(distanceToLocation = distance)
        }
    }

    /**
     * Returns silently when there is no user, when the user lacks an email or auth token, or when
     * setCurrentLocation has not run yet. Page and page size come from AppConstants.
     */
    fun retrieveSearchHistoryItems() {
        userManager.user?.let {
            if (it.email == null || it.authToken == null || !::currentLocation.isInitialized) {
                return
            }
            apiInterface.getSearchHistory(
                it.email!!, it.authToken!!, AppConstants.Api.SEARCH_HISTORY_PAGE_TO_QUERY, AppConstants.Api.SEARCH_HISTORY_ITEMS, getSearchHistoryCallback
            )
        }
    }
}
