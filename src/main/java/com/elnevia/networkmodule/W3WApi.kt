/*
 * Declares the HTTP endpoints as a Retrofit service interface. Each method maps to a relative path
 * resolved against the Retrofit instance's base URL. @Query values are appended to the URL, and
 * @Body objects are serialized by the configured converter. Most calls identify the user by an
 * auth_token query parameter rather than a header. Methods come in three styles: a suspend
 * function returning the parsed body, RxJava Observables that need an RxJava call adapter on the
 * Retrofit instance, and plain Call objects that can be enqueued with a RestCallbackW3w subclass
 * to turn error bodies into a message and a code.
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

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Retrofit.create builds the implementation at runtime, so a path or query name changed here
 * changes the request sent, with no other code in between.
 */
interface W3WApi {

    /**
     * As a suspend function, this returns the parsed body directly and throws HttpException on a
     * non-2xx status. Callers therefore need try/catch rather than a failure callback.
     */
    @GET("convert-to-coordinates")
    suspend fun convertToCoordinates(
        @Query(
            value = "words"
        ) threeWordAddress: String,
    ): CoordinatesResponse

    /**
     * When isoCode is null, Retrofit leaves the language parameter out of the URL entirely.
     */
    @GET("convert-to-3wa")
    fun convertToW3w(
        @Query(
            value = "coordinates"
        ) coordinatesString: String,
        @Query(
            value = "language"
        ) isoCode: String?
    ): Observable<CoordinatesResponse?>

    /**
     * All four values go in the query string. Only locale may be null, and then it is omitted.
     */
    @GET("app-config")
    fun getAppConfig(
        @Query(
            value = "version"
        ) versionName: String,
        @Query(
            value = "core_version"
        ) coreVersion: String,
        @Query(
            value = "w3w_data_version"
        ) dataVersion: String,
        @Query(
            value = "locale"
        ) locale: String?
    ): Call<AppConfigResponse?>

    /**
     * Sends no parameters and no token; the request carries only the path.
     */
    @GET("iplookup")
    fun getIsoCodeBasedOnIP(): Call<IPLookupResponse?>

    /**
     * Credentials travel in the serialized body rather than the query string, unlike the
     * token-based calls below.
     */
    @POST("authenticate")
    fun login(
        @Body body: LoginBody?
    ): Call<LoginResponse?>


    /**
     * Returns the same LoginResponse as login. It sends code under the given oauth_provider, and
     * type is dropped from the URL when null.
     */
    @GET("oauth-code")
    fun loginOauthCode(
        @Query(
            value = "oauth_provider"
        ) oauthProvider: String,
        @Query(
            value = "code"
        ) code: String,
        @Query(
            value = "type"
        ) type: String?
    ): Call<LoginResponse?>

    /**
     * Differs from loginOauthCode only in its path and in sending accessToken under the query name
     * token.
     */
    @GET("oauth")
    fun loginOauth(
        @Query(
            value = "oauth_provider"
        ) oauthProvider: String,
        @Query(
            value = "token"
        ) accessToken: String,
        @Query(
            value = "type"
        ) type: String?
    ): Call<LoginResponse?>

    /**
     * Takes no auth_token; the account details come only from the body.
     */
    @POST("register")
    fun register(
        @Body body: SignUpBody?
    ): Call<W3WApiResponse?>

    /**
     * The auth_token goes in the URL, while the changed fields go in the body.
     */
    @POST("update-user")
    fun updateUser(
        @Query(
            value = "auth_token"
        ) authToken: String,
        @Body body: UpdateUserBody?
    ): Call<W3WApiResponse?>


    /**
     * The Call's type allows a null User body, so callers must handle a 2xx response without one.
     */
    @GET("user-info")
    fun getUser(
        @Query(
            value = "auth_token"
        ) authToken: String
    ): Call<User?>

    /**
     * Unauthenticated: nothing but the body identifies the request.
     */
    @POST("reset-password")
    fun resetPassword(
        @Body body: ResetPasswordBody?
    ): Call<W3WApiResponse?>

    /**
     * Unlike resetPassword, this call is authenticated with auth_token as well as carrying a body.
     */
    @POST("update-existing-password")
    fun updatePassword(
        @Query(
            value = "auth_token"
        ) authToken: String,
        @Body body: UpdatePasswordBody?
    ): Call<W3WApiResponse?>


    /**
     * A DELETE with only the token in the query string and no body.
     */
    @DELETE("delete-user")
    fun deleteAccount(
        @Query(
            value = "auth_token"
        ) authToken: String
    ): Call<W3WApiResponse?>

    /**
     * The path search-history serves three calls (POST to add, GET to read, DELETE to clear), so
     * the HTTP verb alone selects the action.
     */
    @POST("search-history")
    fun saveToSearchHistory(
        @Query(
            value = "auth_token"
        ) authToken: String,
        @Body body: SaveToHistoryBody?
    ): Call<W3WApiResponse?>

    /**
     * page and perPage are converted to decimal strings, for example page=2&per_page=20. email is
     * omitted when null.
     */
    @GET("search-history")
    fun getSearchHistory(
        @Query(
            value = "email"
        ) email: String?,
        @Query(
            value = "auth_token"
        ) authToken: String,
        @Query(
            value = "page"
        ) page: Int,
        @Query(
            value = "per_page"
        ) perPage: Int
    ): Call<SearchHistoryResponse?>

    /**
     * Takes no entry id, so the request names no individual history item.
     */
    @DELETE("search-history")
    fun deleteSearchHistory(
        @Query(
            value = "auth_token"
        ) authToken: String
    ): Call<W3WApiResponse>

    /**
     * Unlike most bodies here, SaveLocationBody is non-nullable in the signature.
     */
    @POST("saved-locations")
    fun saveLocation(
        @Query(
            value = "auth_token"
        ) authToken: String,
        @Body body: SaveLocationBody
    ): Call<W3WApiResponse?>

    /**
     * A null id leaves the id parameter out of the URL.
     */
    @DELETE("saved-locations")
    fun deleteSavedPlace(
        @Query(
            value = "auth_token"
        ) authToken: String,
        @Query(
            value = "id"
        ) id: String?
    ): Call<W3WApiResponse?>


    /**
     * Sends per_page but no page parameter.
     */
    @GET("shared-saved-locations-and-lists")
    fun getAllSavedLocationsAndLists(
        @Query(
            value = "auth_token"
        ) authToken: String,
        @Query(
            value = "per_page"
        ) perPage: Int
    ): Observable<SavedLocationsResponse>


    /**
     * Like getAllSavedLocationsAndLists, this sends per_page without a page.
     */
    @GET("shared-saved-location-lists")
    fun getLocationLists(
        @Query(
            value = "auth_token"
        ) authToken: String,
        @Query(
            value = "per_page"
        ) perPage: Int
    ): Observable<LocationsListsResponse>

    /**
     * Shares its path and verb with updateLocationsList. Only the body type differs, and both
     * return CreateLocationsListResponse.
     */
    @POST("saved-location-lists")
    fun createLocationsList(
        @Query(
            value = "auth_token"
        ) authToken: String,
        @Body body: CreateLocationsListBody?
    ): Call<CreateLocationsListResponse?>


    /**
     * Sent to the same URL as createLocationsList; only the serialized body distinguishes an
     * update.
     */
    @POST("saved-location-lists")
    fun updateLocationsList(
        @Query(
            value = "auth_token"
        ) authToken: String,
        @Body body: UpdateLocationsListBody?
    ): Call<CreateLocationsListResponse?>


    /**
     * The parameter is named locationId in Kotlin, but its value is sent as
     * saved_location_list_id.
     */
    @DELETE("saved-location-lists")
    fun deleteLocationsList(
        @Query(
            value = "auth_token"
        ) authToken: String,
        @Query(
            value = "saved_location_list_id"
        ) locationId: Long
    ): Call<W3WApiResponse?>

    /**
     * The path saved-location-list-locations is used for adding here and for removing in
     * deleteSavedLocationsList.
     */
    @POST("saved-location-list-locations")
    fun createSavedLocationsList(
        @Query(
            value = "auth_token"
        ) authToken: String,
        @Body body: CreateSavedLocationsListBody?
    ): Call<W3WApiResponse?>

    /**
     * Sends a single Long under the query name saved_location_ids, together with the list it
     * belongs to.
     */
    @DELETE("saved-location-list-locations")
    fun deleteSavedLocationsList(
        @Query(
            value = "auth_token"
        ) authToken: String,
        @Query(
            value = "saved_location_list_id"
        ) listId: Long,
        @Query(
            value = "saved_location_ids"
        ) locationId: Long
    ): Call<W3WApiResponse?>

    /**
     * An Observable that emits the parsed limit response for the token.
     */
    @GET("max-saved-locations")
    fun getSavedLocationsMaxLimit(
        @Query(
            value = "auth_token"
        ) authToken: String
    ): Observable<SavedLocationsLimitResponse>


    /**
     * The GET and POST on saved-location-shared-list both address a list's sharing. The GET keys
     * it by saved_location_list_id.
     */
    @GET("saved-location-shared-list")
    fun getShareLocationList(
        @Query(
            value = "auth_token"
        ) authToken: String,
        @Query(
            value = "saved_location_list_id"
        ) listId: Long
    ): Call<GetSharedListResponse?>

    /**
     * The POST variant of the same path takes its details from the body instead of the query.
     */
    @POST("saved-location-shared-list")
    fun createShareLocationList(
        @Query(
            value = "auth_token"
        ) authToken: String,
        @Body body: CreateShareLocationListBody?
    ): Call<CreateSharedListResponse?>

    /**
     * Keyed by saved_location_shared_list_id. The DELETE on the same path takes
     * saved_location_list_id instead, so the two ids must not be swapped.
     */
    @GET("saved-location-shared-list-recipient")
    fun getSharedListLocations(
        @Query(
            value = "auth_token"
        ) authToken: String,
        @Query(
            value = "saved_location_shared_list_id"
        ) listId: Long
    ): Call<SharedListLocationsResponse?>

    /**
     * Declares a non-null response type argument, unlike most Call methods here.
     */
    @POST("saved-location-send-a-copy")
    fun sendSavedLocationsListCopy(
        @Query(
            value = "auth_token"
        ) authToken: String,
        @Body body: SendListCopyBody?
    ): Call<SendListCopyResponse>

    /**
     * Pairs with sendSavedLocationsListCopy: one path sends a copy and this one receives it into
     * the account.
     */
    @POST("saved-location-receive-a-copy")
    fun saveCopiedListToAccount(
        @Query(
            value = "auth_token"
        ) authToken: String,
        @Body body: SaveCopiedListBody?
    ): Call<SaveCopiedListResponse>

    /**
     * GET and DELETE on saved-location-shared-list-pending both return Observables.
     */
    @GET("saved-location-shared-list-pending")
    fun getPendingInvites(
        @Query(
            value = "auth_token"
        ) authToken: String
    ): Observable<PendingListResponse>

    /**
     * Removes one pending entry, identified by saved_location_shared_list_id.
     */
    @DELETE("saved-location-shared-list-pending")
    fun deletePendingInvite(
        @Query(
            value = "auth_token"
        ) authToken: String,
        @Query(
            value = "saved_location_shared_list_id"
        ) listId: Long
    ): Observable<W3WApiResponse>

    /**
     * Same path as getSharedListLocations, but the id parameter here is saved_location_list_id.
     */
    @DELETE("saved-location-shared-list-recipient")
    fun deleteSharedListFromAccount(
        @Query(
            value = "auth_token"
        ) authToken: String,
        @Query(
            value = "saved_location_list_id"
        ) listId: Long
    ): Call<W3WApiResponse>

    /**
     * The POST on the recipient path takes its list details from SaveSharedListBody.
     */
    @POST("saved-location-shared-list-recipient")
    fun saveSharedListToAccount(
        @Query(
            value = "auth_token"
        ) authToken: String,
        @Body body: SaveSharedListBody?
    ): Call<SaveSharedListResponse>

    /**
     * Adds a collaborator through the body, while deleteListCollaborator sends both ids as query
     * parameters.
     */
    @POST("saved-location-shared-list-collaborators")
    fun addListCollaborator(
        @Query(
            value = "auth_token"
        ) authToken: String,
        @Body body: CreateCollaboratorBody?
    ): Call<CreateCollaboratorResponse>

    /**
     * Needs both the shared list id and the collaborator_id. Omitting either is impossible because
     * both are non-null Longs.
     */
    @DELETE("saved-location-shared-list-collaborators")
    fun deleteListCollaborator(
        @Query(
            value = "auth_token"
        ) authToken: String,
        @Query(
            value = "saved_location_shared_list_id"
        ) listId: Long,
        @Query(
            value = "collaborator_id"
        ) userId: Long
    ): Call<W3WApiResponse?>

    /**
     * GET and POST on saved-location-shared-list-request share a path; the POST carries a
     * RequestActionBody.
     */
    @GET("saved-location-shared-list-request")
    fun getPendingRequests(
        @Query(
            value = "auth_token"
        ) authToken: String
    ): Observable<PendingRequestResponse>

    /**
     * The body is the only difference between this call and a plain token call.
     */
    @POST("saved-location-shared-list-request")
    fun requestAccessAction(
        @Query(
            value = "auth_token"
        ) authToken: String,
        @Body requestActionBody: RequestActionBody?
    ): Observable<W3WApiResponse>


    /**
     * A separate path from saved-location-shared-list-request, despite the similar name.
     */
    @POST("request-saved-location-shared-list")
    fun requestListAccess(
        @Query(
            value = "auth_token"
        ) authToken: String,
        @Body requestAccessBody: RequestAccessBody?
    ): Observable<W3WApiResponse>

    /**
     * Paged like getSearchHistory, with page and per_page sent as decimal strings.
     */
    @GET("blocked-user")
    fun getBlockedUsersList(
        @Query("auth_token") authToken: String,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int
    ): Observable<BlockedUsersResponse>

    /**
     * blocked-user serves GET to list, POST to block and DELETE to unblock.
     */
    @POST("blocked-user")
    fun blockUser(
        @Query("auth_token") authToken: String,
        @Body body: BlockUserBody?
    ): Observable<W3WApiResponse>

    /**
     * Returns a Call rather than an Observable, unlike the blocked-user calls around it.
     */
    @POST("registration-token")
    fun sendFirebaseRegistrationToken(
        @Query("auth_token") authToken: String,
        @Body registrationTokenBody: RegistrationTokenBody?
    ): Call<W3WApiResponse>

    /**
     * Identifies the user to unblock by the blocked_user_id query parameter, not by a body.
     */
    @DELETE("blocked-user")
    fun unblockUser(
        @Query("auth_token") authToken: String,
        @Query("blocked_user_id") blockedUserId: Long
    ): Observable<W3WApiResponse>

    /**
     * MakeSharedCopyBody is non-nullable here, so a body is always serialized.
     */
    @POST("saved-location-copy-shared-list")
    fun copySharedList(
        @Query("auth_token") authToken: String,
        @Body body: MakeSharedCopyBody
    ): Call<MakeSharedCopyResponse>
}
