/*
 * Loads a shared list of locations by its numeric id and lets the user join it, copy it into their
 * own account, or add it as one of their own lists. It posts every screen event through LiveData
 * for the UI to observe. The flow starts with setSharedListId, then getSharedListLocations; a list
 * already stored locally closes the screen at once, otherwise the server response is mapped into
 * sharedListLocationsUiModel. That model supplies the label, colour, locations and saved id that
 * every later save, analytics and map call reads. shareFlowType records which action started, so
 * that login, list-name and merge callbacks continue with the matching save request.
 */
package com.elnevia.android.ui.shared

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.elnevia.analyticsconnector.AnalyticsEvents
import com.elnevia.android.offlinesync.ListsAndLocationsSyncHelper
import com.elnevia.android.systemconfig.network.NetworkStatusTracker
import com.elnevia.android.ui.main.uimodels.NearestLocationUiModel
import com.elnevia.android.ui.main.uimodels.W3WLocationUiModel
import com.elnevia.android.ui.search.adapter.LocationFormatter
import com.elnevia.android.ui.shared.model.MergeListType
import com.elnevia.android.ui.shared.model.SaveListType
import com.elnevia.android.ui.shared.model.ShareFlowType
import com.elnevia.android.ui.shared.model.SharedListLocationsUiModel
import com.elnevia.android.ui.viewModel.BaseViewModel
import com.elnevia.android.utils.network.ApiCallbackInterface
import com.elnevia.core.designsystem.utils.UiText
import com.elnevia.core.designsystem.utils.W3WListColorUtils
import com.elnevia.core.types.geometry.W3WCoordinates
import com.elnevia.corecomponent.usermanager.UserManager
import com.elnevia.domain.usecase.CheckSavedLocationExceedLimitUseCase
import com.elnevia.domain.usecase.ConvertToW3WUseCase
import com.elnevia.domain.usecase.ObserveUserTierUseCase
import com.elnevia.feature.mapview.model.MapViewMarker
import com.elnevia.feature.mapview.navigation.MapViewParam
import com.elnevia.feature.mapview.navigation.MarkerSource
import com.elnevia.networkmodule.ApiInterface
import com.elnevia.networkmodule.model.W3WApiResponse
import com.elnevia.networkmodule.sharedlists.SaveCopiedListBody
import com.elnevia.networkmodule.sharedlists.SaveCopiedListResponse
import com.elnevia.networkmodule.sharedlists.SaveSharedListBody
import com.elnevia.networkmodule.sharedlists.SaveSharedListResponse
import com.elnevia.networkmodule.sharedlists.SharedListLocationsResponse
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.realmmodule.locationsLists.LocationsListsRealmService
import com.elnevia.realmmodule.model.ListType
import com.elnevia.realmmodule.model.LocationListsUtils
import com.elnevia.realmmodule.model.LocationsListUiModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.launch

/**
 * Dependencies come in through the constructor, except apiInterface and prefsManager. Those two
 * are field-injected, so they are assigned only after construction has finished.
 */
class ViewSharedListViewModel @Inject constructor(
    private val analyticsProvider: AnalyticsEvents,
    private val userManager: UserManager,
    private val locationsListsRealmService: LocationsListsRealmService,
    private val listsAndLocationsSyncHelper: ListsAndLocationsSyncHelper,
    private val observeUserTierUseCase: ObserveUserTierUseCase,
    private val checkSavedLocationExceedLimitUseCase: CheckSavedLocationExceedLimitUseCase,
    private val convertToW3WUseCase: ConvertToW3WUseCase,
    networkStatusTracker: NetworkStatusTracker
) : BaseViewModel(networkStatusTracker) {

    /**
     * The qualifier selects one named ApiInterface binding. Because field injection runs after the
     * constructor, property initializers and the init block must not touch this field.
     */
    @Inject
    @Named("DefaultW3WApiImplementation")
    lateinit var apiInterface: ApiInterface

    /**
     * Written only in onLoginSuccess, to record that the login was started from this screen.
     */
    @Inject
    lateinit var prefsManager: AppPrefsManager

    /**
     * Parsed in setSharedListId. While it is null, getSharedListLocations does nothing and every
     * save or analytics path that needs it is skipped.
     */
    private var sharedListId: Long? = null
    /**
     * Read while the response is mapped, to work out each location's distance. It must be set
     * before the fetch succeeds, or the distances are computed from null.
     */
    private var currentLocation: W3WCoordinates? = null
    /**
     * Ensures the open_link analytics event is logged at most once per ViewModel, even when the
     * list is fetched a second time after login.
     */
    private var hasSentAnalyticsEvent = false
    /**
     * Holds the last mapped server response. onNewListNameAdded overwrites its listLabel, so the
     * save calls send the name the user chose rather than the original one.
     */
    private var sharedListLocationsUiModel: SharedListLocationsUiModel? = null
    /**
     * Snapshot of the token taken at construction. It is refreshed only by onLoginSuccess, so a
     * login finished anywhere else is not seen until that method runs.
     */
    private var authToken: String? = userManager.user?.authToken
    private var favouritesListName: String? = null
    /**
     * Snapshot of the locally stored lists, used only for the name clash check in
     * onNewListNameAdded. Null fields get defaults: id 0, sortBy 1, updatedAt set to the current
     * time.
     */
    private var locationsLists: List<LocationsListUiModel> = locationsListsRealmService.getAllLocationsLists().map {
        LocationsListUiModel(it.id ?: 0, it.label ?: "", it.listTypeId ?: 0, it.count ?: 0, it.sortBy ?: 1, it.color ?: "", it.updatedAt
            ?: System.currentTimeMillis(), it.createdBy  ?: "", it.shareType, it.sharedListId, it.collaboratorCount, it.followerCount, it.isSharedList)
    }
    /**
     * Set by each click handler and by the invite check. It is read later by onLoginSuccess,
     * onCreateNewListSelected, onMergeListsSelected and the success callback of the shared save.
     */
    private var shareFlowType: ShareFlowType = ShareFlowType.CREATE_COPY_LIST
    private val sharedListLocationsLiveData = MutableLiveData<SharedListLocationsUiModel?>()
    private val saveSharedListToAccountLiveData = MutableLiveData<Boolean>()
    private val deleteSharedListFormAccountLiveData = MutableLiveData<Boolean>()
    private val saveCopiedListToAccountLiveData = MutableLiveData<Boolean>()
    private val requireLoginLiveData = MutableLiveData<Boolean>()
    /**
     * Carries the label to prefill and the saved list id, which is 0 when the response had none.
     */
    private val requireListNameLiveData = MutableLiveData<Pair<String, Long>>()
    private val requireMergeConfirmationLiveData = MutableLiveData<Boolean>()
    private val showLoadingLiveData = MutableLiveData<Boolean>()
    private val showOfflineLayoutLiveData = MutableLiveData<Boolean>()
    /**
     * A null value closes the screen with no result. A non-null value carries the list the caller
     * should open next.
     */
    private val closeScreenLiveData = MutableLiveData<LocationsListUiModel?>()
    /**
     * Receives the list id when the fetch fails with one of the two error codes checked in
     * getSharedListLocations.
     */
    private val requestAccessLiveData = MutableLiveData<Long>()
    private val showPaywallLiveData = MutableLiveData<Boolean>()
    private val showSavedLocationExceedLiveData = MutableLiveData<Boolean>()
    private val showMapViewLiveData = MutableLiveData<MapViewParam>()

    /**
     * Assumed true until onConnectivityChanged reports otherwise. Each click handler checks it
     * before doing anything else.
     */
    private var hasInternet: Boolean = true

    /**
     * Stays false until the tier flow emits its first value, so an early click on Create Copy
     * shows the paywall.
     */
    private var isProUser: Boolean = false

    /**
     * collect suspends for as long as viewModelScope lives, so each tier change updates isProUser.
     * Any code placed after it inside this launch would never run.
     */
    init {
        viewModelScope.launch {

            observeUserTierUseCase.invoke().collect {
                isProUser = it
            }

        }
    }

    fun onConnectivityChanged(hasInternet: Boolean) {
        this.hasInternet = hasInternet
    }

    fun setCurrentLocation(latLngLocation: W3WCoordinates?) {
        this.currentLocation = latLngLocation
    }

    /**
     * A null or non-numeric id closes the screen with no result. For example, "123" becomes 123L,
     * while "abc" throws NumberFormatException, which posts null and leaves any earlier id
     * unchanged.
     */
    fun setSharedListId(sharedListId: String?) {
        if (sharedListId == null) {
            closeScreenLiveData.value = null
            return
        }
        try {
            this.sharedListId = sharedListId.toLong()
        } catch (e: NumberFormatException) {
            closeScreenLiveData.value = null
        }
    }

    fun setFavouritesListName(favouritesListName: String) {
        this.favouritesListName = favouritesListName
    }

    /**
     * When a local list already has this shared id, the screen closes pointing at that local list,
     * and the inner return leaves the whole function without any network fetch. If that local list
     * has a null id, the function returns null and still fetches nothing. It returns null when
     * sharedListId is unset.
     */
    fun getSharedListLocations(): Unit? {
        return this.sharedListId?.let { sharedListId ->
            val locationListRealm = locationsListsRealmService.findListBySharedListId(sharedListId)
            if (locationListRealm != null) {
                return locationListRealm.id?.let {
                    setCloseScreenResult(
                        savedLocationListId = it,
                        listLabel = locationListRealm.label ?: ""
                    )
                }
            }
            getSharedListLocations(sharedListId)
        }
    }

    /**
     * Sends an empty token when the user is not logged in. The loading flag is cleared on both the
     * success and the failure path.
     */
    private fun getSharedListLocations(listId: Long) {
        showLoadingLiveData.postValue(true)
        apiInterface.getSharedListLocations(authToken.orEmpty(), listId, object : ApiCallbackInterface<SharedListLocationsResponse>() {
            override fun success(response: SharedListLocationsResponse?) {
                if (response != null) {
                    handleSharedListLocationsSuccess(response)
                } else {
                    this@ViewSharedListViewModel.sharedListLocationsUiModel = null
                }
                // Posted even when handleSharedListLocationsSuccess returned early for an invite
                // that needs login. In that case the previous model is posted, which is null on
                // the first load.
                sharedListLocationsLiveData.postValue(this@ViewSharedListViewModel.sharedListLocationsUiModel)
                showLoadingLiveData.postValue(false)
            }

            override fun failure(errorMessage: String?, errorCode: String?, httpStatusCode: Int) {
                showLoadingLiveData.postValue(false)
                // Only these two error codes lead to the request-access event. Every other failure
                // closes the screen with no result.
                if (errorCode == "841" || errorCode == "878") {
                    requestAccessLiveData.postValue(listId)
                } else {
                    closeScreenLiveData.postValue(null)
                    Log.d(
                        TAG,
                        "getSharedListLocations(): FAILURE -> { httpStatusCode = " + httpStatusCode +
                                "; errorCode = " + errorCode +
                                "; errorMessage = " + errorMessage + "; }"
                    )
                }
            }
        })
    }

    /**
     * Returns the body once the request has been sent, or null when the token, the id or the label
     * is missing. onJoinListClicked treats null as a reason to ask for login. The save type is
     * sent as the lowercased enum name, so SHARE becomes "share". The merge type is sent as its
     * ordinal, so the order of the MergeListType constants must stay as it is.
     */
    private fun saveSharedListToAccount(saveType: SaveListType, mergeType: MergeListType): SaveSharedListBody? {
        val authToken = authToken
        val sharedListId = sharedListId
        val listLabel = sharedListLocationsUiModel?.listLabel
        if (authToken != null && sharedListId != null && listLabel != null) {
            showLoadingLiveData.postValue(true)
            val body = SaveSharedListBody(sharedListId.toString(), saveType.name.lowercase(Locale.getDefault()), mergeType.ordinal, listLabel)
            apiInterface.saveSharedListToAccount(
                authToken, body,
                object : ApiCallbackInterface<SaveSharedListResponse>() {
                    override fun success(response: SaveSharedListResponse?) {
                        // Posts true exactly when the response is non-null.
                        saveSharedListToAccountLiveData.postValue(response?.also {
                            Log.d(TAG, "saveSharedListToAccount(): SUCCESS -> $it")
                        } != null)
                        showLoadingLiveData.postValue(false)
                        if (response != null) {
                            val savedLocationSharedListId = response.savedLocationSharedListId
                            // The analytics event depends on how the flow was started: joining
                            // logs follow_list, and every other flow logs the copy event.
                            if (shareFlowType == ShareFlowType.JOIN_LIST) {
                                handleJoinListEvent(savedLocationSharedListId)
                            } else {
                                handleCreateCopyEvent(savedLocationSharedListId)
                            }
                            // After a successful save, this triggers a sync of locations and
                            // closes the screen with the saved id whether the sync succeeds or
                            // fails. If the observable is null, nothing closes the screen.
                            // listLabel is the value captured before the request was sent.
                            listsAndLocationsSyncHelper.getLocationsObservable(userManager)?.subscribe(
                                {
                                    setCloseScreenResult(savedLocationSharedListId, listLabel)
                                },
                                {
                                    setCloseScreenResult(savedLocationSharedListId, listLabel)
                                }
                            )
                        }
                    }

                    override fun failure(errorMessage: String?, errorCode: String?, httpStatusCode: Int) {
                        Log.d(
                            TAG,
                            "saveSharedListToAccount(): FAILURE -> { httpStatusCode = " + httpStatusCode +
                                    "; errorCode = " + errorCode +
                                    "; errorMessage = " + errorMessage + "; }"
                        )
                        // A failed save hides the spinner and closes the screen with no result.
                        showLoadingLiveData.postValue(false)
                        closeScreenLiveData.postValue(null)
                    }
                })
            return body
        }
        return null
    }

    /**
     * Builds the result the caller opens next. It uses list type 0, sortBy 1 and the current
     * location count, and falls back to the first palette colour. The saved id fills both the id
     * and sharedListId, and the list is marked as shared.
     */
    private fun setCloseScreenResult(
        savedLocationListId: Long,
        listLabel: String,
    ) {
        closeScreenLiveData.postValue(
            LocationsListUiModel(
                savedLocationListId,
                listLabel,
                0,
                sharedListLocationsUiModel?.locations?.size ?: 0,
                1,
                sharedListLocationsUiModel?.color ?: LocationListsUtils.getFirstColor(),
                System.currentTimeMillis(),
                sharedListLocationsUiModel?.createdBy ?: "",
                sharedListLocationsUiModel?.shareType,
                savedLocationListId,
                null,
                null,
                true
            )
        )
    }

    /**
     * Returns Unit when the request was sent, and null when there is no token or no saved list id.
     * A failure is only logged and posts nothing, so observers get no event for it.
     */
    fun deleteSharedListFromAccount(): Unit? {
        val authToken = authToken
        val savedLocationListId = sharedListLocationsUiModel?.savedLocationListId
        if (authToken != null && savedLocationListId != null) {
            apiInterface.deleteSharedListFromAccount(authToken, savedLocationListId, object : ApiCallbackInterface<W3WApiResponse>() {
                override fun success(response: W3WApiResponse?) {
                    deleteSharedListFormAccountLiveData.postValue(response?.also {
                        Log.d(TAG, "deleteSharedListFromAccount(): SUCCESS -> $it")
                    } != null)
                }

                override fun failure(errorMessage: String?, errorCode: String?, httpStatusCode: Int) {
                    Log.d(
                        TAG,
                        "deleteSharedListFromAccount(): FAILURE -> { httpStatusCode = " + httpStatusCode +
                                "; errorCode = " + errorCode +
                                "; errorMessage = " + errorMessage + "; }"
                    )
                }
            })
            return Unit
        }
        return null
    }

    /**
     * Unlike saveSharedListToAccount, this sends sharedListId as a Long with no save type. The
     * close result pairs the new list id with the original sharedListId.
     */
    private fun saveCopiedListToAccount(mergeType: MergeListType): SaveCopiedListBody? {
        val authToken = authToken
        val sharedListId = sharedListId
        val listLabel = sharedListLocationsUiModel?.listLabel
        if (authToken != null && sharedListId != null && listLabel != null) {
            showLoadingLiveData.postValue(true)
            val body = SaveCopiedListBody(sharedListId, listLabel, mergeType.ordinal)
            apiInterface.saveCopiedListToAccount(authToken, body, object : ApiCallbackInterface<SaveCopiedListResponse>() {
                override fun success(response: SaveCopiedListResponse?) {
                    saveCopiedListToAccountLiveData.postValue(response?.also {
                        Log.d(TAG, "saveCopiedListToAccount(): SUCCESS -> $it")
                    } != null)
                    showLoadingLiveData.postValue(false)
                    response?.let {
                        handleCreateCopyEvent(it.listId)
                        closeScreenLiveData.postValue(
                            LocationsListUiModel(
                                it.listId,
                                sharedListLocationsUiModel?.listLabel ?: "",
                                0,
                                sharedListLocationsUiModel?.locations?.size ?: 0,
                                1,
                                sharedListLocationsUiModel?.color ?: LocationListsUtils.getFirstColor(),
                                System.currentTimeMillis(),
                                sharedListLocationsUiModel?.createdBy ?: "",
                                sharedListLocationsUiModel?.shareType,
                                this@ViewSharedListViewModel.sharedListId,
                                null,
                                null,
                                true

                            )
                        )
                    }
                }

                override fun failure(errorMessage: String?, errorCode: String?, httpStatusCode: Int) {
                    Log.d(
                        TAG,
                        "saveCopiedListToAccount(): FAILURE -> { httpStatusCode = " + httpStatusCode +
                                "; errorCode = " + errorCode +
                                "; errorMessage = " + errorMessage + "; }"
                    )
                    showLoadingLiveData.postValue(false)
                    closeScreenLiveData.postValue(null)
                }
            })
            return body
        }
        return null
    }

    /**
     * Checks run in a fixed order: offline first, then the Pro tier, then the saved-location limit
     * inside proceedWithCreateCopy. A failed check posts its own event and stops.
     */
    fun onCreateCopyClicked() {
        if (!hasInternet) {
            showOfflineLayoutLiveData.postValue(true)
            return
        }

        if (!isProUser) {
            analyticsProvider.logEvent("pro_paywall_save_copy")
            showPaywallLiveData.postValue(true)
            return
        }

        proceedWithCreateCopy()
    }

    private fun proceedWithCreateCopy() {
        // Duplicate addresses are collapsed by toSet before the limit check. For example, three
        // locations with two distinct addresses count as 2.
        val addresses = sharedListLocationsUiModel?.locations?.map { it.threeWordAddress }?.toSet() ?: emptySet()
        val isExceedLimit = checkSavedLocationExceedLimitUseCase(addresses)
        // Exceeding the limit shows the limit dialog and leaves shareFlowType unchanged. Otherwise
        // the user is asked for a list name, or asked to log in when there is no token.
        if (isExceedLimit) {
            analyticsProvider.logSaveLocationProLimitEvent()
            showSavedLocationExceedLiveData.postValue(true)

        } else {
            shareFlowType = ShareFlowType.CREATE_COPY_LIST
            if (authToken != null) {
                requireListNameLiveData.postValue(Pair(sharedListLocationsUiModel?.listLabel ?: "", sharedListLocationsUiModel?.savedLocationListId
                    ?: 0))
            } else {
                requireLoginLiveData.postValue(true)
            }
        }
    }

    /**
     * Resumes the copy only if the tier flow has since reported Pro, for example after a purchase.
     * Otherwise it just hides the paywall.
     */
    fun onPaywallClosed() {
        showPaywallLiveData.postValue(false)
        if (isProUser) {
            proceedWithCreateCopy()
            return
        }
    }

    /**
     * Unlike Create Copy, this path has no Pro check and no saved-location limit check.
     */
    fun onAddListClicked() {
        if (!hasInternet) {
            showOfflineLayoutLiveData.postValue(true)
            return
        }
        shareFlowType = ShareFlowType.ADD_TO_MY_LIST
        if (authToken != null) {
            requireListNameLiveData.postValue(
                Pair(
                    sharedListLocationsUiModel?.listLabel ?: "", sharedListLocationsUiModel?.savedLocationListId
                        ?: 0
                )
            )
        } else {
            requireLoginLiveData.postValue(true)
        }
    }

    /**
     * Joins at once with no name prompt. A null body, for example because the list has not loaded
     * and so has no label, is shown as a login prompt.
     */
    fun onJoinListClicked() {
        if (!hasInternet) {
            showOfflineLayoutLiveData.postValue(true)
            return
        }
        shareFlowType = ShareFlowType.JOIN_LIST
        if (authToken != null) {
            val body = saveSharedListToAccount(SaveListType.SHARE, MergeListType.NO_MERGE)
            if (body == null) {
                requireLoginLiveData.postValue(true)
            }
        } else {
            requireLoginLiveData.postValue(true)
        }
    }

    /**
     * Re-reads the token, because authToken is otherwise only set at construction. NEEDS_LOGIN
     * refetches the invite-only list and JOIN_LIST repeats the join. Every other flow refreshes
     * the local lists for the name clash check and then asks for a name.
     */
    fun onLoginSuccess() {
        prefsManager.isLoginFromSharedList = true
        authToken = userManager.user?.authToken
        if (authToken != null) {
            if (shareFlowType == ShareFlowType.NEEDS_LOGIN) {
                getSharedListLocations()
            } else if (shareFlowType == ShareFlowType.JOIN_LIST) {
                saveSharedListToAccount(SaveListType.SHARE, MergeListType.NO_MERGE)
            } else {
                // A refresh error is ignored, which keeps the previous locationsLists snapshot.
                // The name prompt below is posted without waiting for this subscription.
                listsAndLocationsSyncHelper.getLocationListsObservable(userManager)?.subscribe(
                    {
                        locationsLists = it.map { locationListRealm ->
                            LocationsListUiModel(
                                locationListRealm.id ?: 0,
                                locationListRealm.label ?: "",
                                locationListRealm.listTypeId ?: 0,
                                locationListRealm.count ?: 0,
                                locationListRealm.sortBy ?: 1,
                                locationListRealm.color ?: "",
                                locationListRealm.updatedAt ?: System.currentTimeMillis(),
                                locationListRealm.createdBy  ?: "",
                                locationListRealm.shareType,
                                locationListRealm.sharedListId,
                                locationListRealm.collaboratorCount,
                                locationListRealm.followerCount,
                                locationListRealm.isSharedList
                            )
                        }
                    },
                    {
                    }
                )
                requireListNameLiveData.postValue(
                    Pair(
                        sharedListLocationsUiModel?.listLabel ?: "",
                        sharedListLocationsUiModel?.savedLocationListId ?: 0
                    )
                )
            }
        }
    }

    /**
     * A null or empty name is ignored. The label is overwritten so the save uses the new name.
     * Names are compared ignoring case, so "Home" matches "home". Exactly one match asks whether
     * to merge; zero or several matches create a new list.
     */
    fun onNewListNameAdded(listName: String?) {
        if (!listName.isNullOrEmpty()) {
            sharedListLocationsUiModel?.listLabel = listName
            val existsExistingList = locationsLists.filter {
                it.label.equals(listName, ignoreCase = true)
            }
            if (existsExistingList.size == 1) {
                requireMergeConfirmationLiveData.postValue(true)
            } else {
                onCreateNewListSelected()
            }
        }
    }

    /**
     * ADD_TO_MY_LIST uses the copied-list endpoint. Every other flow saves through the shared-list
     * endpoint with the COPY type.
     */
    fun onCreateNewListSelected() {
        if (shareFlowType == ShareFlowType.ADD_TO_MY_LIST) {
            saveCopiedListToAccount(MergeListType.NO_MERGE)
        } else {
            saveSharedListToAccount(SaveListType.COPY, MergeListType.NO_MERGE)
        }
    }

    /**
     * Same branching as onCreateNewListSelected, but asks the server to merge into the list whose
     * name matched.
     */
    fun onMergeListsSelected() {
        if (shareFlowType == ShareFlowType.ADD_TO_MY_LIST) {
            saveCopiedListToAccount(MergeListType.MERGE)
        } else {
            saveSharedListToAccount(SaveListType.COPY, MergeListType.MERGE)
        }
    }

    private fun handleSharedListLocationsSuccess(response: SharedListLocationsResponse) {
        val shareType = response.shareType
        // An invite list needs a token. Without one, the flow becomes NEEDS_LOGIN, login is
        // requested, and the model is left as it was, so onLoginSuccess can refetch.
        if (shareType != null && shareType.equals("invite", ignoreCase = true)) {
            val authToken = authToken
            if (authToken.isNullOrEmpty()) {
                shareFlowType = ShareFlowType.NEEDS_LOGIN
                requireLoginLiveData.postValue(true)
                return
            }
        }
        // For a favourites list, the label is replaced by the local favourites name when one has
        // been set. Missing fields get defaults: id -1, coordinates 0.0, location type -1, and
        // empty strings for text.
        sharedListLocationsUiModel = SharedListLocationsUiModel(
            createdBy = response.createdBy,
            shareType = response.shareType,
            listLabel = if (response.listType == ListType.FAVOURITE.value.toString() && favouritesListName != null) favouritesListName else response.listLabel,
            color = LocationListsUtils.parseRemoteColor(response.color),
            updatedAt = response.updatedAt?.toLong()?.let {
                // The server value is treated as seconds and multiplied into milliseconds, so 60
                // becomes 60000 before it is formatted as day/month/year.
                val date = Date(it * 1000)
                SimpleDateFormat("dd/MM/yy", Locale.getDefault()).format(date)
            },
            savedLocationListId = response.savedLocationListId,
            locations = response.locations?.map { location ->
                W3WLocationUiModel(
                    id = location.id ?: -1,
                    threeWordAddressKey = location.threeWordAddress ?: "",
                    threeWordAddress = location.threeWordAddress ?: "",
                    label = location.label ?: "",
                    lat = location.latitude ?: 0.0,
                    lng = location.longitude ?: 0.0,
                    countryCode = location.countryCode ?: "",
                    distanceToFocus = 0.0,
                    nearestLocationModel = NearestLocationUiModel(location.nearestLocation, LocationFormatter.getDistance(currentLocation, location.threeWordAddress ?: "")),
                    isSavedLocation = false,
                    language = location.languageCode,
                    order = 0,
                    createdAt = System.currentTimeMillis(),
                    listIds = emptyList(),
                    locationType = location.locationType?.toInt() ?: -1
                )
            }
        )
        // handleOnScreenOpenEvent logs only when all three ids are present. The flag is set even
        // when it logged nothing, so no retry happens.
        if (!hasSentAnalyticsEvent) {
            handleOnScreenOpenEvent(response)
            hasSentAnalyticsEvent = true
        }
    }

    private fun handleOnScreenOpenEvent(response: SharedListLocationsResponse) {
        val sharedListId = sharedListId
        val savedLocationListId = response.savedLocationListId
        val shareType = response.shareType
        if (sharedListId != null && savedLocationListId != null && shareType != null) {
            analyticsProvider.logViewShareListEvent("open_link", sharedListId, savedLocationListId, shareType)
        }
    }

    /**
     * sourceListId is the saved list id returned by the shared-list save.
     */
    private fun handleJoinListEvent(sourceListId: Long) {
        val sharedListId = sharedListId
        val shareType = sharedListLocationsUiModel?.shareType
        if (sharedListId != null && shareType != null) {
            analyticsProvider.logViewShareListEvent("follow_list", sharedListId, sourceListId, shareType)
        }
    }

    /**
     * Logs nothing until the response has supplied a saved list id and a share type.
     */
    private fun handleCreateCopyEvent(newListId: Long) {
        val sharedListId = sharedListId
        val savedLocationListId = sharedListLocationsUiModel?.savedLocationListId
        val shareType = sharedListLocationsUiModel?.shareType
        if (sharedListId != null && savedLocationListId != null && shareType != null) {
            analyticsProvider.logCreateListCopyEvent(sharedListId, savedLocationListId, shareType, newListId)
        }
    }

    /**
     * The logged view is the opposite of the one in the foreground: true logs "list_view". Returns
     * Unit when the event was logged, and null when either id is missing.
     */
    fun logViewSwitchEvent(isMapInForeground: Boolean): Unit? {
        val sharedListId = sharedListId
        val savedLocationListId = sharedListLocationsUiModel?.savedLocationListId
        if (sharedListId != null && savedLocationListId != null) {
            if (isMapInForeground) {
                analyticsProvider.logListViewSwapEvent("list_view", sharedListId, savedLocationListId)
            } else {
                analyticsProvider.logListViewSwapEvent("map_view", sharedListId, savedLocationListId)
            }
            return Unit
        }
        return null
    }

    /**
     * Each getter exposes its mutable field only as read-only LiveData.
     */
    fun getSharedListLocationsLiveData(): LiveData<SharedListLocationsUiModel?> = sharedListLocationsLiveData

    fun getSaveSharedListToAccountLiveData(): LiveData<Boolean> = saveSharedListToAccountLiveData

    fun getDeleteSharedListFormAccountLiveData(): LiveData<Boolean> = deleteSharedListFormAccountLiveData

    fun getSaveCopiedListToAccountLiveData(): LiveData<Boolean> = saveCopiedListToAccountLiveData

    fun getRequireLoginLiveData(): LiveData<Boolean> = requireLoginLiveData

    fun getRequireListNameLiveData(): LiveData<Pair<String, Long>> = requireListNameLiveData

    fun getRequireMergeConfirmationLiveData(): LiveData<Boolean> = requireMergeConfirmationLiveData

    fun getShowLoadingLiveData(): LiveData<Boolean> = showLoadingLiveData

    fun getShowOfflineLayoutLiveData(): LiveData<Boolean> = showOfflineLayoutLiveData

    fun getCloseScreenLiveData(): LiveData<LocationsListUiModel?> = closeScreenLiveData

    fun getRequestAccessLiveData(): LiveData<Long> = requestAccessLiveData

    fun getShowPaywallLiveData(): LiveData<Boolean> = showPaywallLiveData

    fun getShowSavedLocationExceedLiveData(): LiveData<Boolean> = showSavedLocationExceedLiveData

    fun getShowMapLiveData(): LiveData<MapViewParam> = showMapViewLiveData

    /**
     * With no location, the whole shared list opens by its id; nothing opens when sharedListId is
     * null. With a location, its coordinates are converted to one address, and the marker label is
     * kept only when not blank.
     */
    fun handleOpenMapView(location: W3WLocationUiModel? = null) {
        viewModelScope.launch {

            val markerColor = sharedListLocationsUiModel?.color?.let {
                W3WListColorUtils.getMarkerColor(it)
            }

            if (location == null) {
                sharedListId?.let { listId ->
                    if (sharedListLocationsLiveData.value?.locations?.size != 0) {
                        val markerSource = MarkerSource.SharedList(
                            listId = listId
                        )
                        showMapViewLiveData.postValue(
                            MapViewParam(
                                source = markerSource,
                                markerColor = markerColor,
                                mapViewTitle = UiText.DynamicString(sharedListLocationsUiModel?.listLabel ?: ""),
                            )
                        )
                    }
                }
            } else {
                // A failed conversion yields an empty marker list, and the map parameters are
                // still posted.
                val addresses = convertToW3WUseCase(W3WCoordinates(location.lat, location.lng))
                    .getOrNull()?.let { listOf(it) } ?: emptyList()
                val params = addresses.map { threeWordAddress ->
                    MapViewMarker(
                        address = threeWordAddress,
                        label = location.label.takeIf { it.isNotBlank() }
                    )
                }
                val markerSource = MarkerSource.Direct(params)
                showMapViewLiveData.postValue(
                    MapViewParam(
                        source = markerSource,
                        markerColor = markerColor,
                        mapViewTitle = UiText.DynamicString(sharedListLocationsUiModel?.listLabel ?: ""),
                    )
                )
            }
        }
    }

    /**
     * Posts an empty Direct source rather than null, because this LiveData holds only non-null
     * MapViewParam values.
     */
    fun handleCloseMapView() {
        showMapViewLiveData.postValue(MapViewParam(source = MarkerSource.Direct(emptyList())))
    }

    companion object {
        /**
         * Log tag used by every failure and success log in this class.
         */
        private const val TAG = "ViewSharedListViewModel"
    }
}
