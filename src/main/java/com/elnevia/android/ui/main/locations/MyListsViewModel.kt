/*
 * Backs a screen of saved location lists by reading local Realm stores, queueing list edits, and
 * publishing results through LiveData that the screen observes. Each public fetch or edit first
 * checks that a user is logged in and has an auth token. Server refreshes run off the main thread
 * through scheduleIOTask. They only start after an offline location sync completes and the user is
 * refreshed. The position filter, the full set of list ids and the lazily built notification
 * callback are shared between calls, so the filter must be set before fetchMyLocations or export
 * for either to narrow its results.
 */
package com.elnevia.android.ui.main.locations

import android.net.Uri
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elnevia.analyticsconnector.AnalyticsEvents
import com.elnevia.analyticsfactory.AnalyticsEventsFactory
import com.elnevia.android.apisync.SyncManager
import com.elnevia.android.notifications.NotificationsRepository
import com.elnevia.android.offlinesync.OfflineSyncManager
import com.elnevia.android.offlinesync.SyncTelemetryLogger
import com.elnevia.android.ui.main.locations.model.ListUiModel
import com.elnevia.android.ui.main.pendingInvites.PendingDataResponseHandler
import com.elnevia.android.utils.export.CsvExportManager
import com.elnevia.android.utils.extensions.scheduleIOTask
import com.elnevia.android.utils.handlers.ObservableErrorHandler
import com.elnevia.core.types.geometry.W3WCoordinates
import com.elnevia.corecomponent.usermanager.UserManager
import com.elnevia.domain.usecase.ObserveUserTierUseCase
import com.elnevia.networkmodule.ApiInterface
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.realmmodule.LocationRealmService
import com.elnevia.realmmodule.listsRequest.ListsRequestRealmService
import com.elnevia.realmmodule.locationsLists.LocationsListsRealm
import com.elnevia.realmmodule.locationsLists.LocationsListsRealmService
import com.elnevia.realmmodule.model.ListColorUiModel
import com.elnevia.realmmodule.model.LocationListsUtils
import com.elnevia.realmmodule.model.LocationsListUiModel
import com.elnevia.realmmodule.model.NotificationType
import com.elnevia.realmmodule.model.NotificationUiModel
import com.elnevia.realmmodule.notifications.NotificationsUpdatedCallback
import com.elnevia.realmmodule.pending.PendingDataRealmService
import io.reactivex.Observable
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.launch

/**
 * Collaborators are injected, and the ApiInterface is the one bound to the given name; every
 * network call made here goes through that instance.
 */
class MyListsViewModel @Inject constructor(
    @Named("DefaultW3WApiImplementation") private val apiInterface: ApiInterface,
    private val locationsListsService: LocationsListsRealmService,
    private val locationsRealmService: LocationRealmService,
    private val listsRequestRealmService: ListsRequestRealmService,
    private val pendingDataRealmService: PendingDataRealmService,
    private val offlineSyncManager: OfflineSyncManager,
    private val userManager: UserManager,
    private val csvExportManager: CsvExportManager,
    private val prefsManager: AppPrefsManager,
    private val notificationsRepository: NotificationsRepository,
    private val observeUserTierUseCase: ObserveUserTierUseCase,
    private val syncManager: SyncManager
) : ViewModel() {

    private val analyticsEvents = AnalyticsEventsFactory.getInstance()

    /**
     * Holds every list id referenced by any saved location, repeats included. It is null only
     * until syncListIds runs in init, and it is passed into each ListUiModel this class posts.
     */
    private var allListIds: MutableList<Long>? = null
    /**
     * Null means no position filter is active, and callers then show or export all lists. An empty
     * array means a filter ran and matched nothing, which fetchMyLocations turns into a
     * close-screen signal.
     */
    private var actionPanelListIds: LongArray? = null
    private var filterLocationThreeWordsAddress: String? = null
    private var filterLocationPosition: W3WCoordinates? = null

    private val _locationsListsLiveData = MutableLiveData<ListUiModel>()
    private val _exportCsvLiveData = MutableLiveData<Uri>()
    private val _closeScreenLiveData = MutableLiveData<Boolean>()
    private val _filterCounterLiveData = MutableLiveData<Int>()
    private val _pendingListsLiveData = MutableLiveData<Boolean>()
    private val _isProUserLiveData = MutableLiveData<Boolean>()
    private val _pendingNotificationsLiveData = MutableLiveData<Boolean>()
    private val _listUpdatesLiveData = MutableLiveData<List<NotificationUiModel>>()

    /**
     * Created on the first fetchNotifications and reused afterwards, so the repository always
     * receives the same instance and onCleared can unregister exactly that one.
     */
    private lateinit var notificationsUpdatedCallback: NotificationsUpdatedCallback

    /**
     * The id snapshot is taken before anything else so allListIds is non-null by the time any
     * fetch posts a ListUiModel.
     */
    init {
        syncListIds()
        // The tier flow is collected in viewModelScope, so collection stops when the ViewModel is
        // cleared; postValue lets the emission come from any thread.
        viewModelScope.launch {
            observeUserTierUseCase()
                .collect { isProUser ->
                    _isProUserLiveData.postValue(isProUser)
                }
        }
    }

    /**
     * Duplicates are kept: two saved locations that both belong to list 5 produce [5, 5]. This
     * replaces the previous snapshot rather than appending to it.
     */
    private fun syncListIds() {
        val listIds = mutableListOf<Long>()
        locationsRealmService.getAllSavedLocations().forEach {
            listIds.addAll(it.listIds)
        }
        allListIds = listIds
    }

    /**
     * The address is stored, but the recount below only acts when a position was set earlier
     * through setFilterByPosition.
     */
    fun setFilterById(threeWordAddress: String) {
        this.filterLocationThreeWordsAddress = threeWordAddress
        this.getFilterListsIds()
    }

    fun setFilterByPosition(position: W3WCoordinates) {
        this.filterLocationPosition = position
        this.getFilterListsIds()
    }

    /**
     * Collects the list ids of every saved location at the filter coordinates and posts their
     * count. Ids repeat per location, so one list holding two matching locations adds 2 to the
     * counter. With no position set this does nothing and actionPanelListIds keeps its previous
     * value.
     */
    private fun getFilterListsIds() {
        this.filterLocationPosition?.let { coordinates ->
            val result = locationsRealmService.getAllLocationsByPosition(
                coordinates.lat,
                coordinates.lng
            )
            val listsIdsFromLocations = mutableListOf<Long>()
            result.forEach {
                listsIdsFromLocations.addAll(it.listIds)
            }
            actionPanelListIds = listsIdsFromLocations.toLongArray()
            _filterCounterLiveData.postValue(actionPanelListIds?.size)
        }
    }

    /**
     * Chooses one of three outcomes from the filter state. With no filter, all lists are posted.
     * With an empty filter, the screen is asked to close. Otherwise only lists whose id is in the
     * filter are posted. For example, filter [3, 7] over lists 1, 3 and 9 posts only list 3.
     */
    fun fetchMyLocations() {
        if (userManager.isUserLoggedIn()) {
            userManager.user?.authToken?.let {
                locationsListsService.getAllLocationsLists { locationLists ->
                    if (actionPanelListIds != null) {
                        if (actionPanelListIds!!.isEmpty()) {
                            _closeScreenLiveData.postValue(true)
                        } else {
                            val result = locationLists.filter { list ->
                                actionPanelListIds!!.contains(list.id)
                            }
                            _locationsListsLiveData.postValue(ListUiModel(result, allListIds))
                        }
                    } else {
                        _locationsListsLiveData.postValue(ListUiModel(locationLists, allListIds))
                    }
                }
            }
        }
    }

    /**
     * The flag is true when at least one pending item is stored locally; it is assigned with
     * setValue rather than postValue.
     */
    fun fetchPendingData() {
        if (userManager.isUserLoggedIn()) {
            userManager.user?.authToken?.let {
                pendingDataRealmService.getAllPendingItems { pendingItems ->
                    _pendingListsLiveData.value = pendingItems.isNotEmpty()
                }
            }
        }
    }

    /**
     * The auth token itself is unused here; the check only gates the work on a signed-in user.
     */
    fun fetchNotifications() {
        if (userManager.isUserLoggedIn()) {
            userManager.user?.authToken?.let {
                if (!this::notificationsUpdatedCallback.isInitialized) {
                    initNotificationsUpdatedCallback()
                }

                notificationsRepository.getNotifications(notificationsUpdatedCallback)
            }
        }
    }

    /**
     * An example of the rule: a list of one LIST_UPDATE entry and one ACCESS_REQUEST entry posts
     * true for pending and a one-item list of updates. An empty list posts false and an empty
     * list.
     */
    private fun initNotificationsUpdatedCallback() {
        notificationsUpdatedCallback = object : NotificationsUpdatedCallback {
            override fun onNotificationsChanged(notificationList: List<NotificationUiModel>) {
                val hasPendingNotifications = notificationList.any {
                    it.notificationType == NotificationType.PENDING_INVITE
                } || notificationList.any {
                    it.notificationType == NotificationType.ACCESS_REQUEST
                }

                val listUpdateNotifications = notificationList.filter { it.isListUpdate }

                _pendingNotificationsLiveData.postValue(hasPendingNotifications)
                _listUpdatesLiveData.postValue(listUpdateNotifications)
            }
        }
    }

    /**
     * The current time in milliseconds is used as a local id. The color is picked from the count
     * of lists before the save, so it follows the number of existing lists.
     */
    fun addNewLocationsList(listName: String) {
        if (userManager.isUserLoggedIn()) {
            userManager.user?.authToken?.let {
                val newListId = System.currentTimeMillis()
                val listsCount = locationsListsService.getListsCount()
                val color = LocationListsUtils.getNextColor(listsCount)

                // The list is saved locally first so the screen can show it at once. The request
                // below queues the same id, name and color for the offline sync.
                locationsListsService.saveLocationsList(
                    newListId,
                    listName,
                    color
                )

                // The last argument is the same flag that updateLocationListColor reads back from
                // a stored request as isFakeId == 1; here it is passed as true for a freshly
                // created list.
                listsRequestRealmService.addSaveRequest(
                    newListId,
                    listName,
                    2,
                    0,
                    color,
                    true
                )
            }
        }
    }

    /**
     * Refreshes the id snapshot and any position filter, then runs an offline location sync.
     * Server data is fetched only after that sync completes.
     */
    fun onScreenResumed(shouldStartDataSync: Boolean) {
        if (!shouldStartDataSync) return

        syncListIds()
        // The filter is recomputed against the new snapshot before fetchMyLocations reads
        // actionPanelListIds; reversing these calls would filter with stale ids.
        if (filterLocationPosition != null) {
            getFilterListsIds()
            fetchMyLocations()

        }
        // The callback is registered before the sync starts, so a completion reported during
        // syncOfflineLocations still reaches it. It removes itself on success or error, so
        // repeated resumes do not leave callbacks stacked up.
        offlineSyncManager.addLocationSyncCallback(object : OfflineSyncManager.LocationSyncCallback {
            override fun onSyncCompleted() {
                // The three server fetches run only after refreshUser reports back, and only if
                // the user is still signed in with a token at that point.
                syncManager.refreshUser {
                    if (userManager.isUserLoggedIn()) {
                        userManager.user?.authToken?.let {
                            fetchNotificationsFromServer()
                            fetchPendingFromServer()
                            fetchListsFromServer()
                        }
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
     * The refreshed result is discarded and the completion callback is empty. A null from
     * refreshNotifications skips the blocking wait, and errors are only logged.
     */
    fun fetchNotificationsFromServer() {
        scheduleIOTask(
            task = {
                notificationsRepository.refreshNotifications()?.blockingFirst()
            }, errorCallback = {
                Log.d("MyListsViewModel", it.message ?: "")
            }, callback = {
            })
    }

    /**
     * Runs only when the user manager reports recent pending-data updates. Invites and requests
     * are fetched together and paired, so one failed call sends the whole task to the error
     * callback. The callback stores the pair locally, then flags pending data if either side is
     * non-empty.
     */
    fun fetchPendingFromServer() {
        if (userManager.hasRecentPendingDataUpdates()) {
            userManager.user?.authToken?.let { token ->
                scheduleIOTask(
                    task = {
                        Observable.zip(
                            apiInterface.getPendingListInvites(token),
                            apiInterface.getPendingListRequests(token)
                        )
                        { pendingListInviteResponse, pendingListRequestResponse ->
                            Pair(
                                pendingListInviteResponse.pendingInvite,
                                pendingListRequestResponse.pendingInvite
                            )
                        }.blockingFirst()
                    },
                    errorCallback = {
                        ObservableErrorHandler.handleApiError(it)
                        Log.d("MyListsViewModel", it.message ?: "")
                    },
                    callback = {
                        PendingDataResponseHandler(
                            pendingDataRealmService,
                            userManager
                        ).handlePendingDataResponse(it)

                        _pendingListsLiveData.postValue(it.first.isNotEmpty() || it.second.isNotEmpty())
                    })
            }
        }
    }

    /**
     * Runs only when the user manager reports recent list and location updates. The fetch is
     * bounded by the stored locations limit time. The existing id-to-sortBy map, with 0 for a
     * missing sortBy, is given to the response handler along with the server lists.
     */
    private fun fetchListsFromServer() {
        if (userManager.hasRecentListsAndLocationsUpdates()) {
            val limitEpochTimeMillis = prefsManager.locationsLimit
            userManager.user?.authToken?.let { token ->
                scheduleIOTask(
                    task = {
                        apiInterface.getLocationLists(token, limitEpochTimeMillis)
                            .blockingSingle()
                    },
                    errorCallback = {
                        ObservableErrorHandler.handleApiError(it)
                        Log.d("MyListsViewModel", it.message ?: "")
                        SyncTelemetryLogger.logSyncError(it,
                            "shared-saved-location-lists"
                        )
                    },
                    callback = {
                        val existingLists = locationsListsService.getAllLocationsLists()
                            .associate { it.id!! to (it.sortBy ?: 0) }

                        // Lists missing any required field are left out of the UI model
                        val listUiModel = MyLocationsListsResponseHandler(
                            locationsListsService
                        ).handleLocationsListsResponse(it, existingLists).map { list ->
                            LocationsListUiModel(
                                list.id ?: return@map null,
                                list.label ?: return@map null,
                                list.listTypeId ?: return@map null,
                                list.count ?: return@map null,
                                list.sortBy ?: return@map null,
                                list.color ?: return@map null,
                                list.updatedAt ?: return@map null,
                                list.createdBy ?: return@map null,
                                list.shareType,
                                list.sharedListId,
                                list.collaboratorCount,
                                list.followerCount,
                                list.isSharedList
                            )
                        }.filterNotNull()

                        _locationsListsLiveData.postValue(
                            ListUiModel(
                                listUiModel,
                                allListIds
                            )
                        )
                    })
            }
        }
    }

    /**
     * As with the server notification refresh, the outcome is ignored apart from logging an error,
     * and a null from the repository skips the wait.
     */
    fun deleteNotification(savedLocationListId: String) {
        scheduleIOTask(
            task = {
                notificationsRepository.deleteListNotification(savedLocationListId)
                    ?.blockingFirst()
            }, errorCallback = {
                Log.d("MyListsViewModel", it.message ?: "")
            }, callback = {
            })
    }

    /**
     * The analytics event is logged before the export in both branches. An active filter, even an
     * empty one, exports only the filtered lists; with no filter, every saved location is
     * exported.
     */
    fun onExportListsToCsv() {
        analyticsEvents.logEvent("exportcsv_allsaved")

        if (actionPanelListIds != null) {
            _exportCsvLiveData.postValue(csvExportManager.exportFilteredLists(actionPanelListIds!!))
        } else {
            _exportCsvLiveData.postValue(csvExportManager.exportAllLocations())
        }
    }

    /**
     * Only logs the paywall event; no export happens here.
     */
    fun onExportListsToCsvPaywall() {
        analyticsEvents.logEvent("pro_paywall_exportcsv_allsaved")
    }

    val locationsListsLiveData: LiveData<ListUiModel>
        get() = _locationsListsLiveData

    val exportCsvLiveData: LiveData<Uri>
        get() = _exportCsvLiveData

    val closeScreenLiveData: LiveData<Boolean>
        get() = _closeScreenLiveData

    val filterCounterLiveData: LiveData<Int>
        get() = _filterCounterLiveData

    val pendingListsLiveData: LiveData<Boolean>
        get() = _pendingListsLiveData

    val pendingNotificationsLiveData: LiveData<Boolean>
        get() = _pendingNotificationsLiveData

    val listUpdatesLiveData: LiveData<List<NotificationUiModel>>
        get() = _listUpdatesLiveData

    val isProUserLiveData: LiveData<Boolean>
        get() = _isProUserLiveData

    /**
     * Does nothing if the list is not stored locally. If a save request is already queued, it is
     * requeued with the new color while keeping its type id, count and flag. Otherwise a request
     * with default values and a false flag is queued.
     */
    fun updateLocationListColor(listId: Long, listTitle: String, color: ListColorUiModel) {
        locationsListsService.getLocationsListById(listId)?.let { list ->
            val listRequest = listsRequestRealmService.getRequest(listId)
            if (listRequest != null) {
                listsRequestRealmService.addSaveRequest(
                    listId,
                    listTitle,
                    listRequest.listTypeId!!,
                    listRequest.count!!,
                    color.colorName,
                    listRequest.isFakeId == 1
                )
            } else {
                listsRequestRealmService.addSaveRequest(
                    listId,
                    listTitle,
                    2,
                    0,
                    color.colorName,
                    false
                )
            }

            // The local copy is rebuilt with only the color changed; its label comes from the
            // stored list, while listTitle goes only into the queued request.
            locationsListsService.updateLocationsLists(
                LocationsListsRealm(
                    list.id!!,
                    list.label!!,
                    list.listTypeId!!,
                    list.count!!,
                    list.order,
                    list.sortBy,
                    color.colorName,
                    list.updatedAt,
                    list.createdBy,
                    list.createdWhen,
                    list.shareType,
                    list.sharedListId,
                    list.collaboratorCount,
                    list.collaboratorCount,
                    list.isSharedList
                )
            )
        }
    }

    /**
     * The callback is removed only if fetchNotifications ever built it; otherwise there is nothing
     * registered with the repository.
     */
    override fun onCleared() {
        if (this::notificationsUpdatedCallback.isInitialized) {
            notificationsRepository.removeCallback(notificationsUpdatedCallback)
        }

        super.onCleared()
    }
}
