/*
 * Describes the notifications and token HTTP endpoints for Retrofit, which builds the
 * implementation from these annotations. Each parameter becomes a URL query value, or a form field
 * in getToken, and every call returns an RxJava Observable.
 */
package com.elnevia.networkmodule

import com.elnevia.networkmodule.model.GetTokenResponse
import com.elnevia.networkmodule.model.W3WApiResponse
import com.elnevia.networkmodule.notifications.NotificationsResponse

import io.reactivex.Observable

import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Public notifications api
 */
interface NotificationsApi {

    /**
     * page, per_page and size are separate query values, and both auth_token and access_token are
     * sent in the URL.
     */
    @GET("notifications")
    fun getNotifications(@Query("auth_token")auth_token : String,
                                @Query("page")page: Int, @Query("per_page")per_page: Int, @Query("size")size: Int,
                                @Query("type_identifiers")typeIdentifiers: String,
                                @Query("access_token")accessToken: String): Observable<NotificationsResponse>

    @DELETE("notifications")
    fun deleteNotifications(@Query("auth_token")auth_token : String,
                            @Query("type_identifiers")typeIdentifiers: String,
                            @Query("access_token")accessToken: String): Observable<W3WApiResponse>

    /**
     * Uses the same DELETE path as deleteNotifications, with saved_location_list_id added to the
     * query next to the type identifiers.
     */
    @DELETE("notifications")
    fun deleteListNotifications(@Query("auth_token")auth_token : String,
                                @Query("type_identifiers")typeIdentifiers: String,
                                @Query("saved_location_list_id") listId: String,
                                @Query("access_token")accessToken: String): Observable<W3WApiResponse>

    @FormUrlEncoded
    @POST("token")
    fun getToken(@Field("grant_type")grantType: String,
                 @Field("auth_token")authToken: String, @Field("key")key: String): Observable<GetTokenResponse>
}
