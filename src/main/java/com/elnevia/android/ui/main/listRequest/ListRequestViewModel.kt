/*
 * Turns the three user responses to a shared-list access prompt into analytics events and, only on
 * confirmation, sends an access request to the API. Displayed, confirmed and cancelled each log
 * their own event. Confirmed then calls requestListAccess, which needs a signed-in user with an
 * auth token. The API result is only written to the debug log, and errors go through the shared
 * error handler.
 */
package com.elnevia.android.ui.main.listRequest

import android.util.Log
import com.elnevia.android.systemconfig.network.NetworkStatusTracker
import com.elnevia.android.ui.viewModel.BaseViewModel
import com.elnevia.android.utils.MapAnalyticsHandler
import com.elnevia.android.utils.extensions.scheduleIOTask
import com.elnevia.android.utils.handlers.ObservableErrorHandler
import com.elnevia.corecomponent.usermanager.UserManager
import com.elnevia.networkmodule.ApiInterface
import com.elnevia.networkmodule.model.W3WApiResponse
import com.elnevia.networkmodule.sharedlists.RequestAccessBody
import javax.inject.Inject
import javax.inject.Named

class ListRequestViewModel @Inject constructor(
    private val analyticsHandler: MapAnalyticsHandler,
    @Named("DefaultW3WApiImplementation")
    private val apiInterface: ApiInterface,
    private val userManager: UserManager,
    networkStatusTracker: NetworkStatusTracker
) : BaseViewModel(networkStatusTracker) {

    fun onListRequestDisplayed(sharedListId: Long) {
        logRequestAccessPromptEvent(sharedListId)
    }

    /**
     * The yes event is logged before the request is attempted, so it is recorded even when no
     * request goes out.
     */
    fun onListRequestConfirmed(sharedListId: Long) {
        logRequestAccessYesEvent(sharedListId)
        requestListAccess(sharedListId)
    }

    fun onListRequestCancelled(sharedListId: Long) {
        logRequestAccessCloseEvent(sharedListId)
    }

    private fun requestListAccess(sharedListId: Long) {
        // Both the user and its auth token must be non-null; if either is missing the request is
        // dropped with no error, callback or log.
        userManager.user?.let { user ->
            user.authToken?.let { token ->
                scheduleIOTask(
                    {
                        // blockingFirst waits for the first response the observable emits; that
                        // W3WApiResponse is the value the callback below receives.
                        apiInterface.requestListAccess(
                            token,
                            RequestAccessBody(sharedListId)
                        ).blockingFirst()
                    },
                    errorCallback = { error ->
                        ObservableErrorHandler.handleApiError(error)
                        Log.d(TAG, error.message ?: "")
                    },
                    callback = { result: W3WApiResponse ->
                        Log.d(TAG, result.message ?: "")
                    }
                )
            }
        }
    }

    private fun logRequestAccessPromptEvent(sharedListId: Long) =
        analyticsHandler.logRequestAccessPromptEvent(sharedListId)

    private fun logRequestAccessYesEvent(sharedListId: Long) =
        analyticsHandler.logRequestAccessYesEvent(sharedListId)

    private fun logRequestAccessCloseEvent(sharedListId: Long) =
        analyticsHandler.logRequestAccessCloseEvent(sharedListId)

    companion object {
        private const val TAG = "ListRequestViewModel"
    }
}
