/*
 * Backs the share-list screen: it keeps one mutable ShareListStateModel for a list, turns user
 * actions into shared-list API calls, copies results into the local Realm record, and reports
 * outcomes to the UI through LiveData. init must run first, because it fills in the list id, title
 * and share type that every later call reads. Creating or updating the shared list is the central
 * step: its success stores the server's shared list id, and adding collaborators, copying the link
 * and most analytics calls depend on that id. When an action needs a shared list that does not
 * exist yet, the code sets a retry flag on the state, creates the list, and the success path posts
 * a retry event so the UI can repeat the action. Each network action checks the hasInternet flag
 * first and posts the offline popup instead of calling.
 */
package com.elnevia.android.ui.main.sharelist

import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.elnevia.analyticsconnector.AnalyticsEvents
import com.elnevia.android.R
import com.elnevia.android.systemconfig.network.NetworkStatusTracker
import com.elnevia.android.ui.viewModel.BaseViewModel
import com.elnevia.android.utils.ClipboardUtils
import com.elnevia.android.utils.Result
import com.elnevia.android.utils.SingleLiveEvent
import com.elnevia.android.utils.network.ApiCallbackInterface
import com.elnevia.corecomponent.usermanager.UserManager
import com.elnevia.networkmodule.ApiInterface
import com.elnevia.networkmodule.model.W3WApiResponse
import com.elnevia.networkmodule.sharedlists.Collaborator
import com.elnevia.networkmodule.sharedlists.CollaboratorPermissions
import com.elnevia.networkmodule.sharedlists.CreateCollaboratorBody
import com.elnevia.networkmodule.sharedlists.CreateCollaboratorResponse
import com.elnevia.networkmodule.sharedlists.CreateShareLocationListBody
import com.elnevia.networkmodule.sharedlists.CreateSharedListResponse
import com.elnevia.networkmodule.sharedlists.GetSharedListResponse
import com.elnevia.realmmodule.locationsLists.LocationsListsRealm
import com.elnevia.realmmodule.locationsLists.LocationsListsRealmService
import com.fenrera.resources.utils.livedata.SingleEvent

import java.util.Locale

import javax.inject.Inject
import javax.inject.Named

class ShareListViewModel @Inject constructor(
    private val analyticsProvider: AnalyticsEvents,
    private val userManager: UserManager,
    private val locationsListsRealmService: LocationsListsRealmService,
    private val clipboardUtils: ClipboardUtils,
    networkStatusTracker: NetworkStatusTracker,
    @Named("DefaultW3WApiImplementation") private val apiInterface: ApiInterface
) : BaseViewModel(networkStatusTracker) {
    /**
     * Set by onCollaboratorSelected and read by deleteCollaborator; while it is null, a delete
     * does nothing.
     */
    private var selectedCollaboratorId : Long? = null
    /**
     * Single state instance shared by all API callbacks; init returns this same object, so the
     * caller sees later mutations to it.
     */
    private var state: ShareListStateModel = ShareListStateModel()
    /**
     * Assumed online until onConnectivityChanged reports otherwise.
     */
    private var hasInternet: Boolean = true

    /**
     * postValue is used for every LiveData here, so callbacks can deliver results from any thread.
     */
    private val shareTypeLiveData: MutableLiveData<String> = MutableLiveData()
    private val linkLiveData: MutableLiveData<Pair<String, String>> = MutableLiveData()
    private val sendShareLinkLiveData: MutableLiveData<ShareListStateModel> = MutableLiveData()
    private val collaboratorsLiveData: MutableLiveData<List<Collaborator>> = MutableLiveData()
    private val addCollaboratorLiveData: MutableLiveData<Result<Collaborator>> = MutableLiveData()
    private val removeCollaboratorLiveData: MutableLiveData<Long> = MutableLiveData()
    private var retryAddLiveData: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Wrapped in SingleEvent, like the toast below, so an observer can consume the value once and
     * not react to it again on resubscription.
     */
    private var retryCopyLiveData: MutableLiveData<SingleEvent<Boolean>> = MutableLiveData()
    private var showOfflinePopupLiveData: MutableLiveData<Boolean> = MutableLiveData()
    private var showToastLiveData: MutableLiveData<SingleEvent<Int>> = MutableLiveData()
    private var keyboardVisibilityLiveData: SingleLiveEvent<Boolean> = SingleLiveEvent()

    /**
     * Share types are compared against lowercase constants. Any type other than "off" creates or
     * updates the shared list straight away, with isInit set so that no "share_list_off" analytics
     * are logged during setup. An "off" list only gets a keyboard-visibility event.
     */
    fun init(listId: Long, listTitle: String, shareType: String): ShareListStateModel = state.also { state->
        state.listId = listId
        state.listTitle = listTitle
        state.shareType = shareType
        if(shareType != "OFF".lowercase(Locale.getDefault())){
            createShareLocationList(true)
        }else{
            changeKeyboardVisibility(true)
        }
    }

    /**
     * The keyboard flag is computed before the request from the current collaborator count. The
     * request then runs again and may post a new flag once collaborators load.
     */
    fun onShareTypeChanged(shareType: String){
        state.shareType = shareType
        shareTypeLiveData.postValue(shareType)
        changeKeyboardVisibility(isKeyboardVisible())
        createShareLocationList()
    }

    /**
     * Posts the whole state so the observer can build the share message from the title and shared
     * list id.
     */
    fun onSharePressed() {
        if (!hasInternet) {
            showOfflinePopupLiveData.postValue(true)
        } else {
            sendShareLinkLiveData.postValue(state)
        }
    }

    /**
     * With sharing off, there is no link to copy yet. The list is switched to invite mode and
     * created, and its success posts a retry-copy event so the UI calls this method again, this
     * time taking the copy branch.
     */
    fun onCopyLinkPressed() {
        if (state.shareType == "OFF".lowercase(Locale.getDefault())) {
            state.shareType = "INVITE".lowercase(Locale.getDefault())
            state.shouldRetryCopy = true
            createShareLocationList()
        } else {
            logPermissionSheetCopyLink()
            showToastLiveData.postValue(SingleEvent(R.string.copied_to_clipboard))
            clipboardUtils.copyTextToClipboard("${SHARE_LIST_TEMPLATE}${state.sharedListId}")
        }
    }

    fun onCollaboratorSelected(collaboratorId: Long) {
        selectedCollaboratorId = collaboratorId
    }

    /**
     * The keyboard shows only for an invite list that has no collaborators. For example, invite
     * with a count of 0 gives true, and invite with a count of 2 gives false.
     */
    private fun isKeyboardVisible() : Boolean = state.shareType == "INVITE".lowercase(Locale.getDefault()) && state.collaboratorCount == 0

    private fun changeKeyboardVisibility(isVisible: Boolean) {
        keyboardVisibilityLiveData.postValue(isVisible)
    }

    /**
     * Does nothing when there is no user or token. A null response on success is ignored as well.
     * On success, the server's id is stored and persisted first, because the link, the retries and
     * the collaborator fetch all read state.sharedListId.
     */
    private fun createShareLocationList(isInit: Boolean = false) = userManager.user?.let { user ->
        user.authToken?.let { token ->
            if (!hasInternet) {
                showOfflinePopupLiveData.postValue(true)
            } else {
                apiInterface.createShareLocationList(
                    token,
                    CreateShareLocationListBody(state.listId.toString(), state.shareType),
                    object : ApiCallbackInterface<CreateSharedListResponse>() {
                        override fun success(response: CreateSharedListResponse?) {
                            response?.let { response ->
                                state.sharedListId = response.listId
                                updateLocationListShare()
                                if (state.shareType == "OFF".lowercase(Locale.getDefault())) {
                                    if (!isInit) {
                                        logShareListOff()
                                    }
                                } else {
                                    // Link is the template followed by the id; a shared list id of
                                    // 42 gives SHARE_LIST_TEMPLATE + "42".
                                    linkLiveData.postValue(
                                        Pair(
                                            state.listTitle, "$SHARE_LIST_TEMPLATE${state.sharedListId}"
                                        )
                                    )
                                    if (state.shouldRetryCopy) {
                                        retryCopyLiveData.postValue(SingleEvent(true))
                                        state.shouldRetryCopy = false
                                    }
                                    // A pending add skips the collaborator refresh. The UI is told
                                    // to retry adding instead, and the add then increments the
                                    // count locally.
                                    if (state.shouldRetryAdding) {
                                        retryAddLiveData.postValue(true)
                                        state.shouldRetryAdding = false
                                    } else {
                                        getShareLocationList()
                                    }
                                }

                            }
                        }

                        override fun failure(
                            errorMessage: String?, errorCode: String?, httpStatusCode: Int,
                        ) {
                            // Failures are only logged, so any retry flag set by the caller stays
                            // true until a later create succeeds.
                            Log.d("ShareListViewModel", "createShareLocationList error: {httpsStatusCode = $httpStatusCode; errorCode= $errorCode; errorMessage = $errorMessage")
                        }
                    })
            }
        }
    }

    /**
     * Refreshes the collaborators for the list id, not for the shared list id.
     */
    private fun getShareLocationList() = userManager.user?.let { user ->
        user.authToken?.let { token ->
            if (!hasInternet) {
                showOfflinePopupLiveData.postValue(true)
            } else {
                apiInterface.getShareLocationList(token, state.listId,
                    object : ApiCallbackInterface<GetSharedListResponse>() {
                        override fun success(response: GetSharedListResponse?) {
                            // The count includes every collaborator, but the posted list drops
                            // entries whose type id is 2. For example, 3 collaborators with one of
                            // type 2 give a count of 3 and a list of 2.
                            state.collaboratorCount = response?.collaborators?.size ?: 0
                            updateLocationListShare()
                            collaboratorsLiveData.postValue(
                                response?.collaborators?.filter {
                                    it.collaboratorTypeId != 2
                                }
                            )
                            // Run after the count update, so the flag reflects the fresh count.
                            changeKeyboardVisibility(isKeyboardVisible())
                        }

                        override fun failure(
                            errorMessage: String?, errorCode: String?, httpStatusCode: Int,
                        ) {
                            Log.d(
                                "ShareListViewModel",
                                "getShareLocationList error: {httpsStatusCode = $httpStatusCode; errorCode= $errorCode; errorMessage = $errorMessage"
                            )
                        }
                    })
            }
        }
    }

    /**
     * Needs both a token and a shared list id. If either is missing, the fallback below runs.
     */
    fun addCollaborator(email: String) = userManager.user?.authToken?.let { token ->
        state.sharedListId?.let { sharedListId ->
            if (!hasInternet) {
                showOfflinePopupLiveData.postValue(true)
            } else {
                apiInterface.addCollaborator(
                    token,
                    CreateCollaboratorBody(sharedListId.toString(), email),
                    object : ApiCallbackInterface<CreateCollaboratorResponse>() {
                        override fun success(response: CreateCollaboratorResponse?) {
                            response?.let { response ->
                                logAddEmail()
                                updateLocationListShare()
                                // Built locally from the response id, the typed email, default
                                // permissions and type id 1, so the UI can show the new entry
                                // without fetching the list again.
                                val collaborator = Collaborator(
                                    response.id, email, CollaboratorPermissions(), 1
                                )
                                // The count is incremented after the Realm update above.
                                state.collaboratorCount++
                                addCollaboratorLiveData.postValue(
                                    Result.Success(collaborator)
                                )
                            }
                        }

                        override fun failure(
                            errorMessage: String?, errorCode: String?, httpStatusCode: Int,
                        ) {
                            // Posts the server error code, which may be null, so the observer can
                            // show the failure.
                            addCollaboratorLiveData.postValue(Result.Error(errorCode))
                            Log.d(
                                "ShareListViewModel",
                                "addCollaborator error: {httpsStatusCode = $httpStatusCode; errorCode= $errorCode; errorMessage = $errorMessage"
                            )
                        }

                    })
            }
        }
    }
        ?: run {
            // No token or no shared list yet: create the shared list first, then retry adding
            state.shareType = "INVITE".lowercase(Locale.getDefault())
            state.shouldRetryAdding = true
            createShareLocationList()
        }

    /**
     * Works on the collaborator picked through onCollaboratorSelected, and does nothing without a
     * selection, token or shared list id.
     */
    fun deleteCollaborator() = selectedCollaboratorId?.let { collaboratorId ->
        userManager.user?.authToken?.let { token ->
            state.sharedListId?.let { sharedListId ->
                if (!hasInternet) {
                    showOfflinePopupLiveData.postValue(true)
                } else {
                    // The count drops and the record is persisted before the request is sent. The
                    // failure callback only logs and does not restore either value.
                    state.collaboratorCount--
                    updateLocationListShare()
                    apiInterface.deleteCollaborator(
                        token,
                        sharedListId,
                        collaboratorId,
                        object : ApiCallbackInterface<W3WApiResponse>() {
                            override fun success(response: W3WApiResponse?) {
                                logRemoveEmail()
                                // Posts the removed id so the observer can drop that entry.
                                removeCollaboratorLiveData.postValue(collaboratorId)
                            }

                            override fun failure(
                                errorMessage: String?, errorCode: String?, httpStatusCode: Int,
                            ) {
                                Log.d(
                                    "ShareListViewModel",
                                    "deleteCollaborator error: {httpsStatusCode = $httpStatusCode; errorCode= $errorCode; errorMessage = $errorMessage"
                                )
                            }
                        })
                }
            }
        }
    }

    /**
     * Rewrites the stored list record, if one exists for the list id. Only the share type and
     * shared list id come from state; every other field, the collaborator count included, is
     * copied from the stored record. The non-null assertions require id, label, list type and
     * count to be present on that record.
     */
    fun updateLocationListShare() {
        locationsListsRealmService.getLocationsListById(state.listId)?.let {
            LocationsListsRealm(
                it.id!!,
                it.label!!,
                it.listTypeId!!,
                it.count!!,
                it.order,
                it.sortBy,
                it.color,
                it.updatedAt,
                it.createdBy,
                it.createdWhen,
                state.shareType,
                state.sharedListId,
                it.collaboratorCount,
                it.followerCount,
                it.isSharedList
            ).let(locationsListsRealmService::updateLocationsLists)
        }
    }

    /**
     * Only updates the flag; nothing is retried when connectivity returns.
     */
    fun onConnectivityChanged(hasInternet: Boolean) {
        this.hasInternet = hasInternet
    }

    /**
     * Like the other share-list log helpers below, it logs nothing and returns null while no
     * shared list id exists.
     */
    fun logShareListOff() = state.sharedListId?.let{ sharedListId->
        analyticsProvider.logShareListEvent("share_list_off", sharedListId, state.listId)
    }

    fun logAddEmail() = state.sharedListId?.let { sharedListId ->
        analyticsProvider.logShareListEvent("add_email", sharedListId, state.listId)
    }

    fun logRemoveEmail() = state.sharedListId?.let { sharedListId ->
        analyticsProvider.logShareListEvent("remove_email", sharedListId, state.listId)
    }

    /**
     * Unlike its neighbours, this logs a plain event that needs no shared list id.
     */
    fun logPermissionSheetOpen() =
        analyticsProvider.logEvent("share_list_permissionsheet")

    fun logPermissionSheetPublic() = state.sharedListId?.let { sharedListId ->
        analyticsProvider.logShareListEvent("share_list_permissionsheet_public", sharedListId, state.listId)
    }

    fun logPermissionSheetPrivate() = state.sharedListId?.let { sharedListId ->
        analyticsProvider.logShareListEvent("share_list_permissionsheet_private", sharedListId, state.listId)
    }

    fun logPermissionSheetCopyLink() = state.sharedListId?.let { sharedListId ->
        analyticsProvider.logShareListEvent("share_list_permissionsheet_copylink", sharedListId, state.listId)
    }

    /**
     * Getters expose read-only LiveData views of the private mutable holders.
     */
    fun getShareTypeLiveData(): LiveData<String> = shareTypeLiveData
    fun getLinkLiveData(): LiveData<Pair<String, String>> = linkLiveData
    fun getSendShareListLinkLiveData(): LiveData<ShareListStateModel> = sendShareLinkLiveData
    fun getCollaboratorsLiveData(): LiveData<List<Collaborator>> = collaboratorsLiveData
    fun getAddCollaboratorLiveData(): LiveData<Result<Collaborator>> = addCollaboratorLiveData
    fun getDeleteCollaboratorLiveData(): LiveData<Long> = removeCollaboratorLiveData
    fun getRetryAddLiveData(): LiveData<Boolean> = retryAddLiveData
    fun getRetryCopyLiveData(): LiveData<SingleEvent<Boolean>> = retryCopyLiveData
    fun getShowOfflinePopupLiveData(): LiveData<Boolean> = showOfflinePopupLiveData
    fun getShowToastLiveData(): LiveData<SingleEvent<Int>> = showToastLiveData
    fun getKeyboardVisibilityLiveData(): LiveData<Boolean> = keyboardVisibilityLiveData

    companion object {
        /**
         * Base prefix that the shared list id is appended to when the link is built or copied.
         */
        const val SHARE_LIST_TEMPLATE = "https://lists.example/list/"
    }

}
