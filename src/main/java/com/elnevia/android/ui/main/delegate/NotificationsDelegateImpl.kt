/*
 * Keeps two notification streams for the main screen: whether pending list invites and access
 * requests exist, and whether any notification at all is present. A refresh does nothing for a
 * logged-out user. Otherwise it reloads in-app notifications and derives both streams from them.
 * When recent pending-data updates exist, it also fetches pending invites, requests or both,
 * depending on preference flags, and hands the result to PendingDataResponseHandler. Each fetch
 * runs a blocking Rx call inside scheduleIOTask on the caller's coroutine scope, with success and
 * error callbacks.
 */
package com.elnevia.android.ui.main.delegate

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.elnevia.android.daggerobjects.annotations.LaunchScope
import com.elnevia.android.notifications.NotificationsRepository
import com.elnevia.android.ui.main.pendingInvites.PendingDataResponseHandler
import com.elnevia.android.ui.map.data.Pending
import com.elnevia.android.utils.extensions.scheduleIOTask
import com.elnevia.android.utils.handlers.ObservableErrorHandler
import com.elnevia.corecomponent.usermanager.UserManager
import com.elnevia.networkmodule.ApiInterface
import com.elnevia.networkmodule.sharedlists.PendingListResponse
import com.elnevia.networkmodule.sharedlists.PendingRequestResponse
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.realmmodule.model.NotificationType
import com.elnevia.realmmodule.notifications.NotificationsRealm
import com.elnevia.realmmodule.pending.PendingDataRealmService
import io.reactivex.Observable
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.CoroutineScope

@LaunchScope
class NotificationsDelegateImpl @Inject constructor(
    private val notificationsRepository: NotificationsRepository,
    private val userManager: UserManager,
    private val prefsManager: AppPrefsManager,
    @Named("DefaultW3WApiImplementation") private val apiInterface: ApiInterface,
    private val pendingDataRealmService: PendingDataRealmService
) : NotificationsDelegate {

    private val _pendingListsLiveData = MutableLiveData<Pending>()
    override val pendingListsLiveData: LiveData<Pending>
        get() = _pendingListsLiveData.map { it!! }

    private val _allNotificationsLiveData = MutableLiveData<Boolean>()
    override val allNotificationsLiveData: LiveData<Boolean>
        get() = _allNotificationsLiveData.map { it!! }

    override fun refreshNotificationsAndPendingData(coroutineScope: CoroutineScope) {
        // Logged-out users get no refresh, and the streams keep whatever they last held.
        if (userManager.isUserLoggedIn()) {
            checkInAppNotifications(coroutineScope)
            refreshPendingData(coroutineScope)
        }
    }

    private fun refreshPendingData(coroutineScope: CoroutineScope) {
        // The in-app notification check has already been scheduled by the caller, so this early
        // return only skips the pending-data fetch.
        if (!userManager.hasRecentPendingDataUpdates()) return

        // With both preference flags set, both kinds are fetched in one call. With neither set, no
        // request is made and the pending flags are posted as false.
        when {
            prefsManager.hasInviteInAppNotifications &&
                    prefsManager.hasRequestInAppNotifications -> fetchInvitesAndRequests(coroutineScope)
            prefsManager.hasInviteInAppNotifications -> fetchPendingInvites(coroutineScope)
            prefsManager.hasRequestInAppNotifications -> fetchPendingRequests(coroutineScope)
            else -> disablePendingDataNotifications()
        }
    }

    private fun fetchInvitesAndRequests(coroutineScope: CoroutineScope) {
        // With no user or no auth token nothing is fetched and no callback runs.
        userManager.user?.authToken?.also { authToken ->
            val scheduledFunction = {
                Observable.zip(apiInterface.getPendingListInvites(authToken), apiInterface.getPendingListRequests(authToken)) { invite: PendingListResponse, request: PendingRequestResponse ->
                    invite.pendingInvite to request.pendingInvite
                }.blockingFirst()
            }

            val errorFunction: (Exception) -> Unit = { error: Exception ->
                ObservableErrorHandler.handleApiError(error)
                Log.d("NotificationsDelegateImpl", error.message.orEmpty())
            }

            // The success callback receives the pair of pending invites and pending requests, in
            // that order.
            coroutineScope.scheduleIOTask(scheduledFunction, onError = errorFunction, onSuccess = { responses ->
                PendingDataResponseHandler(pendingDataRealmService, userManager).handlePendingDataResponse(responses)
            })
        }
    }

    private fun fetchPendingInvites(coroutineScope: CoroutineScope) {
        userManager.user?.authToken?.also { authToken ->
            val errorFunction: (Exception) -> Unit = { error: Exception -> Log.d("NotificationsDelegateImpl", error.message.orEmpty()) }
            // 0 marks the response as pending invites
            val successFunction = { response: PendingListResponse -> PendingDataResponseHandler(pendingDataRealmService, userManager).handlePendingDataResponse(response.pendingInvite, 0) }

            // blockingFirst waits inside the scheduled task for the first invites response.
            val scheduledFunction = { apiInterface.getPendingListInvites(authToken).blockingFirst() }
            coroutineScope.scheduleIOTask(scheduledFunction, successFunction, errorFunction)
        }
    }

    private fun fetchPendingRequests(coroutineScope: CoroutineScope) {
        userManager.user?.authToken?.also { authToken ->
            val errorFunction: (Exception) -> Unit = { error: Exception ->
                ObservableErrorHandler.handleApiError(error)
                Log.d("NotificationsDelegateImpl", error.message.orEmpty())
            }
            // 1 marks the response as pending access requests
            val successFunction = { response: PendingRequestResponse -> PendingDataResponseHandler(pendingDataRealmService, userManager).handlePendingDataResponse(response.pendingInvite, 1) }

            val scheduledFunction = { apiInterface.getPendingListRequests(authToken).blockingFirst() }
            coroutineScope.scheduleIOTask(scheduledFunction, successFunction, errorFunction)
        }
    }

    private fun checkInAppNotifications(coroutineScope: CoroutineScope) {
        // refreshNotifications may return null, in which case the task yields null and the success
        // callback treats it like an empty list.
        val scheduledFunction = {
            notificationsRepository.refreshNotifications()?.blockingFirst()
        }

        // Example: one PENDING_INVITE notification plus one list update gives Pending(true, false)
        // and posts true for all notifications; null or an empty list posts Pending(false, false)
        // and false.
        val successFunction = { notifications: List<NotificationsRealm>? ->
            val hasInvites = notifications?.any { it.notificationType == NotificationType.PENDING_INVITE.identifier } ?: false
            val hasRequests = notifications?.any { it.notificationType == NotificationType.ACCESS_REQUEST.identifier } ?: false
            val hasListUpdates = notifications?.any { it.isListUpdate() } ?: false

            _pendingListsLiveData.postValue(Pending(hasInvites, hasRequests))
            _allNotificationsLiveData.postValue(hasInvites || hasRequests || hasListUpdates)
        }

        val errorFunction: (Exception) -> Unit = { error: Exception ->
            Log.d("NotificationsDelegateImpl", error.message.orEmpty())
        }

        coroutineScope.scheduleIOTask(scheduledFunction, successFunction, errorFunction)
    }

    override fun disablePendingDataNotifications() {
        // Only the pending-list stream is reset; the all-notifications flag keeps its last value.
        _pendingListsLiveData.postValue(Pending(hasPendingInvites = false, hasPendingRequests = false))
    }

    override fun disableAllNotifications() {
        // Resets the pending flags first, then the overall flag, so observers of both streams see
        // false.
        disablePendingDataNotifications()
        _allNotificationsLiveData.postValue(false)
    }

    override fun clearAccessToken() {
        notificationsRepository.clearAccessToken()
    }
}
