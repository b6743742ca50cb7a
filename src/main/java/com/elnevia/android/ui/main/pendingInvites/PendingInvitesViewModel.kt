/*
 * Shows a user's pending shared-list invites and access requests and carries out the user's
 * actions on them. On creation it logs a screen event and reads the locally stored pending items,
 * splitting them into an invites list and a requests list that are published together as one
 * LiveData pair. The screen first passes the chosen item to setSelectedItem; the view, delete and
 * block handlers then act on it. Delete, block and request actions call the API on an IO task. On
 * success they either remove the local item and re-read local data, or fetch fresh data from the
 * server and store it first. On resume the user is refreshed, and server data is fetched only when
 * recent pending updates are flagged.
 */
package com.elnevia.android.ui.main.pendingInvites

import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.elnevia.analyticsconnector.AnalyticsEvents
import com.elnevia.android.apisync.SyncManager
import com.elnevia.android.notifications.NotificationsRepository
import com.elnevia.android.ui.main.pendingInvites.model.PendingItem
import com.elnevia.android.utils.extensions.scheduleIOTask
import com.elnevia.android.utils.handlers.ObservableErrorHandler
import com.elnevia.corecomponent.usermanager.UserManager
import com.elnevia.networkmodule.ApiInterface
import com.elnevia.networkmodule.sharedlists.PendingListResponse
import com.elnevia.networkmodule.sharedlists.PendingRequestResponse
import com.elnevia.networkmodule.sharedlists.RequestActionBody
import com.elnevia.realmmodule.model.PendingDataUiModel
import com.elnevia.realmmodule.pending.PendingDataRealmService

import io.reactivex.Observable
import io.reactivex.functions.BiFunction

import javax.inject.Inject
import javax.inject.Named

class PendingInvitesViewModel @Inject constructor(
    private val analyticsProvider: AnalyticsEvents,
    private val userManager: UserManager,
    private val pendingDataRealmService: PendingDataRealmService,
    private val notificationsRepository: NotificationsRepository,
    @Named("DefaultW3WApiImplementation")
    private val apiInterface: ApiInterface,
    private val syncManager: SyncManager
) : ViewModel() {

    /**
     * The first list holds invites and the second holds requests, both rebuilt on every local
     * read.
     */
    private val mutablePendingListsLiveData: MutableLiveData<Pair<List<PendingDataUiModel>, List<PendingDataUiModel>>> =
        MutableLiveData()

    val pendingListsLiveData: LiveData<Pair<List<PendingDataUiModel>, List<PendingDataUiModel>>> =
        mutablePendingListsLiveData

    /**
     * Emits the invite the user chose to open.
     */
    private val mutableViewListLiveData: MutableLiveData<PendingItem.Invite> = MutableLiveData()
    val viewListLiveData: LiveData<PendingItem.Invite> = mutableViewListLiveData

    /**
     * onViewClicked, onDeleteClicked and onBlockClicked read this, so setSelectedItem must be
     * called before any of them.
     */
    private var selectedItem: PendingItem? = null

    /**
     * The screen event is logged once for each ViewModel instance, before the first local read.
     */
    init {
        logScreenOpenEvent()
        fetchPendingData()
    }

    private fun logScreenOpenEvent() {
        analyticsProvider.logEvent("pending_invites_and_requests_screen")
    }

    private fun fetchPendingData() {
        // Without a logged-in user and an auth token, the LiveData keeps its previous value.
        if (userManager.isUserLoggedIn() && userManager.user?.authToken != null) {
            // The value is assigned directly rather than posted, which LiveData only allows on the
            // main thread.
            pendingDataRealmService.getAllPendingItems {
                // dataType 0 holds invites, 1 holds requests
                val invites = it.filter { item -> item.dataType == 0 }
                // Items with any other dataType end up in neither list.
                val requests = it.filter { item -> item.dataType == 1 }

                mutablePendingListsLiveData.value = Pair(invites, requests)
            }
        }
    }

    fun setSelectedItem(item: PendingItem) {
        selectedItem = item
    }

    fun onViewClicked() {
        val invite = selectedItem as PendingItem.Invite
        analyticsProvider.logPendingListPreviewEvent(
            "pending_view",
            invite.sharedSavedLocationListId,
            invite.savedLocationListId,
            invite.shareType
        )

        selectedItem?.let {
            // postValue lets observers receive the invite even when this is called off the main
            // thread.
            mutableViewListLiveData.postValue(it as PendingItem.Invite)
        }
    }

    fun onDeleteClicked() {
        (selectedItem as PendingItem.Invite).let {
            analyticsProvider.logPendingListPreviewEvent(
                "pending_delete",
                it.sharedSavedLocationListId,
                it.savedLocationListId,
                it.shareType
            )
        }

        // The ids are copied before the IO task starts, so the callback uses them even if
        // selectedItem changes meanwhile.
        val authToken = userManager.user?.authToken
        val inviteId = (selectedItem as PendingItem.Invite).sharedSavedLocationListId
        val pendingID = (selectedItem as PendingItem.Invite).id

        // With no token, no request is sent and local data is left untouched.
        authToken?.let {
            scheduleIOTask(task = {
                apiInterface.deletePendingInvite(it, inviteId)
                    .blockingFirst()

            }, callback = {
                pendingDataRealmService.deletePendingItem(pendingID)
                fetchPendingData()
            }, errorCallback = {
                ObservableErrorHandler.handleApiError(it)
                Log.d("PendingInvitesViewModel", it.message ?: "")
            })
        }
    }

    fun onBlockClicked() {
        // For an invite the sender is blocked; for a request the collaborator is blocked. A null
        // selection returns before any analytics or network work.
        val senderId: Long = when (val item = selectedItem) {
            is PendingItem.Invite -> {
                analyticsProvider.logEvent("block_pending")
                item.senderUserId
            }
            is PendingItem.Request -> {
                analyticsProvider.logEvent("block_request")
                item.collaboratorUserId
            }
            else -> return
        }


        val authToken = userManager.user?.authToken
        authToken?.let {
            scheduleIOTask(task = {
                var id: Long? = senderId
                Log.d("PendingInvitesViewModel", "Trying to block $id")
                apiInterface.blockUser(authToken, id!!)
                    .blockingFirst()
            }, callback = {
                fetchPendingFromServer()
            }, errorCallback = {
                ObservableErrorHandler.handleApiError(it)
                Log.d("PendingInvitesViewModel", "Block Error ${it.message}")
            })
        }
    }

    /**
     * accepted 0 logs a reject event and 1 logs an accept event; other values log nothing but are
     * still sent. Returns null when there is no token.
     */
    fun onRequestActionClicked(item: PendingItem.Request, accepted: Long): Unit? {
        val authToken = userManager.user?.authToken
        return authToken?.let {
            if (accepted == 0L) analyticsProvider.logEvent("request_reject")
            else if (accepted == 1L) analyticsProvider.logEvent("request_accept")

            scheduleIOTask(task = {
                val body = RequestActionBody(
                    item.sharedSavedLocationListId,
                    item.collaboratorId,
                    accepted
                )
                apiInterface.requestAccessAction(
                    authToken, body
                ).blockingFirst()
            }, callback = {
                pendingDataRealmService.deletePendingItem(item.id)
                fetchPendingData()
            }, errorCallback = {
                ObservableErrorHandler.handleApiError(it)
                Log.d("PendingInvitesViewModel", it.message ?: "")
            })
        }
    }

    /**
     * Zipping the two calls lets the callback receive the invites and requests together as one
     * pair, with blockingFirst waiting for that first combined result.
     */
    private fun fetchPendingFromServer() {
        val authToken = userManager.user?.authToken
        authToken?.let {
            scheduleIOTask(task = {
                val pendingInvites = apiInterface.getPendingListInvites(authToken)
                val pendingRequests = apiInterface.getPendingListRequests(authToken)

                Observable.zip(
                    pendingInvites,
                    pendingRequests,
                    BiFunction { inviteResponse: PendingListResponse, requestResponse: PendingRequestResponse ->
                        Pair(inviteResponse.pendingInvite, requestResponse.pendingInvite)
                    }).blockingFirst()

            }, callback = {
                PendingDataResponseHandler(
                    pendingDataRealmService,
                    userManager
                ).handlePendingDataResponse(it)
                fetchPendingData()
            }, errorCallback = {
                ObservableErrorHandler.handleApiError(it)
                Log.d("MyListsViewModel", it.message ?: "")
            })
        }
    }

    /**
     * Runs whether or not a user is logged in. If the repository returns null, there is nothing to
     * wait on and the callback still runs.
     */
    fun deletePendingNotifications() {
        scheduleIOTask(task = {
            notificationsRepository.deletePendingItemsNotifications()
                ?.blockingFirst()
        }, callback = {
            Log.e("PendingInvitesVM", "*** deleted pending notifications ")
        }, errorCallback = {
            Log.e("PendingInvitesVM", "*** error deleting notifications ", it)
        })
    }

    fun onScreenResumed() {
        // The server fetch only happens after the user refresh completes, and only when recent
        // pending updates are flagged.
        syncManager.refreshUser { user ->
            if (userManager.hasRecentPendingDataUpdates()) {
                fetchPendingFromServer()
            }
        }
    }

    override fun onCleared() {
        // Removing the service callback before clearing stops later local reads from writing into
        // this ViewModel's LiveData.
        pendingDataRealmService.removeCallback()
        super.onCleared()
    }
}
