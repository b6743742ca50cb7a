/*
 * Implements NotificationsApiInterface by forwarding each call to the Retrofit NotificationsApi
 * service and returning its Observable unchanged. getToken appends the key from ApiKeyProvider, so
 * callers of the interface never supply it. Subscription and threading stay with the caller.
 */
package com.elnevia.networkmodule

import com.elnevia.networkmodule.model.GetTokenResponse
import com.elnevia.networkmodule.model.W3WApiResponse
import com.elnevia.networkmodule.notifications.NotificationsResponse

import io.reactivex.Observable

class NotificationsApiImpl(private val notificationsApiService : NotificationsApi) :
    NotificationsApiInterface {

    override fun getNotifications(authToken: String, page: Int, perPage: Int, size: Int,
                                  typeIdentifiers: String, accessToken: String): Observable<NotificationsResponse> {
        logSyncStep("notifications")
        // Named arguments keep the Int values page, per_page and size, and the two token strings,
        // from being swapped, since several parameters share a type.
        return notificationsApiService.getNotifications(auth_token = authToken, page = page, per_page = perPage, size = size, typeIdentifiers = typeIdentifiers, accessToken = accessToken)
    }

    override fun deleteNotifications(authToken: String, typeIdentifiers: String, accessToken: String): Observable<W3WApiResponse> {
        return notificationsApiService.deleteNotifications(authToken, typeIdentifiers = typeIdentifiers, accessToken = accessToken)
    }

    override fun deleteListNotifications(authToken: String, typeIdentifiers: String, savedLocationListId: String, accessToken: String): Observable<W3WApiResponse> {
        // savedLocationListId becomes the service's listId, which is sent as the
        // saved_location_list_id query value.
        return notificationsApiService.deleteListNotifications(authToken, typeIdentifiers = typeIdentifiers, accessToken = accessToken, listId = savedLocationListId)
    }

    override fun getToken(grantType: String, authToken: String): Observable<GetTokenResponse> {
        logSyncStep("token")
        return notificationsApiService.getToken(grantType, authToken, ApiKeyProvider.getApiKey())
    }

    // no-op
    private fun logSyncStep(msg: String) {}
}
