/*
 * Backs the screen for one saved-locations list. It loads the list's locations from the local
 * Realm store, turns them into UI models, sorts them and publishes them through LiveData. It also
 * handles renaming, recolouring, deleting, sharing, copying and CSV export of that list.
 * setListData must run first: listTitle is lateinit, and listId stays 0 until then, which makes
 * several methods return early. Local edits are written to Realm together with queued request
 * records for the offline sync manager, while share and copy actions call the API directly and
 * need network and an auth token. Map navigation and the limit dialog go through the effect
 * StateFlow, which the view clears by sending EffectConsumed.
 */
package com.elnevia.android.ui.main.savedLocations

import android.net.Uri
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.elnevia.analyticsconnector.AnalyticsEvents
import com.elnevia.android.R
import com.elnevia.android.offlinesync.ListsAndLocationsSyncHelper
import com.elnevia.android.offlinesync.OfflineSyncManager
import com.elnevia.android.systemconfig.network.NetworkStatusTracker
import com.elnevia.android.ui.main.savedLocations.model.ListHeaderModel
import com.elnevia.android.ui.main.savedLocations.model.SendCopyModel
import com.elnevia.android.ui.main.savedLocations.model.ShareListModel
import com.elnevia.android.ui.main.uimodels.NearestLocationUiModel
import com.elnevia.android.ui.main.uimodels.ShareLocationEvent
import com.elnevia.android.ui.main.uimodels.W3WLocationUiModel
import com.elnevia.android.ui.map.LocationNoteHandler
import com.elnevia.android.ui.map.handlers.LocationTypeProvider
import com.elnevia.android.ui.search.adapter.LocationFormatter
import com.elnevia.android.ui.shared.model.MergeListType
import com.elnevia.android.ui.viewModel.BaseViewModel
import com.elnevia.android.utils.CrashlyticsLogger
import com.elnevia.android.utils.export.CsvExportManager
import com.elnevia.android.utils.network.ApiCallbackInterface
import com.elnevia.core.designsystem.utils.UiText
import com.elnevia.core.designsystem.utils.W3WListColorUtils
import com.elnevia.core.types.geometry.W3WCoordinates
import com.elnevia.corecomponent.usermanager.UserManager
import com.elnevia.domain.usecase.CheckSavedLocationExceedLimitUseCase
import com.elnevia.domain.usecase.ObserveUserTierUseCase
import com.elnevia.feature.mapview.navigation.MapViewParam
import com.elnevia.feature.mapview.navigation.MarkerSource
import com.elnevia.networkmodule.ApiInterface
import com.elnevia.networkmodule.savedLocations.SavedLocationRemote
import com.elnevia.networkmodule.sharedlists.CreateShareLocationListBody
import com.elnevia.networkmodule.sharedlists.CreateSharedListResponse
import com.elnevia.networkmodule.sharedlists.MakeSharedCopyBody
import com.elnevia.networkmodule.sharedlists.MakeSharedCopyResponse
import com.elnevia.networkmodule.sharedlists.SendListCopyResponse
import com.elnevia.realmmodule.LocationRealm
import com.elnevia.realmmodule.LocationRealmService
import com.elnevia.realmmodule.listsRequest.ListsRequestRealmService
import com.elnevia.realmmodule.locationsLists.LocationsListsRealm
import com.elnevia.realmmodule.locationsLists.LocationsListsRealmService
import com.elnevia.realmmodule.model.ListColorUiModel
import com.elnevia.realmmodule.model.ListType
import com.elnevia.realmmodule.model.LocationListsUtils
import com.elnevia.realmmodule.model.LocationsListUiModel
import com.elnevia.realmmodule.request.RequestRealmService
import com.elnevia.realmmodule.util.removeThreeWordAddressSuffix
import com.elnevia.sdkwrapper.W3wSdk
import com.elnevia.sdkwrapper.WordsUtils
import com.elnevia.sdkwrapper.model.LatLng
import io.reactivex.disposables.Disposable
import io.realm.RealmList
import java.util.Locale
import javax.inject.Inject
import javax.inject.Named
import kotlin.math.abs
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SavedLocationsViewModel @Inject constructor(
    private val analyticsProvider: AnalyticsEvents,
    private val locationRealmService: LocationRealmService,
    private val locationRequestService: RequestRealmService,
    private val locationsListsRealmService: LocationsListsRealmService,
    private val locationsListsRequestRealmService: ListsRequestRealmService,
    private val listsAndLocationsSyncHelper: ListsAndLocationsSyncHelper,
    private val userManager: UserManager,
    private val offlineSyncManager: OfflineSyncManager,
    private val locationTypeProvider: LocationTypeProvider,
    private val csvExportManager: CsvExportManager,
    private val observeUserTierUseCase: ObserveUserTierUseCase,
    private val checkSavedLocationExceedLimitUseCase: CheckSavedLocationExceedLimitUseCase,
    networkStatusTracker: NetworkStatusTracker,
    @param:Named("DefaultW3WApiImplementation") private val apiInterface: ApiInterface
) : BaseViewModel(networkStatusTracker) {

    /**
     * Id of the list on screen. 0 means setListData has not run, and fetchSavedLocations,
     * removeLocationsList and updateLocationsListName return at once in that case.
     */
    private var listId = 0L
    /**
     * Set by setListData and updateLocationsListName. Reading it earlier throws
     * UninitializedPropertyAccessException, so onRenameClicked, onExportListToCsv and the share
     * and copy flows depend on setListData having run.
     */
    private lateinit var listTitle: String
    private var shareType: String? = null
    /**
     * Starts at 0L rather than null, so logViewSwitchEvent logs even before setListData supplies a
     * value. onShareOffClicked overwrites it with the id returned by the server.
     */
    private var sharedListId: Long? = 0L
    private var createdBy: String = ""
    /**
     * Sort mode, compared in sortFetchedLocations against the LocationsListsRealm sort constants.
     * Any value matching none of them sorts by order.
     */
    private var sortBy = 0
    private var isSharedList = false
    private var isFavouriteList = false
    private var listColor: String? = null
    private var savedLocationsDisposable: Disposable? = null
    private var localSavedLocationsDisposable: Disposable? = null
    private var currentLocation: W3WCoordinates? = null
    private var selectedThreeWordAddress: String? = null
    /**
     * Holds the sorted list shown on screen. fetchSavedLocations posts to it only when the new
     * list differs, and sortSavedLocations resorts whatever it currently holds.
     */
    internal val savedLocationsLiveData = MutableLiveData<List<W3WLocationUiModel>>()
    private val openEditNameLiveData = MutableLiveData<String>()
    private val closeScreenLiveData = MutableLiveData<Boolean>()
    private val closeScreenCopyLiveData = MutableLiveData<LocationsListUiModel?>()
    private val requireListNameLiveData = MutableLiveData<String>()
    private val requireMergeConfirmationLiveData = MutableLiveData<Boolean>()
    private val showLoadingLiveData = MutableLiveData<Boolean>()
    private val updateTitleLiveData = MutableLiveData<String>()
    private val openEditLocationNoteLiveData = MutableLiveData<String>()
    private val shareLocationLiveData = MutableLiveData<ShareLocationEvent>()
    private val changeListsLiveData = MutableLiveData<Pair<String, Long>>()
    private val exportToCsvLiveData = MutableLiveData<Uri?>()
    private val shareListLiveData = MutableLiveData<ShareListModel>()
    private val forwardShareListLiveData = MutableLiveData<Triple<String, String, Long>>()
    private val shareViewStateLiveData = MutableLiveData<ListHeaderModel>()
    private val showOfflineLayoutLiveData = MutableLiveData<Boolean>()
    private val sendSavedLocationsListCopyLink = MutableLiveData<SendCopyModel?>()

    /**
     * Mirrors the user tier flow collected in init. It is written with value rather than postValue
     * because the collection runs in viewModelScope.
     */
    internal val isProUserLiveData = MutableLiveData<Boolean>()

    /**
     * Keeps the last effect until the view sends Intent.EffectConsumed, which resets it to null. A
     * StateFlow does not re-emit a value equal to the one it holds, so without that reset a
     * repeated equal effect would not reach the view.
     */
    private val _effect = MutableStateFlow<Effect?>(null)
    val effect = _effect.asStateFlow()

    /**
     * Given as distanceToFocus to every location built in fetchSavedLocations.
     */
    private val defaultNoFocus = -1.0
    /**
     * Prefix to which a shared list id or a copy id is appended to build the link posted by
     * onShareListClicked and sendSavedLocationsListCopy.
     */
    private val sendLocationsListCopyLink = "https://lists.example/list/"

    /**
     * Holds color, location count and chosen title for the copy flow. setupSharedListModel fills
     * the first two from Realm, onNewListNameAdded fills the third, and saveSharedListToAccount
     * reads all three.
     */
    private var sharedListLocationsModel: Triple<String, Int, String>? = Triple("", 0, "")
    /**
     * Snapshot of all lists, taken in init and not reassigned anywhere else in this class.
     * onNewListNameAdded searches it for a name clash.
     */
    private var locationsLists = listOf<LocationsListUiModel>()
    /**
     * Starts true and changes through onConnectivityChanged. The share and send-copy actions check
     * it and show the offline layout instead of calling the API.
     */
    private var hasInternet = true

    /**
     * Kept in a field so that onCleared can remove the same listener instance that init
     * registered; a new lambda at removal would not match it.
     */
    private val onSavedLocationsChanged: (List<LocationRealm>) -> Unit = {
        fetchSavedLocations()
        setShareViewState()
    }

    init {
        // Every change to saved locations reloads the list and refreshes the header, so edits made
        // elsewhere show up on this screen.
        locationRealmService.addAllSavedLocationsChangeListener(onSavedLocationsChanged)

        // In this snapshot, missing numeric fields become 0, missing strings become empty, and a
        // missing updatedAt becomes the current time in milliseconds.
        locationsLists = locationsListsRealmService.getAllLocationsLists().map { list ->
            LocationsListUiModel(
                list.id ?: 0,
                list.label ?: "",
                list.listTypeId ?: 0,
                list.count ?: 0,
                list.sortBy ?: 0,
                list.color ?: "",
                list.updatedAt ?: System.currentTimeMillis(),
                list.createdBy ?: "",
                list.shareType,
                list.sharedListId,
                list.collaboratorCount,
                list.followerCount,
                list.isSharedList
            )
        }

        // Collected in viewModelScope, so collection stops when the ViewModel is cleared.
        observeUserTierUseCase()
            .onEach { isPro ->
                isProUserLiveData.value = isPro
            }
            .launchIn(viewModelScope)
    }

    /**
     * Lets the view keep hasInternet current.
     */
    fun onConnectivityChanged(hasNetworkAvailable: Boolean) {
        hasInternet = hasNetworkAvailable
    }

    /**
     * Rebuilds the UI list from Realm. It loads the locations of listId, fills any missing
     * coordinates, country, language and nearest place through the SDK, sorts the result and posts
     * it.
     */
    fun fetchSavedLocations() {
        if (listId == 0L) return

        val isLogged = userManager.isUserLoggedIn()
        val isTokenNotNull = isLogged && userManager.user?.authToken != null

        // isTokenNotNull already includes isLogged, so loading continues only for a logged-in user
        // with a token. Before mapping, the list's color and count are copied into
        // sharedListLocationsModel.
        if (isLogged && isTokenNotNull) setupSharedListModel()
        else return

        // Ids are stored as strings; an empty or null id becomes 0. createdAt is taken as its
        // absolute value, so a stored -1700 sorts as 1700.
        val fetchedLocations: MutableList<W3WLocationUiModel> = getLocationsByListId(listId).map { result ->
            W3WLocationUiModel(
                id = result.id?.let { if (it.isNotEmpty()) it.toLong() else 0 } ?: 0,
                threeWordAddressKey = result.threeWordAddress,
                threeWordAddress = result.address ?: result.threeWordAddress.removeThreeWordAddressSuffix(),
                label = getLabelFromResponse(result.label),
                lat = getSavedLat(result),
                lng = getSavedLng(result),
                countryCode = getSavedCountryCode(result),
                distanceToFocus = defaultNoFocus,
                nearestLocationModel = getSubtitle(result),
                isSavedLocation = true,
                language = getSavedLanguage(result),
                order = result.order,
                createdAt = abs(result.createdAt),
                listIds = result.listIds.toList()
            )
        }.toMutableList()
        // Uses the field sortBy, which setListData or sortSavedLocations last set.
        val sorted = sortFetchedLocations(fetchedLocations, sortBy)
        // Compares against the value currently held. A postValue still pending is not seen yet, so
        // two quick calls may both post.
        if (savedLocationsLiveData.value != sorted) {
            savedLocationsLiveData.postValue(sorted)
        }
    }

    /**
     * Throws a NullPointerException if the stored list has a null color or count, and does nothing
     * when the list is not in Realm.
     */
    private fun setupSharedListModel() {
        locationsListsRealmService.getLocationsListById(listId)?.let { locationList ->
            sharedListLocationsModel = sharedListLocationsModel?.copy(first = locationList.color!!)
            sharedListLocationsModel =
                sharedListLocationsModel?.copy(second = locationList.count!!)
        }
    }

    /**
     * Returns a new sorted list and leaves the input unchanged.
     */
    private fun sortFetchedLocations(
        savedLocations: List<W3WLocationUiModel>,
        sortBy: Int
    ): List<W3WLocationUiModel> {

        return when (sortBy) {
            // Newest first by createdAt, with ties broken by ascending order. Items (createdAt 5,
            // order 2), (5, 1), (3, 0) come out as (5,1), (5,2), (3,0).
            LocationsListsRealm.LOCATIONS_LIST_SORT_NEWEST -> savedLocations.sortedWith(
                compareByDescending<W3WLocationUiModel> { it.createdAt }.thenBy { it.order }
            )

            // Oldest first with the same tie-break, so the example above gives (3,0), (5,1),
            // (5,2).
            LocationsListsRealm.LOCATIONS_LIST_SORT_OLDEST -> savedLocations.sortedWith(
                compareBy<W3WLocationUiModel> { it.createdAt }.thenBy { it.order }
            )

            LocationsListsRealm.LOCATIONS_LIST_SORT_AZ -> savedLocations.sortAZ()

            else -> savedLocations.sortedBy { it.order }
        }
    }

    /**
     * Uses the stored latitude when present. Otherwise it converts the three-word address through
     * the SDK, which throws a NullPointerException if that address is null. getSavedLng works the
     * same way for longitude.
     */
    private fun getSavedLat(savedLocation: LocationRealm): Double {
        savedLocation.lat?.let { return it }
        val wordsUtils = W3wSdk.getInstance()
        return wordsUtils.forwardGeocode(savedLocation.threeWordAddress!!).lat
    }

    private fun getSavedLng(savedLocation: LocationRealm): Double {
        savedLocation.lng?.let { return it }
        val wordsUtils = W3wSdk.getInstance()
        return wordsUtils.forwardGeocode(savedLocation.threeWordAddress!!).lng
    }

    /**
     * Both coordinates are resolved before the stored countryCode is checked, so a record without
     * coordinates is geocoded even when it has a country code. The SDK country lookup is used only
     * when countryCode is null.
     */
    private fun getSavedCountryCode(savedLocation: LocationRealm): String {
        val lat = getSavedLat(savedLocation)
        val lng = getSavedLng(savedLocation)
        return savedLocation.countryCode
            ?: W3wSdk.getInstance().getCountry(
                LatLng(
                    lat,
                    lng
                )
            ).countryCode
    }

    /**
     * Falls back to the language the SDK detects from the three-word address; the result can still
     * be null.
     */
    private fun getSavedLanguage(savedLocation: LocationRealm): String? {
        return savedLocation.language ?: W3wSdk.getInstance()
            .languageCode(savedLocation.threeWordAddress!!)
    }

    /**
     * Disposes each Rx subscription that is still active and unregisters the Realm listener, so no
     * Realm change callback reaches this ViewModel after it is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        if (savedLocationsDisposable != null) {
            if (savedLocationsDisposable?.isDisposed == false) savedLocationsDisposable?.dispose()
        }
        if (localSavedLocationsDisposable != null) {
            if (localSavedLocationsDisposable?.isDisposed == false) localSavedLocationsDisposable?.dispose()
        }
        locationRealmService.removeAllSavedLocationsChangeListener(onSavedLocationsChanged)
    }

    /**
     * Stores the list's identity and display state in the fields the rest of the class reads, so
     * it must be called before the other actions.
     */
    fun setListData(
        listTitle: String,
        listId: Long,
        sortBy: Int,
        isSharedList: Boolean,
        sharedListId: Long?,
        shareType: String?,
        createdBy: String,
        listColor: String,
        isFavouriteList: Boolean,
    ) {
        this.listTitle = listTitle
        this.listId = listId
        this.sortBy = sortBy
        this.isSharedList = isSharedList
        this.sharedListId = sharedListId
        this.shareType = shareType
        this.createdBy = createdBy
        this.listColor = listColor
        this.isFavouriteList = isFavouriteList
        // The open event is logged only for a shared list that has a shared id.
        if (isSharedList && sharedListId != null) {
            analyticsProvider.logShareListEvent("open_shared_list", sharedListId, listId)
        }
    }

    fun setCurrentLocation(coordinates: W3WCoordinates?) {
        this.currentLocation = coordinates
    }

    /**
     * Detaches every location from this list, deletes the list locally, queues a remove request
     * for the list, then asks the view to close.
     */
    fun removeLocationsList(isSharedList: Boolean) {
        if (listId == 0L) return

        val locationsToBeAdded = ArrayList<LocationRealm>()
        val locationsToBeDeleted = ArrayList<LocationRealm>()
        // Each location gets a copy of its list ids minus this list. A location in lists [5, 9]
        // removed from list 5 keeps [9] and is rewritten; one in [5] alone is deleted.
        getLocationsByListId(listId).forEach { location ->
            val locationListIds: RealmList<Long> = RealmList<Long>()
            locationListIds.addAll(location.listIds)
            locationListIds.remove(listId)

            // If the location have no more lists associated then we delete it locally
            // otherwise we save it in the realm with the original data
            if (locationListIds.isEmpty()) {
                // A detached copy is kept so the remove requests can still use the data after the
                // Realm record is deleted.
                locationsToBeDeleted.add(LocationRealm.copyLocationRealm(location))
            } else {
                // Rebuilt with the same data and the reduced id list. It throws a
                // NullPointerException if the stored locationType is null.
                locationsToBeAdded.add(
                    LocationRealm.newInstance(
                        location.address
                            ?: location.threeWordAddress.removeThreeWordAddressSuffix(),
                        location.label,
                        location.nearestPlace,
                        location.countryCode,
                        location.locationType!!,
                        location.language,
                        location.modificationTime,
                        location.lat,
                        location.lng,
                        location.id,
                        location.order,
                        location.createdAt,
                        locationListIds,
                        location.isShared
                    )
                )
            }
        }
        if (locationsToBeAdded.isNotEmpty()) locationRealmService.updateLocations(
            locationsToBeAdded.asIterable().toMutableList()
        )
        // Remove requests are queued before the local delete, so the sync still knows which
        // locations to delete on the server.
        if (locationsToBeDeleted.isNotEmpty()) {
            locationRequestService.addRemoveRequests(locationsToBeDeleted)
            locationRealmService.deleteLocations(locationsToBeDeleted)
        }
        locationsListsRealmService.deleteLocationsList(listId)
        locationsListsRequestRealmService.addRemoveRequest(
            listId,
            listTitle,
            2,
            0,
            isSharedList,
            false
        )

        // Tells the view to close the screen.
        closeScreenLiveData.postValue(true)
    }

    /**
     * Renames the list: it queues a save request, updates or creates the local record, then posts
     * the new title.
     */
    fun updateLocationsListName(listTitle: String) {
        if (listId == 0L) return

        this.listTitle = listTitle

        // An existing pending request keeps its type, count, color and fake-id flag. Without one,
        // the call uses fixed values plus the current listColor, and throws a NullPointerException
        // if listColor is null.
        val request = locationsListsRequestRealmService.getRequest(listId)
        // Read before any save, so a newly created local list gets the color for the count as it
        // stood before the save.
        val listsCount = locationsListsRealmService.getListsCount()

        request?.let {
            locationsListsRequestRealmService.addSaveRequest(
                listId,
                listTitle,
                it.listTypeId!!,
                it.count!!,
                it.color!!,
                it.isFakeId == 1
            )
        } ?: locationsListsRequestRealmService.addSaveRequest(
            listId,
            listTitle,
            2,
            0,
            listColor!!,
            false
        )

        // Copies the stored list's fields into a new object carrying the new label. If the list is
        // not stored locally, it is created with the next color for the current list count.
        locationsListsRealmService.getLocationsListById(listId)?.let { localList ->
            val updatedList = LocationsListsRealm()
            updatedList.id = listId
            updatedList.label = listTitle
            updatedList.count = localList.count
            updatedList.listTypeId = localList.listTypeId
            updatedList.order = localList.order
            updatedList.sortBy = localList.sortBy
            updatedList.color = localList.color
            updatedList.shareType = localList.shareType
            updatedList.sharedListId = localList.sharedListId
            updatedList.collaboratorCount = localList.collaboratorCount
            updatedList.isSharedList = localList.isSharedList

            locationsListsRealmService.updateLocationsLists(updatedList)
        } ?: run {
            val color = LocationListsUtils.getNextColor(listsCount)
            locationsListsRealmService.saveLocationsList(listId, listTitle, color)
        }

        // Posted last, after both the request and the local record hold the new title.
        updateTitleLiveData.postValue(listTitle)
    }

    /**
     * Stores the new color name. Then, only when the list exists locally, it queues a save request
     * and rewrites the Realm record with that color.
     */
    fun updateLocationListColor(color: ListColorUiModel) {
        this.listColor = color.colorName

        locationsListsRealmService.getLocationsListById(listId)?.let { locationsListsRealm ->

            locationsListsRequestRealmService.getRequest(listId)?.let {
                // Keeps the existing request's type, count and fake-id flag, as
                // updateLocationsListName does, but with the new color.
                locationsListsRequestRealmService.addSaveRequest(
                    listId,
                    listTitle,
                    it.listTypeId!!,
                    it.count!!,
                    color.colorName,
                    it.isFakeId == 1
                )
            } ?: locationsListsRequestRealmService.addSaveRequest(
                listId,
                listTitle,
                2,
                0,
                color.colorName,
                false
            )

            // Every other field is copied from the stored record. The non-null assertions throw if
            // id, label, list type or count is null.
            locationsListsRealmService.updateLocationsLists(
                LocationsListsRealm(
                    id = locationsListsRealm.id!!,
                    label = locationsListsRealm.label!!,
                    listTypeId = locationsListsRealm.listTypeId!!,
                    count = locationsListsRealm.count!!,
                    order = locationsListsRealm.order,
                    sortBy = locationsListsRealm.sortBy,
                    color = color.colorName,
                    updatedAt = locationsListsRealm.updatedAt,
                    createdBy = locationsListsRealm.createdBy,
                    createdWhen = locationsListsRealm.createdWhen,
                    shareType = locationsListsRealm.shareType,
                    sharedListId = locationsListsRealm.sharedListId,
                    collaboratorCount = locationsListsRealm.collaboratorCount,
                    followerCount = locationsListsRealm.followerCount,
                    isSharedList = locationsListsRealm.isSharedList
                )
            )
        }
    }

    /**
     * Writes the in-memory shareType and sharedListId into the stored list and keeps its other
     * fields. onShareOffClicked calls it after the server confirms the change.
     */
    fun updateLocationListShare() {
        locationsListsRealmService.getLocationsListById(listId)?.let { result ->
            locationsListsRealmService.updateLocationsLists(
                LocationsListsRealm(
                    id = result.id!!,
                    label = result.label!!,
                    listTypeId = result.listTypeId!!,
                    count = result.count!!,
                    order = result.order,
                    sortBy = result.sortBy,
                    color = result.color,
                    updatedAt = result.updatedAt,
                    createdBy = result.createdBy,
                    createdWhen = result.createdWhen,
                    shareType = shareType,
                    sharedListId = sharedListId,
                    collaboratorCount = result.collaboratorCount,
                    followerCount = result.followerCount,
                    isSharedList = result.isSharedList
                )
            )
        }
    }

    /**
     * Resorts the list already shown without reading Realm again, then stores the new mode on the
     * list for later loads.
     */
    fun sortSavedLocations(sortBy: Int) {
        this.sortBy = sortBy

        // Nothing is posted when no list has been loaded yet, but the mode is still saved.
        savedLocationsLiveData.value?.let {
            savedLocationsLiveData.postValue(sortFetchedLocations(it, sortBy))
        }

        updateLocationListSorting(sortBy)
    }

    /**
     * Turns sharing off through the API. With no connection it only shows the offline layout; with
     * no auth token it does nothing.
     */
    fun onShareOffClicked() {
        if (hasInternet.not()) {
            showOfflineLayoutLiveData.postValue(true)
            return
        }
        val user = userManager.user
        // The share type is sent lowercased with the default locale, and the list id as a string.
        user?.authToken?.let { token ->
            val requestBody = CreateShareLocationListBody(
                listId = listId.toString(),
                shareType = "OFF".lowercase(Locale.getDefault())
            )

            apiInterface.createShareLocationList(
                token,
                requestBody,
                object : ApiCallbackInterface<CreateSharedListResponse>() {
                    override fun success(response: CreateSharedListResponse?) {
                        response?.let {
                            // The fields are set before updateLocationListShare, which reads them.
                            // A null response changes nothing.
                            shareType = "OFF".lowercase(Locale.getDefault())
                            sharedListId = it.listId

                            updateLocationListShare()
                            setShareViewState()
                            logShareListOffEvent(sharedListId, listId)
                        }
                    }

                    // Failures are only logged, so the local share state stays as it was.
                    override fun failure(
                        errorMessage: String?,
                        errorCode: String?,
                        httpStatusCode: Int
                    ) {
                        Log.d(
                            "ShareListViewModel",
                            "onShareOff error: {httpsStatusCode = $httpStatusCode; " +
                                    "errorCode= $errorCode; " +
                                    "errorMessage = $errorMessage"
                        )
                    }
                }
            )
        }
    }

    /**
     * For a list shared with this user, it forwards the title, the link and the shared id, and
     * throws a NullPointerException if sharedListId is null. For the user's own list, it logs the
     * event and posts the stored share settings.
     */
    fun onShareListClicked() {
        if (hasInternet.not()) {
            showOfflineLayoutLiveData.postValue(true)
            return
        }
        if (isSharedList) {
            forwardShareListLiveData.postValue(
                Triple(
                    listTitle,
                    "$sendLocationsListCopyLink$sharedListId",
                    sharedListId!!
                )
            )
        } else {
            analyticsProvider.logEvent("open_share_list_screen", listId.toString())
            // Nothing is posted when the list is not in Realm.
            locationsListsRealmService.getLocationsListById(listId)?.let { result ->
                shareListLiveData.postValue(
                    ShareListModel(
                        listId,
                        listTitle,
                        result.shareType,
                        result.listTypeId
                    )
                )
            }
        }
    }

    /**
     * Chooses the paywall event from the header state: no share type, or share type off, gives the
     * share event; any other value gives the manage event.
     */
    fun onShareListClickedPaywall() {
        if (getShareViewStateLiveData().value?.shareType == null
            || getShareViewStateLiveData().value?.shareType == "OFF".lowercase(
                Locale.getDefault()
            )
        ) {
            analyticsProvider.logEvent("pro_paywall_share_list")
        } else {
            analyticsProvider.logEvent("pro_paywall_manage_list")
        }
    }

    /**
     * Posts the header for the list from the stored record, or nothing if the list is not stored.
     * A missing updatedAt falls back to the current time in seconds.
     */
    private fun setShareViewState() {
        locationsListsRealmService.getLocationsListById(listId)?.let { result ->

            shareViewStateLiveData.postValue(
                ListHeaderModel(
                    shareType = result.shareType,
                    locationsCount = result.count ?: 0,
                    updatedAt = result.updatedAt ?: (System.currentTimeMillis() / 1000L),
                    createdBy = result.createdBy ?: "",
                    followerCount = result.followerCount ?: 0,
                    collaboratorCount = result.collaboratorCount ?: 0,
                    color = result.color
                )
            )
        }
    }

    /**
     * Asks the server for a copy id, then posts a model with the title, that id, this list's id
     * and the link built from the prefix. A null response or null copy id posts null.
     */
    fun sendSavedLocationsListCopy() {
        if (hasInternet.not()) {
            showOfflineLayoutLiveData.postValue(true)
            return
        }

        val user = userManager.user
        user?.authToken?.let { token ->
            apiInterface.sendSavedLocationsListCopy(
                token, listId,
                object : ApiCallbackInterface<SendListCopyResponse>() {
                    override fun success(response: SendListCopyResponse?) {
                        sendSavedLocationsListCopyLink.postValue(
                            response?.sendCopyId?.let {
                                SendCopyModel(
                                    listTitle = listTitle,
                                    sharedListId = it,
                                    sourceListId = listId,
                                    listLink = "$sendLocationsListCopyLink${response.sendCopyId}"
                                )
                            }
                        )
                    }

                    // Failures are logged and nothing is posted, so the observer receives no
                    // result.
                    override fun failure(
                        errorMessage: String?,
                        errorCode: String?,
                        httpStatusCode: Int
                    ) {
                        Log.d(
                            "SavedLocationsViewModel",
                            "sendSavedLocationsListCopy error: {httpsStatusCode = $httpStatusCode; " +
                                    "errorCode= $errorCode; " +
                                    "errorMessage = $errorMessage"
                        )
                    }

                }
            )
        }
    }

    /**
     * Rewrites the stored list with the new sortBy and copies its other fields; does nothing when
     * the list is not stored.
     */
    private fun updateLocationListSorting(sortBy: Int) {
        locationsListsRealmService.getLocationsListById(listId)?.let { result ->
            locationsListsRealmService.updateLocationsLists(
                LocationsListsRealm(
                    id = result.id!!,
                    label = result.label!!,
                    listTypeId = result.listTypeId!!,
                    count = result.count!!,
                    order = result.order,
                    sortBy = sortBy,
                    color = result.color,
                    updatedAt = result.updatedAt,
                    createdBy = result.createdBy,
                    createdWhen = result.createdWhen,
                    shareType = result.shareType,
                    sharedListId = result.sharedListId,
                    collaboratorCount = result.collaboratorCount,
                    followerCount = result.followerCount,
                    isSharedList = result.isSharedList
                )
            )
        }
    }

    private fun getLocationsByListId(listId: Long): List<LocationRealm> =
        locationRealmService.getLocationsByListId(listId)

    /**
     * Sets the location that the note, change-lists, share and delete actions act on. Those
     * actions do nothing while it is null.
     */
    fun setSelected3WA(threeWordAddress: String) {
        selectedThreeWordAddress = threeWordAddress
    }

    fun onRenameClicked() {
        analyticsProvider.logEvent("list_rename", listId.toString())
        openEditNameLiveData.postValue(listTitle)
    }

    /**
     * Posts the selected location's current label so the view can open the note editor with it.
     */
    fun onEditNoteClicked() {
        if (selectedThreeWordAddress != null) {
            locationRealmService.getSavedLocationByKey(selectedThreeWordAddress!!)?.let { location ->
                analyticsProvider.logListEntryEvent(
                    "list_entry_edit",
                    location.threeWordAddress,
                    location.label,
                    listId
                )
                openEditLocationNoteLiveData.postValue(location.label)
            }

        }
    }

    /**
     * Posts the location id together with the first of its list ids.
     */
    fun onChangeListsClicked() {
        if (selectedThreeWordAddress != null) {
            val location = locationRealmService.getSavedLocation(selectedThreeWordAddress!!)
            location?.let {
                changeListsLiveData.postValue(Pair(it.id, it.listIds[0]))
            }
        }
    }

    /**
     * Only logs the change event, using an empty label when none is stored.
     */
    fun onListsChanged() {
        if (selectedThreeWordAddress != null) {
            locationRealmService.getSavedLocation(selectedThreeWordAddress!!)?.let { location ->
                analyticsProvider.logListEntryEvent(
                    "list_entry_change",
                    location.address
                        ?: location.threeWordAddress.removeThreeWordAddressSuffix(),
                    location.label ?: "",
                    listId
                )
            }
        }
    }

    /**
     * A new LocationNoteHandler is built on each call from the services this ViewModel holds.
     */
    fun updateSelectedLocationNote(note: String) {
        selectedThreeWordAddress?.let {
            LocationNoteHandler(
                locationRealmService,
                locationRequestService,
                analyticsProvider
            ).updateLocationNote(it, note, listId)
        }
    }

    /**
     * Posts a share event only when the selected address passes WordsUtils.checkElneVia, has
     * stored coordinates, and is found by getLocationByThreeWordsAddressWithoutCoordinates. If any
     * of these steps fails, nothing happens.
     */
    fun onShareLocationClicked() {
        selectedThreeWordAddress?.let {
            if (WordsUtils.checkElneVia(it)) {
                getW3wLatLnt(it)?.let { w3wLatLng ->
                    locationRealmService.getLocationByThreeWordsAddressWithoutCoordinates(it)
                        ?.let { location ->
                            analyticsProvider.logListEntryEvent(
                                "list_entry_share",
                                location.address
                                    ?: location.threeWordAddress.removeThreeWordAddressSuffix(),
                                location.label ?: "",
                                listId
                            )
                            shareLocationLiveData.postValue(
                                ShareLocationEvent(
                                    endPoint = w3wLatLng,
                                    threeWordAddress = it,
                                    language = location.language,
                                    label = location.label,
                                    sharedListId = getSharedListId(location.address!!),
                                    sourceListId = listId.toString()
                                )
                            )
                        }
                }
            }
        }
    }

    /**
     * Returns the first list id of the stored location when it is marked shared, otherwise null.
     */
    private fun getSharedListId(address: String): Long? {
        val location = locationRealmService.getSavedLocation(address)
        return if (location != null && location.isShared) {
            location.listIds[0]
        } else {
            null
        }
    }

    /**
     * Returns null when the location is not stored. A stored location with a null coordinate
     * throws a NullPointerException.
     */
    private fun getW3wLatLnt(threeWordAddress: String): W3WCoordinates? {
        val location = locationRealmService.getSavedLocation(threeWordAddress)
        return if (location != null) {
            W3WCoordinates(
                lat = location.lat!!,
                lng = location.lng!!
            )
        } else {
            null
        }
    }

    /**
     * Runs only when the caller asks for sync. It reloads the list, refreshes the header for the
     * user's own lists, registers a sync callback and starts the offline sync.
     */
    fun onScreenResumed(shouldStartDataSync: Boolean) {
        if (shouldStartDataSync.not()) return
        fetchSavedLocations()
        if (!isSharedList) {
            setShareViewState()
        }

        // Each registered callback removes itself once the sync reports completion or an error, so
        // it fires at most once.
        offlineSyncManager.addLocationSyncCallback(object :
            OfflineSyncManager.LocationSyncCallback {
            override fun onSyncCompleted() {
                if (userManager.isUserLoggedIn()) {
                    userManager.user?.authToken?.let {
                        // After a successful sync, lists are fetched from the server only for a
                        // logged-in user with a token.
                        fetchListsFromServer()
                    }
                }
                offlineSyncManager.removeLocationSyncCallback(this)
            }

            override fun onSyncError(throwable: Throwable?) {
                offlineSyncManager.removeLocationSyncCallback(this)
            }
        })

        offlineSyncManager.syncOfflineLocations()
    }

    /**
     * Subscribes to the locations observable from the sync helper. Each emission refreshes the
     * header for shared lists, and errors are logged. The subscription is stored for disposal in
     * onCleared.
     */
    private fun fetchListsFromServer() {
        listsAndLocationsSyncHelper.getLocationsObservable(userManager)?.let { observable ->
            savedLocationsDisposable = observable.subscribe({
                if (isSharedList) {
                    setShareViewState()
                }
            }, { CrashlyticsLogger.log("Offline sync locations error $it") }, {})
        }
    }

    private fun getLabelFromResponse(label: String?): String {
        return label ?: ""
    }

    private fun getCountryCodeFromResponse(savedLocation: SavedLocationRemote): String {
        val lat = getLatFromResponse(savedLocation)
        val lng = getLngFromResponse(savedLocation)
        return savedLocation.countryCode ?: W3wSdk.getInstance().getCountry(
            LatLng(
                lat,
                lng
            )
        ).countryCode ?: ""
    }

    private fun getLocationTypeFromResponse(savedLocation: SavedLocationRemote): Int {
        val label = savedLocation.label ?: ""
        return savedLocation.locationType
            ?: locationTypeProvider.getLocationTypeFromNote(label).type
    }

    private fun getLanguageFromResponse(savedLocation: SavedLocationRemote): String {
        return savedLocation.languageCode ?: W3wSdk.getInstance()
            .languageCode(savedLocation.threeWordAddress!!) ?: W3wSdk.getInstance().getMapLanguage()
    }

    private fun getLatFromResponse(savedLocation: SavedLocationRemote): Double {
        savedLocation.lat?.let { return it }
        val wordsUtils = W3wSdk.getInstance()
        return wordsUtils.forwardGeocode(savedLocation.threeWordAddress!!).lat
    }

    private fun getLngFromResponse(savedLocation: SavedLocationRemote): Double {
        savedLocation.lng?.let { return it }
        val wordsUtils = W3wSdk.getInstance()
        return wordsUtils.forwardGeocode(savedLocation.threeWordAddress!!).lng
    }

    private fun getNearestLocationFromResponse(savedLocation: SavedLocationRemote): String {
        return savedLocation.nearestLocation ?: ""
    }

    /**
     * Builds the nearest-place subtitle. When no nearest place is stored, the name is looked up
     * through the SDK from the stored coordinates in the map language.
     */
    private fun getSubtitle(result: LocationRealm): NearestLocationUiModel {
        return if (TextUtils.isEmpty(result.nearestPlace)) {
            val nearestPlaceName = W3wSdk.getInstance().getNearestPlace(
                LatLng(
                    result.lat!!,
                    result.lng!!
                ), W3wSdk.getInstance().getMapLanguage()
            ).name
            // For the user's own lists, the formatter gets a fresh record carrying the looked-up
            // name. For shared lists, it gets a copy of the stored record. The record passed in is
            // asserted non-null.
            LocationFormatter.getNearestPlace(
                currentLocation,
                (if (isSharedList) LocationRealm.copyLocationRealm(result) else LocationRealm.newInstance(
                    result.address
                        ?: result.threeWordAddress.removeThreeWordAddressSuffix(),
                    result.label,
                    nearestPlaceName,
                    result.countryCode,
                    result.locationType!!,
                    result.language,
                    result.modificationTime,
                    result.lat,
                    result.lng,
                    result.id,
                    result.order,
                    result.createdAt,
                    result.listIds,
                    result.isShared
                ))!!
            )
        } else {
            LocationFormatter.getNearestPlace(currentLocation, result)
        }
    }

    /**
     * Removes the selected location from this list. Both paths then start the offline sync and
     * reload the list.
     */
    fun onDeleteLocationClicked() {
        if (selectedThreeWordAddress != null) {
            locationRealmService.getSavedLocationByKey(selectedThreeWordAddress!!)?.let { location ->
                analyticsProvider.logListEntryEvent(
                    "list_entry_delete",
                    location.address
                        ?: location.threeWordAddress.removeThreeWordAddressSuffix(),
                    location.label ?: "",
                    listId
                )
                // Delete location from list
                if (location.listIds.size > 1) {
                    // A location in lists [3, 7] deleted from list 3 keeps [7], and a request is
                    // queued for the changed membership.
                    val listIds: MutableList<Long> =
                        location.listIds.map { it }.toMutableList()
                    listIds.remove(listId)
                    locationRealmService.updateLocationListIds(location.id, listIds)
                    locationsListsRequestRealmService.addCreateSavedLocationListRequest(
                        location.id.toLong(),
                        listId,
                        false
                    )
                }
                // Delete location from all the lists
                else {
                    // When this list is the location's last, a remove request is queued, the list
                    // count is decremented and the local record is deleted.
                    locationRequestService.addRemoveRequest(
                        location.threeWordAddress,
                        location.label ?: "",
                        location.language,
                        location.id,
                        listOf(listId)
                    )
                    locationsListsRealmService.decrementLocationsCount(listOf(listId))
                    locationRealmService.deleteLocationByThreeWordAddress(selectedThreeWordAddress!!)
                }
                offlineSyncManager.syncOfflineLocations()
                fetchSavedLocations()
            }
        }
    }

    /**
     * Starts the make-a-copy flow. If the copy would exceed the saved-location limit, it raises
     * the limit dialog; otherwise it asks the view for a name for the new list.
     */
    fun onMakeACopyClicked(favouritesListName: String?) {
        locationsListsRealmService.getLocationsListById(listId)?.let { locationsListsRealm ->
            val locations =
                locationsListsRealm.id?.let { locationRealmService.getLocationsByListId(it) }
                    ?: emptyList()

            // Check if locations count exceed the limit
            val isLocationExceed =
                checkSavedLocationExceedLimitUseCase(locations.map { it.threeWordAddress }.toSet())
            // The limit check receives a set of addresses, so duplicates count once.
            if (isLocationExceed) {
                analyticsProvider.logSaveLocationProLimitEvent()
                _effect.update {
                    Effect.ShowSavedLocationExceedDialog
                }
            } else {
                // Normal flow
                val listTypeId = locationsListsRealm.listTypeId
                // The favourites list is offered under the name the caller passes, when one is
                // given; any other list keeps its own label.
                val listName =
                    if (listTypeId == ListType.FAVOURITE.value && favouritesListName != null)
                        favouritesListName
                    else
                        locationsListsRealm.label

                requireListNameLiveData.postValue(listName)
            }
        }
    }

    /**
     * Empty or null names are ignored. Otherwise the name is stored for the copy and checked
     * against the snapshot of lists.
     */
    fun onNewListNameAdded(listName: String?) {

        if (listName.isNullOrEmpty()) {
            return
        }

        sharedListLocationsModel = sharedListLocationsModel?.copy(third = listName!!)

        // A case-insensitive match with one of the user's non-shared lists asks the view to
        // confirm a merge, e.g. "home" against an existing "Home". With no match, the copy is
        // created at once.
        locationsLists.find { it -> !it.isSharedList && it.label.equals(listName, ignoreCase = true) }
            ?.let { requireMergeConfirmationLiveData.postValue(true) } ?: onCreateNewListSelected()
    }

    /**
     * Called directly when there is no name clash, or by the view.
     */
    fun onCreateNewListSelected() {
        saveSharedListToAccount(MergeListType.NO_MERGE)
    }

    fun onMergeListsSelected() {
        saveSharedListToAccount(MergeListType.MERGE)
    }

    /**
     * Shows the loader and sends the copy request built from this list's id, the chosen title and
     * the merge type's ordinal. On success it logs the copy, posts a model of the new list and
     * hides the loader.
     */
    private fun saveSharedListToAccount(mergeType: MergeListType) {
        showLoadingLiveData.postValue(true)

        val user = userManager.user
        val authToken = user?.authToken
        val listColor = sharedListLocationsModel?.first
        val numberOfLocations = sharedListLocationsModel?.second
        val listTitle = sharedListLocationsModel?.third

        // The request is sent only when the token and all three parts of sharedListLocationsModel
        // are non-null.
        if (authToken != null
            && listColor != null
            && numberOfLocations != null
            && listTitle != null
        ) {
            val data = MakeSharedCopyBody.buildMakeSharedCopyBody(
                listId.toString(),
                listTitle,
                mergeType.ordinal
            )

            apiInterface.copySharedList(
                authToken,
                data,
                object : ApiCallbackInterface<MakeSharedCopyResponse>() {
                    override fun success(response: MakeSharedCopyResponse?) {
                        response?.let {
                            handleCreateCopyEvent(it.savedLocationListId)

                            // The new list model gets the server's id plus the locally known
                            // title, count and color.
                            val locationsListUiModel = LocationsListUiModel(
                                it.savedLocationListId,
                                listTitle,
                                2,
                                numberOfLocations,
                                0,
                                listColor,
                                System.currentTimeMillis(),
                                createdBy,
                                null,
                                null,
                                null,
                                null,
                                false
                            )

                            closeScreenCopyLiveData.postValue(locationsListUiModel)
                            showLoadingLiveData.postValue(false)
                        }
                    }

                    override fun failure(
                        errorMessage: String?,
                        errorCode: String?,
                        httpStatusCode: Int
                    ) {
                        Log.d(
                            "SavedLocationsViewModel",
                            "Make a Copy error: {httpsStatusCode = $httpStatusCode; " +
                                    "errorCode= $errorCode; " +
                                    "errorMessage = $errorMessage"
                        )

                        // On failure the loader is hidden and null is posted to the copy observer.
                        showLoadingLiveData.postValue(false)
                        closeScreenCopyLiveData.postValue(null)
                    }
                }
            )
        }
    }

    /**
     * Logs the copy event only when both the shared list id and the stored share type are known.
     */
    private fun handleCreateCopyEvent(newListId: Long) {
        val originalListId = sharedListId
        val listType = locationsListsRealmService.getLocationsListById(listId)?.shareType
        if (originalListId != null && listType != null) {
            analyticsProvider.logCreateListCopyEvent(
                sourceListId = listId,
                sharedListId = originalListId,
                linkType = listType,
                newListId = newListId
            )
        }
    }

    /**
     * Posts the URI returned by the export manager, which may be null.
     */
    fun onExportListToCsv() {
        analyticsProvider.logEvent("exportcsv_list")
        exportToCsvLiveData.postValue(
            csvExportManager.exportLocationsByListId(
                listTitle,
                listId
            )
        )
    }

    fun onExportListToCsvPaywall() {
        analyticsProvider.logEvent("pro_paywall_exportcsv_list")
    }

    /**
     * Shared lists include the shared list id in the event; the user's own lists pass null.
     */
    fun onItemSelected(threeWordAddress: String, label: String, language: String) {
        if (isSharedList) {
            analyticsProvider.setSavedShowEvent(
                threeWordAddress,
                label,
                language,
                listId,
                sharedListId
            )
        } else {
            analyticsProvider.setSavedShowEvent(threeWordAddress, label, language, listId, null)
        }
    }

    /**
     * Returns null and logs nothing when sharedListId is null. Otherwise a true argument logs
     * "list_view" and false logs "map_view".
     */
    fun logViewSwitchEvent(isMapInForeground: Boolean): Unit? {
        return sharedListId?.let {
            if (isMapInForeground) {
                analyticsProvider.logListViewSwapEvent("list_view", it, listId)
            } else {
                analyticsProvider.logListViewSwapEvent("map_view", it, listId)
            }
        }
    }

    /**
     * Logs nothing when sharedListId is null; a null return value shows that no log ran.
     */
    fun logShareListOffEvent(sharedListId: Long?, sourceListId: Long): Unit? {
        return sharedListId?.let {
            analyticsProvider.logShareListEvent("share_list_off", it, sourceListId)
        }
    }

    /**
     * Read-only views of the LiveData fields for the view to observe.
     */
    fun getSavedLocationsLiveData(): LiveData<List<W3WLocationUiModel>> = savedLocationsLiveData

    fun getOpenEditNameLiveData(): LiveData<String> = openEditNameLiveData

    fun getCloseScreenLiveData(): LiveData<Boolean> = closeScreenLiveData

    fun getUpdateTitleLiveData(): LiveData<String> = updateTitleLiveData

    fun getEditLocationNoteLiveData(): LiveData<String> = openEditLocationNoteLiveData

    fun getShareLocationLiveData(): LiveData<ShareLocationEvent> = shareLocationLiveData

    fun getChangeListsLiveData(): LiveData<Pair<String, Long>> = changeListsLiveData

    fun getExportToCsvLiveData(): LiveData<Uri?> = exportToCsvLiveData

    fun getForwardShareListLiveData(): LiveData<Triple<String, String, Long>> =
        forwardShareListLiveData

    fun getShareListLiveData(): LiveData<ShareListModel> = shareListLiveData

    fun getShareViewStateLiveData(): LiveData<ListHeaderModel> = shareViewStateLiveData

    fun getSendSavedLocationsListCopyLink(): LiveData<SendCopyModel?> =
        sendSavedLocationsListCopyLink

    fun getCloseScreenCopyLiveData(): LiveData<LocationsListUiModel?> = closeScreenCopyLiveData

    fun getRequireListNameLiveData(): LiveData<String> = requireListNameLiveData

    fun getRequireMergeConfirmationLiveData(): LiveData<Boolean> = requireMergeConfirmationLiveData

    fun getShowLoadingLiveData(): LiveData<Boolean> = showLoadingLiveData

    fun getShowOfflineLayoutLiveData(): LiveData<Boolean> = showOfflineLayoutLiveData

    fun getIsProUserLiveData(): LiveData<Boolean> = isProUserLiveData

    /**
     * Single entry point for view intents; the when covers every subtype of the sealed Intent.
     */
    fun onIntent(intent: Intent) {
        when (intent) {
            Intent.NavigateToMapView -> handleNavigateMapView()
            Intent.EffectConsumed -> onEffectConsumed()
        }
    }

    private fun onEffectConsumed() {
        _effect.update {
            null
        }
    }

    /**
     * Replaces any current effect with a navigation effect for this list. It uses the marker color
     * for listColor and, for the favourites list, a string resource title instead of the stored
     * title.
     */
    private fun handleNavigateMapView() {
        viewModelScope.launch {
            val markerColor = W3WListColorUtils.getMarkerColor(listColor)
            _effect.update { currentEffect ->

                Effect.NavigateToMapView(
                    MapViewParam(
                        source = MarkerSource.SavedList(listId),
                        markerColor = markerColor,
                        mapViewTitle = if (isFavouriteList) {
                            UiText.StringResource(R.string.search_bar_notification_default_list)
                        } else {
                            UiText.DynamicString(listTitle)
                        }
                    )
                )
            }
        }
    }

    /**
     * Events for the view, delivered through effect.
     */
    sealed interface Effect {
        data object ShowSavedLocationExceedDialog : Effect

        data class NavigateToMapView(val param: MapViewParam) : Effect
    }

    /**
     * Actions the view sends through onIntent.
     */
    sealed interface Intent {
        data object NavigateToMapView : Intent
        data object EffectConsumed : Intent
    }

}
