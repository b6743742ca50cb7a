/*
 * Keeps a screen state holding the blocked-user list, the currently selected user and whether the
 * network is available, exposed read-only through state. On creation it starts collecting network
 * status and requests the list; every later Available status requests it again. A user chosen with
 * setSelectedItem is unblocked by onUnblockClicked, which clears the selection and reloads the
 * list once the unblock call succeeds.
 */
package com.elnevia.android.feature.settings.blockedUsers

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elnevia.analyticsconnector.AnalyticsEvents
import com.elnevia.android.systemconfig.network.NetworkStatus
import com.elnevia.android.systemconfig.network.NetworkStatusTracker
import com.elnevia.corecomponent.usermanager.UserManager
import com.elnevia.networkmodule.ApiInterface
import com.elnevia.networkmodule.dagger.DefaultW3WApiImpl
import com.elnevia.networkmodule.sharedlists.BlockedUser
import com.fenrera.resources.AppConstants
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class ManageBlockedUsersViewModel @Inject constructor(
    private val analyticsProvider: AnalyticsEvents,
    private val userManager: UserManager,
    private val networkStatusTracker: NetworkStatusTracker,
    @DefaultW3WApiImpl
    private val apiInterface: ApiInterface
) : ViewModel() {

    init {
        trackNetworkStatus()
        getBlockedUsers()
    }

    data class State(
        val hasInternet: Boolean = false,
        val blockedUsers: List<BlockedUser> = emptyList(),
        val selectedUser: BlockedUser? = null
    )

    private val _state = MutableStateFlow(State())
    val state: StateFlow<State> = _state.asStateFlow()

    private fun trackNetworkStatus() {
        viewModelScope.launch {
            // hasInternet is true only for NetworkStatus.Available; any other status sets it false
            // without clearing the loaded list.
            networkStatusTracker.networkStatus.collect { status ->
                _state.update { it.copy(hasInternet = status == NetworkStatus.Available) }
                // Reload data when network available
                if (status == NetworkStatus.Available) {
                    getBlockedUsers()
                }
            }
        }
    }

    /**
     * Returns null and loads nothing when there is no user or auth token; otherwise the blocking
     * Rx call runs on the IO dispatcher so the main thread is not held.
     */
    private fun getBlockedUsers() = userManager.user?.authToken?.let { authToken ->
        viewModelScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    apiInterface.getBlockedUsersList(
                        authToken,
                        AppConstants.Api.BLOCKED_USERS_PAGE_TO_QUERY,
                        AppConstants.Api.BLOCKED_USERS_ITEMS
                    ).blockingFirst()
                }
                // Replaces the whole list, so an unblocked user disappears after the reload.
                _state.update { it.copy(blockedUsers = response.blockedUsersList) }
            } catch (e: Exception) {
                // Failures are only logged; the previous list stays in state.
                Log.e("ManageBlockedUsersViewModel", "Error ${e.message}")
            }
        }
    }

    fun onUnblockClicked() {
        analyticsProvider.logEvent("unblock_user")
        // The selection must be read before deselectBlockedUser clears it, otherwise nothing would
        // be unblocked.
        _state.value.selectedUser?.let { unblockUser(it.id) }
        deselectBlockedUser()
    }

    fun deselectBlockedUser() {
        _state.update { it.copy(selectedUser = null) }
    }

    /**
     * Does nothing without an auth token; the list is reloaded only after the unblock request
     * completes without throwing.
     */
    private fun unblockUser(id: Long) = userManager.user?.authToken?.let { authToken ->
        viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    apiInterface.unblockUser(authToken, id)
                        .blockingFirst()
                }
                getBlockedUsers()
            } catch (e: Exception) {
                Log.e("ManageBlockedUsersViewModel", "Error ${e.message}")
            }
        }
    }

    /**
     * The selection stays set until onUnblockClicked or deselectBlockedUser clears it.
     */
    fun setSelectedItem(blockedUser: BlockedUser) {
        _state.update { it.copy(selectedUser = blockedUser) }
    }
}
