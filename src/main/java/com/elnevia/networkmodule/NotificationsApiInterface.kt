/*
 * Declares the notification operations without Retrofit annotations, so callers depend on it
 * rather than on NotificationsApi; its getToken omits the key parameter that the service's
 * getToken requires, because the implementation supplies it.
 */
package com.elnevia.networkmodule

import com.elnevia.networkmodule.model.GetTokenResponse
import com.elnevia.networkmodule.model.W3WApiResponse
import com.elnevia.networkmodule.notifications.NotificationsResponse

import io.reactivex.Observable

interface NotificationsApiInterface {
    fun getNotifications(authToken: String, page: Int, perPage: Int, size: Int,
                         typeIdentifiers: String, accessToken: String): Observable<NotificationsResponse>
    fun deleteNotifications(authToken: String, typeIdentifiers: String, accessToken: String): Observable<W3WApiResponse>
    fun deleteListNotifications(authToken: String, typeIdentifiers: String, savedLocationListId: String, accessToken: String): Observable<W3WApiResponse>
    fun getToken(grantType : String, authToken: String): Observable<GetTokenResponse>
}
