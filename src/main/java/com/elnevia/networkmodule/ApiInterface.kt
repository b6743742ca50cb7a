/*
 * Declares the backend operations the network module exposes, in three calling styles: most take a
 * CallbackInterface that receives the outcome, some return an RxJava Observable, and
 * convertToCoordinates is a suspend function that returns its response directly. Calls on a user's
 * data take an auth token string, while login, sign-up, password reset, OAuth login, address
 * conversion, app config and IP lookup take none.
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
import com.elnevia.networkmodule.sharedlists.SendListCopyResponse
import com.elnevia.networkmodule.sharedlists.SharedListLocationsResponse
import com.elnevia.networkmodule.savedLocations.SavedLocationsResponse

import io.reactivex.Observable

import retrofit2.Call

interface ApiInterface {

    fun login(body: LoginBody, callback: CallbackInterface<LoginResponse>)

    fun register(body: SignUpBody, callback: CallbackInterface<W3WApiResponse>)

    fun resetPassword(body: ResetPasswordBody, callback: CallbackInterface<W3WApiResponse>)

    /**
     * OAuth login by token; loginOauthCode below takes the same provider and type but passes a
     * code instead of the token, and both yield a LoginResponse.
     */
    fun loginOauth(oauth_provider: String, token: String, type: String, callback: CallbackInterface<LoginResponse>)

    fun loginOauthCode(oauth_provider: String, code: String, type: String, callback: CallbackInterface<LoginResponse>)

    /**
     * limit defaults to 100 when a caller omits it; overriding implementations inherit this
     * default and cannot declare their own, so changing it here changes it for every caller that
     * relies on it.
     */
    fun getLocationLists(auth_token: String, limit: Int = 100): Observable<LocationsListsResponse>

    fun createLocationsList(authToken: String, body: CreateLocationsListBody, callback: CallbackInterface<CreateLocationsListResponse>)

    fun updateLocationsList(authToken: String, body: UpdateLocationsListBody, callback: CallbackInterface<CreateLocationsListResponse>)

    /**
     * Deletes a list by its id alone; deleteSavedLocationsList below takes a locationId alongside
     * the list id.
     */
    fun deleteLocationsList(auth_token: String, listId: Long, callback: CallbackInterface<W3WApiResponse>)

    fun getUser(auth_token: String, callback: CallbackInterface<User>)

    fun saveToSearchHistory(authToken: String, body: SaveToHistoryBody, callback: CallbackInterface<W3WApiResponse>)

    /**
     * email is nullable and comes before the auth token; page and per_page select one page of
     * history, while saveToSearchHistory sends a body instead.
     */
    fun getSearchHistory(email: String?, auth_token: String, page: Int, per_page: Int, callback: CallbackInterface<SearchHistoryResponse>)

    /**
     * This method both takes a callback and returns the Retrofit Call, so a caller can hold on to
     * the Call, for example to cancel it.
     */
    fun deleteSearchHistory(auth_token: String, callback: CallbackInterface<W3WApiResponse>): Call<W3WApiResponse>

    /**
     * Must be called from a coroutine or another suspend function; the response comes back as the
     * return value rather than through a callback or Observable.
     */
    suspend fun convertToCoordinates(threeWordAddress: String): CoordinatesResponse

    /**
     * Unlike convertToCoordinates, this takes a language and returns an Observable typed with a
     * nullable response.
     */
    fun convertToW3w(coordinates: String, language: String): Observable<CoordinatesResponse?>

    fun updateUser(authToken: String, body: UpdateUserBody, callback: CallbackInterface<W3WApiResponse>)

    fun updatePassword(authToken: String, body: UpdatePasswordBody, callback: CallbackInterface<W3WApiResponse>)

    fun deleteAccount(auth_token: String, callback: CallbackInterface<W3WApiResponse>)

    /**
     * Takes app, core and data version strings plus a locale, and needs no auth token.
     */
    fun getAppConfig(appVersion: String, coreVersion: String, w3wDataVersion: String, locale: String, callback: CallbackInterface<AppConfigResponse>)

    fun saveLocation(authToken: String, body: SaveLocationBody, callback: CallbackInterface<W3WApiResponse>)

    fun deleteSavedLocationsList(auth_token: String, listId: Long, locationId: Long, callback: CallbackInterface<W3WApiResponse>)

    /**
     * Here the id is a String, while list and location ids elsewhere in this interface are Long.
     */
    fun deleteSavedPlace(auth_token: String, id: String, callback: CallbackInterface<W3WApiResponse>)

    fun sendSavedLocationsListCopy(authToken: String, sendListId: Long, callback: CallbackInterface<SendListCopyResponse>)

    fun copySharedList(authToken: String, body: MakeSharedCopyBody, callback: CallbackInterface<MakeSharedCopyResponse>)

    fun saveCopiedListToAccount(authToken: String, saveCopiedListBody: SaveCopiedListBody, callback: CallbackInterface<SaveCopiedListResponse>)

    fun getShareLocationList(authToken: String, listId: Long, callback: CallbackInterface<GetSharedListResponse>)

    fun deleteSharedListFromAccount(authToken: String, sharedListId: Long, callback: CallbackInterface<W3WApiResponse>)

    fun getSharedListLocations(authToken: String, sharedListId: Long, callback: CallbackInterface<SharedListLocationsResponse>)

    /**
     * Both the list and the collaborator are identified by Long ids; addCollaborator instead sends
     * a CreateCollaboratorBody.
     */
    fun deleteCollaborator(authToken: String, listId: Long, collaboratorId: Long, callback: CallbackInterface<W3WApiResponse>)

    /**
     * Paged with page and perPage; this call and the block, unblock, pending-invite and
     * access-request calls below return Observables instead of taking callbacks.
     */
    fun getBlockedUsersList(authToken: String, page: Int, perPage: Int): Observable<BlockedUsersResponse>

    fun blockUser(authToken: String, userId: Long): Observable<W3WApiResponse>

    fun unblockUser(authToken: String, blockedUserId: Long): Observable<W3WApiResponse>

    fun getPendingListInvites(authToken: String): Observable<PendingListResponse>

    fun deletePendingInvite(authToken: String, sharedListId: Long): Observable<W3WApiResponse>

    fun getPendingListRequests(authToken: String): Observable<PendingRequestResponse>

    fun requestListAccess(authToken: String, body: RequestAccessBody): Observable<W3WApiResponse>

    fun requestAccessAction(authToken: String, body: RequestActionBody): Observable<W3WApiResponse>

    fun addCollaborator(authToken: String, body: CreateCollaboratorBody, callback: CallbackInterface<CreateCollaboratorResponse>)

    fun createShareLocationList(authToken: String, body: CreateShareLocationListBody, callback: CallbackInterface<CreateSharedListResponse>)

    fun saveSharedListToAccount(authToken: String, saveSharedListBody: SaveSharedListBody, callback: CallbackInterface<SaveSharedListResponse>)

    /**
     * Takes only a callback, with no auth token or other input.
     */
    fun getIsoCodeBasedOnIP(callback: CallbackInterface<IPLookupResponse>)

    fun sendFirebaseRegistrationToken(authToken: String, body: RegistrationTokenBody, callback: CallbackInterface<W3WApiResponse>)

    /**
     * limit sets how many saved locations are requested and, unlike getLocationLists, has no
     * default; getSavedLocationsMaxLimit below fetches a SavedLocationsLimitResponse.
     */
    fun getSavedLocations(auth_token: String, limit: Int): Observable<SavedLocationsResponse>

    fun getSavedLocationsMaxLimit(auth_token: String): Observable<SavedLocationsLimitResponse>

    fun createSavedLocationsList(authToken: String, body: CreateSavedLocationsListBody, callback: CallbackInterface<W3WApiResponse>)
}
