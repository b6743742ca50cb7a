/*
 * Adapts a Retrofit-backed W3WApi service to the app's ApiInterface by forwarding each request,
 * with its arguments unchanged or wrapped in a small body object. Callback-style methods enqueue a
 * Retrofit Call and wrap the caller's CallbackInterface in RestCallbackW3wImpl, so the result
 * arrives asynchronously and nothing is returned. Observable-style methods hand back the service's
 * RxJava stream; only the two saved-list fetches rewrite HTTP 403 into TokenInvalidException. The
 * two coordinate conversions return the service's result directly. No state is kept beyond the
 * service reference, so methods can be called in any order, and the sync-related calls first
 * invoke logSyncStep, whose body is empty.
 */
package com.elnevia.networkmodule

import com.elnevia.networkmodule.body.CreateSavedLocationsListBody
import com.elnevia.networkmodule.body.RegistrationTokenBody
import com.elnevia.networkmodule.body.ResetPasswordBody
import com.elnevia.networkmodule.body.SaveLocationBody
import com.elnevia.networkmodule.body.SaveToHistoryBody
import com.elnevia.networkmodule.body.SignUpBody
import com.elnevia.networkmodule.body.UpdatePasswordBody
import com.elnevia.networkmodule.body.UpdateUserBody
import com.elnevia.networkmodule.model.AppConfigResponse
import com.elnevia.networkmodule.model.CoordinatesResponse
import com.elnevia.networkmodule.model.IPLookupResponse
import com.elnevia.networkmodule.model.LoginBody
import com.elnevia.networkmodule.model.LoginResponse
import com.elnevia.networkmodule.model.SavedLocationsLimitResponse
import com.elnevia.networkmodule.model.User
import com.elnevia.networkmodule.model.W3WApiResponse
import com.elnevia.networkmodule.myLocations.CreateLocationsListBody
import com.elnevia.networkmodule.myLocations.CreateLocationsListResponse
import com.elnevia.networkmodule.myLocations.LocationsListsResponse
import com.elnevia.networkmodule.myLocations.UpdateLocationsListBody
import com.elnevia.networkmodule.savedLocations.SavedLocationsResponse
import com.elnevia.networkmodule.sharedlists.BlockUserBody
import com.elnevia.networkmodule.sharedlists.BlockedUsersResponse
import com.elnevia.networkmodule.sharedlists.CreateCollaboratorBody
import com.elnevia.networkmodule.sharedlists.CreateCollaboratorResponse
import com.elnevia.networkmodule.sharedlists.CreateShareLocationListBody
import com.elnevia.networkmodule.sharedlists.CreateSharedListResponse
import com.elnevia.networkmodule.sharedlists.GetSharedListResponse
import com.elnevia.networkmodule.sharedlists.MakeSharedCopyBody
import com.elnevia.networkmodule.sharedlists.MakeSharedCopyResponse
import com.elnevia.networkmodule.sharedlists.PendingListResponse
import com.elnevia.networkmodule.sharedlists.PendingRequestResponse
import com.elnevia.networkmodule.sharedlists.RequestAccessBody
import com.elnevia.networkmodule.sharedlists.RequestActionBody
import com.elnevia.networkmodule.sharedlists.SaveCopiedListBody
import com.elnevia.networkmodule.sharedlists.SaveCopiedListResponse
import com.elnevia.networkmodule.sharedlists.SaveSharedListBody
import com.elnevia.networkmodule.sharedlists.SaveSharedListResponse
import com.elnevia.networkmodule.sharedlists.SendListCopyBody
import com.elnevia.networkmodule.sharedlists.SendListCopyResponse
import com.elnevia.networkmodule.sharedlists.SharedListLocationsResponse

import io.reactivex.Observable
import io.reactivex.functions.Function

import retrofit2.Call
import retrofit2.HttpException

/**
 * Holds only the injected service. Each method builds its request from its arguments and leaves
 * the HTTP work to the service, so this class adds no caching, retries or threading of its own.
 */
class W3wApiImpl(private val defaultApiService: W3WApi) : ApiInterface {


    /**
     * enqueue returns at once. The wrapped callback is invoked later when Retrofit completes the
     * call, so callers must not expect the login result when this method returns.
     */
    override fun login(body: LoginBody, callback: CallbackInterface<LoginResponse>) {
        defaultApiService.login(body).enqueue(RestCallbackW3wImpl(callback))
    }

    /**
     * Sends the provider, token and type through unchanged. This method sends a token, while
     * loginOauthCode sends an authorization code to the service's separate loginOauthCode call.
     */
    override fun loginOauth(
        oauth_provider: String,
        token: String,
        type: String,
        callback: CallbackInterface<LoginResponse>
    ) {
        defaultApiService.loginOauth(oauth_provider, token, type)
            .enqueue(RestCallbackW3wImpl(callback))
    }

    override fun loginOauthCode(
        oauth_provider: String,
        code: String,
        type: String,
        callback: CallbackInterface<LoginResponse>
    ) {
        defaultApiService.loginOauthCode(oauth_provider, code, type)
            .enqueue(RestCallbackW3wImpl(callback))
    }

    /**
     * The sync-step log runs before the request, but its body is empty, so the order has no effect
     * today.
     */
    override fun getUser(auth_token: String, callback: CallbackInterface<User>) {
        logSyncStep("user-info")
        defaultApiService.getUser(auth_token).enqueue(RestCallbackW3wImpl(callback))
    }

    /**
     * The auth token is the only argument. The response arrives as a generic W3WApiResponse
     * through the wrapped callback.
     */
    override fun deleteAccount(auth_token: String, callback: CallbackInterface<W3WApiResponse>) {
        defaultApiService.deleteAccount(auth_token).enqueue(RestCallbackW3wImpl(callback))
    }

    override fun register(body: SignUpBody, callback: CallbackInterface<W3WApiResponse>) {
        defaultApiService.register(body).enqueue(RestCallbackW3wImpl(callback))
    }

    override fun updateUser(
        authToken: String,
        body: UpdateUserBody,
        callback: CallbackInterface<W3WApiResponse>
    ) {
        defaultApiService.updateUser(authToken, body).enqueue(RestCallbackW3wImpl(callback))
    }

    override fun resetPassword(body: ResetPasswordBody, callback: CallbackInterface<W3WApiResponse>) {
        defaultApiService.resetPassword(body).enqueue(RestCallbackW3wImpl(callback))
    }

    override fun updatePassword(
        authToken: String,
        body: UpdatePasswordBody,
        callback: CallbackInterface<W3WApiResponse>
    ) {
        defaultApiService.updatePassword(authToken, body).enqueue(RestCallbackW3wImpl(callback))
    }

    override fun saveLocation(
        authToken: String,
        body: SaveLocationBody,
        callback: CallbackInterface<W3WApiResponse>
    ) {
        defaultApiService.saveLocation(authToken, body).enqueue(RestCallbackW3wImpl(callback))
    }

    override fun deleteSavedPlace(
        auth_token: String,
        id: String,
        callback: CallbackInterface<W3WApiResponse>
    ) {
        defaultApiService.deleteSavedPlace(auth_token, id).enqueue(RestCallbackW3wImpl(callback))
    }

    override fun saveToSearchHistory(
        authToken: String,
        body: SaveToHistoryBody,
        callback: CallbackInterface<W3WApiResponse>
    ) {
        defaultApiService.saveToSearchHistory(authToken, body).enqueue(RestCallbackW3wImpl(callback))
    }

    /**
     * email may be null and is passed on as-is. page and per_page are not checked, so zero or
     * negative values reach the service unchanged.
     */
    override fun getSearchHistory(email: String?, auth_token: String,page: Int, per_page: Int, callback: CallbackInterface<SearchHistoryResponse>) {
        logSyncStep("search-history")
        defaultApiService.getSearchHistory(email,auth_token, page,per_page).enqueue(RestCallbackW3wImpl(callback))
    }

    override fun deleteSearchHistory(
        auth_token: String,
        callback: CallbackInterface<W3WApiResponse>
    ): Call<W3WApiResponse> {
        // Unlike the other callback methods, this returns the Call after enqueuing it, so the
        // caller can cancel it. A Retrofit Call can run only once, so calling enqueue or execute
        // on it again throws.
        return defaultApiService.deleteSearchHistory(auth_token).also {
            it.enqueue(RestCallbackW3wImpl(callback))
        }
    }


    /**
     * The 403 mapping lets subscribers detect an expired session by exception type. Example: a 403
     * response becomes TokenInvalidException with no cause attached, while a 500 or a network
     * IOException reaches the subscriber as the original Throwable.
     */
    override fun getLocationLists(auth_token: String, limit: Int): Observable<LocationsListsResponse> {
        logSyncStep("shared-saved-location-lists")
        // A 403 means the auth token is no longer valid
        return defaultApiService.getLocationLists(auth_token, limit).onErrorResumeNext(Function { t: Throwable ->
            if (t is HttpException && t.code() == 403) {
                Observable.error(TokenInvalidException())
            } else {
                Observable.error(t)
            }
        })
    }

    override fun createLocationsList(
        authToken: String,
        body: CreateLocationsListBody,
        callback: CallbackInterface<CreateLocationsListResponse>
    ) {
        defaultApiService.createLocationsList(authToken, body).enqueue(RestCallbackW3wImpl(callback))
    }

    override fun updateLocationsList(
        authToken: String,
        body: UpdateLocationsListBody,
        callback: CallbackInterface<CreateLocationsListResponse>
    ) {
        defaultApiService.updateLocationsList(authToken, body).enqueue(RestCallbackW3wImpl(callback))
    }

    override fun deleteLocationsList(
        auth_token: String,
        listId: Long,
        callback: CallbackInterface<W3WApiResponse>
    ) {
       // The whole list is identified only by listId. The response comes back through the wrapped
       // callback.
       defaultApiService.deleteLocationsList(auth_token, listId).enqueue(RestCallbackW3wImpl(callback))
    }

    /**
     * The interface name differs from the service call it wraps, getAllSavedLocationsAndLists. The
     * 403-to-TokenInvalidException rewrite duplicates getLocationLists, so a change to one needs
     * the same change in the other.
     */
    override fun getSavedLocations(auth_token: String, limit: Int): Observable<SavedLocationsResponse> {
        logSyncStep("shared-saved-locations-and-lists")
        // A 403 means the auth token is no longer valid
        return defaultApiService.getAllSavedLocationsAndLists(auth_token, limit).onErrorResumeNext(Function { t: Throwable ->
            if (t is HttpException && t.code() == 403) {
                Observable.error(TokenInvalidException())
            } else {
                Observable.error(t)
            }
        })
    }


    override fun createSavedLocationsList(
        authToken: String,
        body: CreateSavedLocationsListBody,
        callback: CallbackInterface<W3WApiResponse>
    ) {
        defaultApiService.createSavedLocationsList(authToken, body).enqueue(RestCallbackW3wImpl(callback))
    }

    /**
     * Both ids are Long and are forwarded in the order listId, locationId. Swapping them at a call
     * site would still compile.
     */
    override fun deleteSavedLocationsList(
        auth_token: String,
        listId: Long,
        locationId: Long,
        callback: CallbackInterface<W3WApiResponse>
    ) {
        defaultApiService.deleteSavedLocationsList(auth_token, listId, locationId).enqueue(RestCallbackW3wImpl(callback))
    }


    /**
     * This is a suspend function whose return type is inferred from the service. Any exception
     * from the service reaches the calling coroutine without the 403 rewrite used by the list
     * fetches.
     */
    override suspend fun convertToCoordinates(threeWordAddress: String) =
        defaultApiService.convertToCoordinates(threeWordAddress)

    /**
     * This is not suspending. It returns whatever the service returns for the coordinates string
     * and language, with the type inferred.
     */
    override fun convertToW3w(coordinates: String, language: String) =
        defaultApiService.convertToW3w(coordinates, language)


    /**
     * There is no error mapping here, so a 403 arrives as a plain HttpException, unlike
     * getLocationLists and getSavedLocations.
     */
    override fun getSavedLocationsMaxLimit(auth_token: String): Observable<SavedLocationsLimitResponse> {
        logSyncStep("max-saved-locations")
        return defaultApiService.getSavedLocationsMaxLimit(auth_token)
    }

    /**
     * This is the only request without an auth token or other argument.
     */
    override fun getIsoCodeBasedOnIP(callback: CallbackInterface<IPLookupResponse>) {
        defaultApiService.getIsoCodeBasedOnIP().enqueue(RestCallbackW3wImpl(callback))
    }

    override fun getSharedListLocations(
        authToken: String,
        sharedListId: Long,
        callback: CallbackInterface<SharedListLocationsResponse>
    ) {
        defaultApiService.getSharedListLocations(authToken, sharedListId).enqueue(RestCallbackW3wImpl(callback))
    }

    /**
     * The body object is passed through as built by the caller. The typed response is delivered
     * through the wrapped callback.
     */
    override fun saveSharedListToAccount(
        authToken: String,
        saveSharedListBody: SaveSharedListBody,
        callback: CallbackInterface<SaveSharedListResponse>
    ) {
        defaultApiService.saveSharedListToAccount(authToken, saveSharedListBody).enqueue(RestCallbackW3wImpl(callback))
    }

    override fun deleteSharedListFromAccount(
        authToken: String,
        sharedListId: Long,
        callback: CallbackInterface<W3WApiResponse>
    ) {
        defaultApiService.deleteSharedListFromAccount(authToken, sharedListId).enqueue(RestCallbackW3wImpl(callback))
    }

    /**
     * This mirrors saveSharedListToAccount but uses its own body and response types for copied
     * lists.
     */
    override fun saveCopiedListToAccount(
        authToken: String,
        saveCopiedListBody: SaveCopiedListBody,
        callback: CallbackInterface<SaveCopiedListResponse>
    ) {
        defaultApiService.saveCopiedListToAccount(authToken, saveCopiedListBody).enqueue(RestCallbackW3wImpl(callback))
    }

    /**
     * This creates the shared list from the caller's body. getShareLocationList later reads a list
     * by its id.
     */
    override fun createShareLocationList(
        authToken: String,
        body: CreateShareLocationListBody,
        callback: CallbackInterface<CreateSharedListResponse>
    ) {
        defaultApiService.createShareLocationList(authToken, body).enqueue(RestCallbackW3wImpl(callback))
    }

    override fun getShareLocationList(
        authToken: String,
        listId: Long,
        callback: CallbackInterface<GetSharedListResponse>
    ) {
        defaultApiService.getShareLocationList(authToken, listId).enqueue(RestCallbackW3wImpl(callback))
    }

    /**
     * The interface name maps onto the service's getPendingRequests. No 403 rewrite is applied.
     */
    override fun getPendingListRequests(authToken: String): Observable<PendingRequestResponse> {
        logSyncStep("saved-location-shared-list-request")
        return defaultApiService.getPendingRequests(authToken)
    }

    /**
     * The interface name maps onto the service's getPendingInvites. No 403 rewrite is applied.
     */
    override fun getPendingListInvites(authToken: String): Observable<PendingListResponse> {
        logSyncStep("saved-location-shared-list-pending")
        return defaultApiService.getPendingInvites(authToken)
    }

    override fun deletePendingInvite(
        authToken: String,
        sharedListId: Long
    ): Observable<W3WApiResponse> {
        // Nothing here starts the request. With Retrofit's RxJava adapter, the HTTP call is made
        // only when the returned Observable is subscribed, and again on each new subscription.
        return defaultApiService.deletePendingInvite(authToken, sharedListId)
    }

    override fun requestListAccess(
        authToken: String,
        body: RequestAccessBody
    ): Observable<W3WApiResponse> {
        // The access request is returned as an Observable, so the caller must subscribe for it to
        // be sent.
        return defaultApiService.requestListAccess(authToken, body)
    }

    override fun requestAccessAction(
        authToken: String,
        body: RequestActionBody
    ): Observable<W3WApiResponse> {
        // The caller-built RequestActionBody is passed through unchanged.
        return defaultApiService.requestAccessAction(authToken, body)
    }

    override fun addCollaborator(
        authToken: String,
        body: CreateCollaboratorBody,
        callback: CallbackInterface<CreateCollaboratorResponse>
    ) {
        // This maps onto the service's addListCollaborator. The body is forwarded unchanged.
        defaultApiService.addListCollaborator(authToken, body).enqueue(RestCallbackW3wImpl(callback))

    }

    override fun deleteCollaborator(
        authToken: String,
        listId: Long,
        collaboratorId: Long,
        callback: CallbackInterface<W3WApiResponse>
    ) {
        // Like deleteSavedLocationsList, it takes two Long ids, listId then collaboratorId, so
        // their order must match the service signature.
        defaultApiService.deleteListCollaborator(authToken, listId, collaboratorId).enqueue(
            RestCallbackW3wImpl(callback)
        )
    }



    override fun copySharedList(
        authToken: String,
        body: MakeSharedCopyBody,
        callback: CallbackInterface<MakeSharedCopyResponse>
    ) {
        // This forwards the caller's MakeSharedCopyBody. The copy result comes back as
        // MakeSharedCopyResponse.
        defaultApiService.copySharedList(authToken, body).enqueue(RestCallbackW3wImpl(callback))
    }

    override fun sendSavedLocationsListCopy(
        authToken: String,
        sendListId: Long,
        callback: CallbackInterface<SendListCopyResponse>
    ) {
        // The bare id is wrapped in SendListCopyBody here, so callers pass only the list id.
        defaultApiService.sendSavedLocationsListCopy(authToken,
            SendListCopyBody(sendListId)
        ).enqueue(RestCallbackW3wImpl(callback))
    }

    override fun sendFirebaseRegistrationToken(
        authToken: String, body: RegistrationTokenBody, callback: CallbackInterface<W3WApiResponse>) {
        logSyncStep("registration-token")
        // The registration token travels in the caller's body. The sync-step label is logged
        // first.
        defaultApiService.sendFirebaseRegistrationToken(authToken, body).enqueue(RestCallbackW3wImpl(callback))
    }

    override fun blockUser(
        authToken: String,
        userId: Long
    ): Observable<W3WApiResponse> {
        // userId is wrapped in BlockUserBody before sending, whereas unblockUser passes its id as
        // a bare argument.
        return defaultApiService.blockUser(authToken, BlockUserBody(userId))
    }

    override fun unblockUser(
        authToken: String,
        blockedUserId: Long
    ): Observable<W3WApiResponse> {
        // The id of the blocked user is forwarded as-is.
        return defaultApiService.unblockUser(authToken, blockedUserId)
    }

    override fun getBlockedUsersList(
        authToken: String,
        page: Int,
        perPage: Int
    ): Observable<BlockedUsersResponse> {
        // Paging values are forwarded without checks, as in getSearchHistory.
        return defaultApiService.getBlockedUsersList(authToken, page, perPage)
    }

    override fun getAppConfig(
        appVersion: String,
        coreVersion: String,
        w3wDataVersion: String,
        locale: String,
        callback: CallbackInterface<AppConfigResponse>
    ) {
        logSyncStep("app-config")
        // All four version and locale strings are forwarded in the order the service declares
        // them. Because they are all Strings, swapping two would still compile.
        defaultApiService.getAppConfig(appVersion, coreVersion, w3wDataVersion, locale).enqueue(RestCallbackW3wImpl(callback))
    }

    // Sync step logging is a no-op
    private fun logSyncStep(msg: String){}
}
