/*
 * Combines a Realm-backed local store with two remote endpoints: a token exchange through
 * authApiInterface and notification calls through notificationsApiInterface. Each network method
 * first makes sure it has an access token, exchanging the user's authToken synchronously when the
 * cached wrapper is null or expired. It then calls the API on the io scheduler and does Realm work
 * on computation. It returns null when there is no user, no auth token or nothing to send. The
 * cached token is shared by all these methods, is seeded from preferences, and is rewritten
 * together with preferences on every exchange.
 */
package com.elnevia.android.notifications

import android.annotation.SuppressLint
import android.util.Log

import com.elnevia.corecomponent.usermanager.UserManager
import com.elnevia.networkmodule.NotificationsApiInterface
import com.elnevia.networkmodule.model.GetTokenResponse
import com.elnevia.networkmodule.notifications.NotificationsResponse
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.realmmodule.model.NotificationType
import com.elnevia.realmmodule.notifications.NotificationsRealm
import com.elnevia.realmmodule.notifications.NotificationsRealmService
import com.elnevia.realmmodule.notifications.NotificationsUpdatedCallback

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject
import javax.inject.Named

class NotificationsRepository @Inject
constructor(
    private val notificationsRealmService: NotificationsRealmService,
    @Named("NotificationsApiImplementation") private val notificationsApiInterface: NotificationsApiInterface,
    @Named("AuthApiImplementation") private val authApiInterface: NotificationsApiInterface,
    private val appPrefsManager: AppPrefsManager,
    private val userManager: UserManager
) {
    // These are passed positionally to the API calls. TYPE_ID_SEPARATOR joins identifiers into one
    // string, for example [a, b] becomes "a,b".
    private companion object {
        @Deprecated("")
        const val STARTING_PAGE = 0
        @Deprecated("")
        const val PER_PAGE = 1000
        @Deprecated("")
        const val SIZE = 1000
        @Deprecated("")
        const val TYPE_ID_SEPARATOR = ","
        @Deprecated("")
        const val AUTH_GRANT_TYPE = "urn:com:elnevia:oauth:grant-type:key-auth-token-exchange"
    }

    // Shared by refreshNotifications and both delete methods. It is null until a token is loaded
    // or exchanged, and again after clearAccessToken.
    private var accessTokenWrapper: AccessTokenWrapper? = null

    init {
        // Picks up a token persisted by an earlier exchange; a null preference leaves the wrapper
        // null.
        accessTokenWrapper = appPrefsManager.accessToken?.let { AccessTokenWrapper(it) }
    }

    fun refreshNotifications(): Observable<List<NotificationsRealm>>? {
        // Without recent notifications the network is skipped and the cached Realm list is served
        // instead.
        if(!userManager.hasRecentNotifications()) {
            return getLocalNotifications()
        }
        userManager.user?.let { user ->
            user.authToken?.let { authToken ->
                if (accessTokenWrapper.isNullOrExpired()) {
                    getAccessToken(authToken)
                }
                accessTokenWrapper?.let { accessTokenWrapper ->
                    accessTokenWrapper.accessToken?.let { accessToken ->
                        val enabledTypeIdentifiers = getEnabledTypeIdentifiers()

                        return if (enabledTypeIdentifiers.isNotEmpty()) {
                            // The request runs on io, and handleNotificationsResponse writes Realm
                            // on computation. The main-thread map then emits the full stored list,
                            // not just the fetched page.
                            notificationsApiInterface.getNotifications(
                                authToken,
                                STARTING_PAGE,
                                PER_PAGE,
                                SIZE,
                                enabledTypeIdentifiers.joinToString(TYPE_ID_SEPARATOR)
                                , accessToken
                            )
                                .subscribeOn(Schedulers.io())
                                .observeOn(Schedulers.computation())
                                .map { notificationsResponse ->
                                    handleNotificationsResponse(notificationsResponse)

                                }.observeOn(AndroidSchedulers.mainThread())
                                .map { readNotificationsFromRealm(it) }

                        } else {
                            notificationsRealmService.deleteAllNotifications()
                            null
                        }
                    }
                }
            }
        }
        return null
    }

    @SuppressLint("CheckResult")
    private fun getLocalNotifications(): Observable<List<NotificationsRealm>>? {
        // just wraps one item, the empty Observable itself. The map therefore runs exactly once on
        // the main thread and emits the stored list.
        return Observable.just(Observable.empty<Any>())
            .observeOn(AndroidSchedulers.mainThread())
            .map { readNotificationsFromRealm(it) }
    }

    // Registers the callback with the Realm service; removeCallback unregisters the same instance.
    fun getNotifications(callback: NotificationsUpdatedCallback) {
        notificationsRealmService.getAllNotifications(callback)
    }

    fun removeCallback(callback: NotificationsUpdatedCallback) {
        notificationsRealmService.removeCallback(callback)
    }


    // Limited to the four list-related types. The server delete is sent only when the Realm
    // service reports stored notifications of those types; otherwise the result is null.
    fun deleteListNotification(savedLocationListId: String): Observable<Any>? {
        userManager.user?.let { user ->
            user.authToken?.let { authToken ->
                if(accessTokenWrapper == null || accessTokenWrapper?.isExpired() == true) {
                    getAccessToken(authToken)
                }
                accessTokenWrapper?.let { accessTokenWrapper ->
                    accessTokenWrapper.accessToken?.let { accessToken ->
                        val typeIdentifiers = getListTypeIdentifiers().toTypedArray()
                        if(notificationsRealmService.hasNotifications(typeIdentifiers)) {
                            return notificationsApiInterface.deleteListNotifications(authToken,
                                typeIdentifiers.joinToString(TYPE_ID_SEPARATOR), savedLocationListId,
                                accessToken)
                                .subscribeOn(Schedulers.io())
                                .observeOn(Schedulers.computation())
                                .map {
                                    // Runs only after the server call emits, so local rows for the
                                    // list are removed only on a successful response.
                                    notificationsRealmService.deleteNotificationsByListId(savedLocationListId)
                                }
                        }
                    }
                }
            }
        }
        return null
    }

    // Same token and guard flow as deleteListNotification, but it covers every NotificationType.
    fun deletePendingItemsNotifications(): Observable<Any>? {
        userManager.user?.let { user ->
            user.authToken?.let { authToken ->
                if (accessTokenWrapper == null || accessTokenWrapper?.isExpired() == true) {
                    getAccessToken(authToken)
                }
                accessTokenWrapper?.let { accessTokenWrapper ->
                    accessTokenWrapper.accessToken?.let { accessToken ->
                        val typeIdentifiers = getAllTypeIdentifiers().toTypedArray()
                        if (notificationsRealmService.hasNotifications(typeIdentifiers)) {
                            return notificationsApiInterface.deleteNotifications(
                                authToken,
                                typeIdentifiers.joinToString(TYPE_ID_SEPARATOR), accessToken
                            )
                                .subscribeOn(Schedulers.io())
                                .observeOn(Schedulers.computation())
                                .map {
                                    // Deletes by the same type array that was sent to the server,
                                    // keeping the local and remote deletions aligned.
                                    notificationsRealmService.deleteNotificationsByTypes(typeIdentifiers)
                                }
                        }
                    }

                }
            }
        }
        return null
    }

    // Only the in-memory wrapper is dropped, so the next network call finds it null and exchanges
    // again. Preferences are read only at construction, so the stored copy is not reloaded.
    fun clearAccessToken() {
        accessTokenWrapper = null
    }

    // Stores the new token both in memory and in preferences before blockingFirst returns.
    // doOnError only logs, and the error still reaches the caller.
    private fun getAccessToken(authToken: String): GetTokenResponse =
        authApiInterface.getToken(AUTH_GRANT_TYPE, authToken)
            .doOnNext{
                accessTokenWrapper = AccessTokenWrapper(it.accessToken)
                appPrefsManager.accessToken = it.accessToken
            }
            .doOnError {
                Log.d("NotificationsRepository", it.message ?: "")
            }
            .blockingFirst()

    // Invite and access-request types are included only when their preference flags are on, while
    // the four list types are always included. With both flags off the result has 4 identifiers;
    // with both on it has 6.
    private fun getEnabledTypeIdentifiers(): List<String> {
        val typeIdentifiers = ArrayList<String>()
        if(appPrefsManager.hasInviteInAppNotifications)
            typeIdentifiers.add(NotificationType.PENDING_INVITE.identifier)
        if(appPrefsManager.hasRequestInAppNotifications)
            typeIdentifiers.add(NotificationType.ACCESS_REQUEST.identifier)
        typeIdentifiers.add(NotificationType.ADDED_LOCATION.identifier)
        typeIdentifiers.add(NotificationType.EDIT_LABEL_ON_LOCATION.identifier)
        typeIdentifiers.add(NotificationType.ADDED_LABEL_ON_LOCATION.identifier)
        typeIdentifiers.add(NotificationType.CHANGE_LIST_NAME.identifier)

        return typeIdentifiers
    }

    private fun getAllTypeIdentifiers(): List<String> {
        // Every enum value, in declaration order.
        return NotificationType.values().map { it.identifier }
    }

    private fun getListTypeIdentifiers(): List<String> {
        return listOf(
            NotificationType.ADDED_LOCATION,
            NotificationType.EDIT_LABEL_ON_LOCATION,
            NotificationType.ADDED_LABEL_ON_LOCATION,
            NotificationType.CHANGE_LIST_NAME

        ).map { it.identifier }
    }

    // The stream item is not read. The result is whatever the Realm service stores at call time.
    internal fun readNotificationsFromRealm(observable: Observable<Any>): List<NotificationsRealm> {
        return notificationsRealmService.getNotificationList()
    }

    internal fun handleNotificationsResponse(notificationsResponse: NotificationsResponse): Observable<Any> {

        // Updated before parsing, so the timestamp advances even if mapping below fails.
        userManager.updateNotificationsTimestamp()

        // When embedded is null, all local notifications are deleted instead of saving.
        notificationsResponse.embedded?.let {
            val realmList = it.notifications.map {
                NotificationsRealm().apply {
                    id = it.getId()
                    // A missing notification type throws here, which fails the refresh stream.
                    notificationType = it.getNotificationType()!!
                    savedLocation = it.getSavedLocation()
                    savedLocationList = it.getSavedLocationList()
                }
            }
            notificationsRealmService.saveNotifications(realmList)
        }
        ?: notificationsRealmService.deleteAllNotifications()

        // The empty Observable becomes the item handed to readNotificationsFromRealm in the next
        // map.
        return Observable.empty<Any>()
    }

}
