/*
 * Fetches the current user's blocked users when the view model is created and posts them to
 * blockedUsersLiveData. The screen marks one item with setSelectedItem, and onUnblockClicked sends
 * an unblock request for it, clears the selection, and after a successful unblock fetches the list
 * again. Each request runs only when the user has an auth token and goes to scheduleIOTask with an
 * error callback and a result callback. hasInternet holds the last known connectivity, so a
 * regained connection can refill an empty list.
 */
package com.elnevia.android.ui.main.settings.blockedUsers

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.elnevia.analyticsconnector.AnalyticsEvents
import com.elnevia.android.systemconfig.network.NetworkStatusTracker
import com.elnevia.android.ui.main.settings.blockedUsers.model.BlockedUserItem
import com.elnevia.android.ui.viewModel.BaseViewModel
import com.elnevia.android.utils.extensions.scheduleIOTask
import com.elnevia.android.utils.handlers.ObservableErrorHandler
import com.elnevia.corecomponent.usermanager.UserManager
import com.elnevia.networkmodule.ApiInterface
import com.elnevia.networkmodule.sharedlists.BlockedUser
import javax.inject.Inject
import javax.inject.Named

class ManageBlockedUsersViewModel @Inject constructor(
    private val analyticsProvider: AnalyticsEvents,
    private val userManager: UserManager,
    private val networkStatusTracker: NetworkStatusTracker,
    @Named("DefaultW3WApiImplementation") private val apiInterface: ApiInterface
) : BaseViewModel(networkStatusTracker) {

    /**
     * Starts false, so the first onConnectivityChanged(true) counts as a change.
     */
    private var hasInternet = false
    private var selectedItem: BlockedUserItem? = null

    init {
        getBlockedUsers()
    }

    val blockedUsersLiveData = MutableLiveData<List<BlockedUser>>()


    private fun getBlockedUsers() {
        userManager.user?.authToken?.let { authToken ->
            scheduleIOTask({
                // Passes the fixed arguments 1 and 100 and blocks the IO task until the first
                // emission.
                apiInterface.getBlockedUsersList(authToken, 1, 100).blockingFirst()
            }, { error ->
                ObservableErrorHandler.handleApiError(error)
                Log.d("ManageBlockedUsersViewModel", error.message ?: "")
            }) { result ->
                blockedUsersLiveData.postValue(result.blockedUsersList)
            }
        }
    }

    fun onUnblockClicked() {
        analyticsProvider.logEvent("unblock_user")
        // With no selection nothing is sent, but the event is still logged and the selection still
        // cleared.
        selectedItem?.let { unblockUser(it.userId) }
        deselectBlockedUser()
    }

    fun deselectBlockedUser() {
        selectedItem = null
    }

    private fun unblockUser(userId: Long) {
        userManager.user?.authToken?.let { authToken ->
            scheduleIOTask({
                apiInterface.unblockUser(authToken, userId).blockingFirst()
            }, { error ->
                ObservableErrorHandler.handleApiError(error)
                Log.d("ManageBlockedUsersViewModel", "Error ${error.message}")
            }) {
                // Reloads only after the unblock succeeds, so the unblocked user drops out of the
                // list.
                getBlockedUsers()
            }
        }
    }

    fun setSelectedItem(blockedUser: BlockedUserItem) {
        selectedItem = blockedUser
    }

    fun setConnectivityStatus(hasInternet: Boolean) {
        this.hasInternet = hasInternet
    }

    fun onConnectivityChanged(hasInternet: Boolean) {
        if (this.hasInternet != hasInternet) {
            setConnectivityStatus(hasInternet)
            // Refetches only on a switch to online while no list has arrived or the list is empty,
            // so a loaded list is kept.
            if (hasInternet && blockedUsersLiveData.value.isNullOrEmpty()) {
                getBlockedUsers()
            }
        }
    }


}
