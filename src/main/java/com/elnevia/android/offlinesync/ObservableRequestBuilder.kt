/*
 * Turns each offline-sync operation (saving or deleting a location, saving or deleting a list,
 * linking or unlinking a location and a list) into a cold RxJava Observable. The callback-based
 * ApiInterface call starts only when the Observable is subscribed, because the create lambda runs
 * once per subscription. Every builder follows the same path: it builds the request, calls the API
 * with a callback, and on success emits one result and completes. On failure the callback first
 * calls the base AbstractCallbackInterface. It then either treats the failure as silently done,
 * emitting the same result a success would, or signals onError; handleStatusCode and
 * handleErrorCode make that choice for every builder. Each callback receives this builder as its
 * LogoutCallback, which forwards to SessionManager.
 */
package com.elnevia.android.offlinesync

import android.text.TextUtils
import android.util.Log
import com.elnevia.analyticsfactory.AnalyticsEventsFactory
import com.elnevia.android.utils.CrashlyticsLogger
import com.elnevia.domain.session.SessionManager
import com.elnevia.networkmodule.ApiInterface
import com.elnevia.networkmodule.CallbackInterface
import com.elnevia.networkmodule.LogoutCallback
import com.elnevia.networkmodule.body.CreateSavedLocationsListBody
import com.elnevia.networkmodule.body.SaveLocationBody
import com.elnevia.networkmodule.model.W3WApiResponse
import com.elnevia.networkmodule.myLocations.CreateLocationsListBody
import com.elnevia.networkmodule.myLocations.CreateLocationsListResponse
import com.elnevia.networkmodule.myLocations.UpdateLocationsListBody
import com.elnevia.usermanagement.utils.AbstractCallbackInterface
import io.reactivex.Observable
import java.util.Locale
import javax.inject.Named

/**
 * The only fields are the two injected collaborators, and neither is reassigned. Callbacks and
 * results live inside each Observable's create lambda and are built afresh per subscription.
 */
class ObservableRequestBuilder constructor(
    @Named("DefaultW3WApiImplementation") private val apiInterface: ApiInterface,
    private val sessionManager: SessionManager
) : LogoutCallback {

    /**
     * Subscribing saves one location. The emitted SaveResult carries the request's own fields plus
     * the server id, with listId passed through unchanged.
     */
    fun buildSaveLocationRequest(
        threeWordAddress: String?,
        label: String?,
        latitude: Double,
        longitude: Double,
        countryCode: String?,
        locationType: Int,
        listId: Long,
        authToken: String?
    ): Observable<SyncResult> = Observable.create { resultEmitter ->

        val callback: CallbackInterface<W3WApiResponse> =
            object : AbstractCallbackInterface<W3WApiResponse>(this@ObservableRequestBuilder) {
                // Only a non-null response produces a result. The id falls back to an empty string
                // when the server sends none, which is the same value the silent-failure path
                // uses.
                override fun success(response: W3WApiResponse?) {
                    if (response == null) return
                    val id: String = response.id ?: ""
                    val syncResult: SyncResult = SaveResult(
                        threeWordAddress!!,
                        label!!,
                        latitude,
                        longitude,
                        countryCode!!,
                        locationType,
                        id,
                        listId
                    )
                    resultEmitter.onNext(syncResult)
                    resultEmitter.onComplete()
                }

                override fun failure(errorMessage: String?, errorCode: String?, httpStatusCode: Int) {
                    super.failure(errorMessage, errorCode, httpStatusCode)
                    // A failure counts as done when the HTTP status lies in 200..699 and the error
                    // code does not end in ERROR_CODE_INVALID_TOKEN_SUFFIX. For example, status
                    // 500 with code "1001" emits a result and completes, while code "1702" or
                    // status 0 falls through to onError.
                    if (handleStatusCode(httpStatusCode) && !handleErrorCode(errorCode)) {
                        logSilentApiFailure("save_location", httpStatusCode, errorMessage, errorCode)
                        // The fallback SaveResult has an empty id, so the location is reported as
                        // synced without a server id.
                        resultEmitter.onNext(
                            SaveResult(
                                threeWordAddress!!,
                                label!!,
                                latitude,
                                longitude,
                                countryCode!!,
                                locationType,
                                "",
                                listId
                            )
                        )
                        resultEmitter.onComplete()
                        return
                    }
                    Log.e(OFFLINE, "save failure $errorMessage")
                    val exception = Exception(errorMessage)
                    // tryOnError drops the error if the subscriber has already disposed, instead
                    // of handing it to RxJava's global error handler.
                    resultEmitter.tryOnError(exception)
                }
            }

        Log.d(OFFLINE, "*** saving location ${Thread.currentThread()}")
        // A null threeWordAddress, label, countryCode or authToken throws here, inside the create
        // lambda. RxJava's create wrapper turns that exception into onError before any request is
        // sent.
        val body: SaveLocationBody = SaveLocationBody.buildSaveLocationBody(
            threeWordAddress!!,
            label!!,
            latitude,
            longitude,
            countryCode!!,
            locationType,
            listId
        )
        apiInterface.saveLocation(authToken!!, body, callback)
    }

    /**
     * Subscribing sends exactly one create or update call. The emitted SaveListSyncResult pairs a
     * list id with localId.
     */
    fun buildSaveLocationsListRequest(
        localId: Long,
        label: String?,
        color: String?,
        isFakeId: Boolean,
        authToken: String?
    ): Observable<ListSyncResult> =
        Observable.create { resultEmitter ->

            val callback: CallbackInterface<CreateLocationsListResponse> =
                object : AbstractCallbackInterface<CreateLocationsListResponse>(this@ObservableRequestBuilder) {
                    override fun success(response: CreateLocationsListResponse?) {
                        if (response == null) return
                        val id: Long = response.locationId
                        // The result maps the server's list id onto localId, so the emitted pair
                        // links the local list to its server copy.
                        val syncResult: ListSyncResult = SaveListSyncResult(id, localId, label!!)
                        resultEmitter.onNext(syncResult)
                        resultEmitter.onComplete()
                    }

                    override fun failure(errorMessage: String?, errorCode: String?, httpStatusCode: Int
                    ) {
                        super.failure(errorMessage, errorCode, httpStatusCode)
                        if (handleStatusCode(httpStatusCode) && !handleErrorCode(errorCode)) {
                            logSilentApiFailure("save_list", httpStatusCode, errorMessage, errorCode)
                            // With no server id available, localId fills both slots: localId 42
                            // yields SaveListSyncResult(42, 42, label).
                            resultEmitter.onNext(SaveListSyncResult(localId, localId, label!!))
                            resultEmitter.onComplete()
                            return
                        }
                        Log.e(OFFLINE, "save locations list failure $errorMessage")
                        val exception = Exception(errorMessage)
                        resultEmitter.tryOnError(exception)
                    }
                }

            Log.d(OFFLINE, "*** saving locations list ${Thread.currentThread()}")
            // isFakeId chooses between create and update. A list known only by a local id is
            // created from label and color; otherwise localId is sent as the list's id in an
            // update.
            if (isFakeId) {
                val body = CreateLocationsListBody(label!!, color!!)
                apiInterface.createLocationsList(authToken!!, body, callback)
            } else {
                val body: UpdateLocationsListBody =
                    UpdateLocationsListBody(label!!, color!!, localId)
                apiInterface.updateLocationsList(authToken!!, body, callback)
            }
        }

    /**
     * Deletes one saved place by locationId. label, language and sourceListId are not sent to the
     * server; they only feed the result and the analytics event.
     */
    fun buildDeleteLocationRequest(
        threeWordAddress: String?,
        label: String,
        language: String,
        sourceListId: String,
        locationId: String?,
        authToken: String?
    ): Observable<SyncResult> =
        Observable.create { resultEmitter ->

            val callback: CallbackInterface<W3WApiResponse> =
                object : AbstractCallbackInterface<W3WApiResponse>(this@ObservableRequestBuilder) {
                    // The response is not checked, so even a null response emits a DeleteResult.
                    override fun success(response: W3WApiResponse?) {
                        val syncResult: SyncResult =
                            DeleteResult(threeWordAddress!!, label, locationId!!)
                        resultEmitter.onNext(syncResult)
                        resultEmitter.onComplete()
                        // The analytics event fires only on a real success and after onComplete,
                        // so silently handled failures record no delete event.
                        sendDeleteEvent(threeWordAddress, label, language, sourceListId)
                    }

                    override fun failure(errorMessage: String?, errorCode: String?, httpStatusCode: Int
                    ) {
                        super.failure(errorMessage, errorCode, httpStatusCode)
                        if (handleStatusCode(httpStatusCode) && !handleErrorCode(errorCode)) {
                            logSilentApiFailure("delete_location", httpStatusCode, errorMessage, errorCode)
                            // A silent failure emits the same DeleteResult as a success, so
                            // downstream cannot tell it apart from a real delete.
                            resultEmitter.onNext(DeleteResult(threeWordAddress!!, label, locationId!!))
                            resultEmitter.onComplete()
                            return
                        }
                        Log.e(OFFLINE, "delete failure $errorMessage")
                        val exception = Exception(errorMessage)
                        resultEmitter.tryOnError(exception)
                    }
                }

            Log.d(OFFLINE, "*** deleting location ${Thread.currentThread()}")
            apiInterface.deleteSavedPlace(authToken!!, locationId!!, callback)
        }


    fun buildDeleteLocationsListRequest(
        listId: Long?,
        isSharedList: Boolean,
        authToken: String?
    ): Observable<ListSyncResult> =
        Observable.create { resultEmitter ->

            val callback: CallbackInterface<W3WApiResponse> =
                object : AbstractCallbackInterface<W3WApiResponse>(this@ObservableRequestBuilder) {
                    // The response body is ignored; any success, including a null response, emits
                    // the result.
                    override fun success(response: W3WApiResponse?) {
                        resultEmitter.onNext(DeleteListSyncResult(listId!!))
                        resultEmitter.onComplete()
                    }

                    override fun failure(errorMessage: String?, errorCode: String?, httpStatusCode: Int
                    ) {
                        super.failure(errorMessage, errorCode, httpStatusCode)
                        if (handleStatusCode(httpStatusCode) && !handleErrorCode(errorCode)) {
                            logSilentApiFailure("delete_list", httpStatusCode, errorMessage, errorCode)
                            resultEmitter.onNext(DeleteListSyncResult(listId!!))
                            resultEmitter.onComplete()
                            return
                        }
                        Log.e(OFFLINE, "delete list failure $errorMessage")
                        val exception = Exception(errorMessage)
                        resultEmitter.tryOnError(exception)
                    }
                }

            Log.d(OFFLINE, "*** deleting list location ${Thread.currentThread()}")
            // isSharedList routes the request to deleteSharedListFromAccount, otherwise to
            // deleteLocationsList. Both routes emit DeleteListSyncResult(listId) on success or on
            // a silent failure.
            if (isSharedList) {
                apiInterface.deleteSharedListFromAccount(authToken!!, listId!!, callback)
            } else {
                apiInterface.deleteLocationsList(authToken!!, listId!!, callback)
            }
        }


    /**
     * A null address skips the event. A null language or sourceListId is sent as an empty string.
     */
    private fun sendDeleteEvent(
        threeWordAddress: String?,
        label: String?,
        language: String?,
        sourceListId: String?
    ) {
        if (threeWordAddress == null) return
        AnalyticsEventsFactory.getInstance().setSavedDeleteEvent(
            threeWordAddress, getAnalyticsLabel(label), language ?: "", sourceListId ?: ""
        )
    }

    /**
     * A null or empty label becomes "NONE"; any other label is upper-cased with the device's
     * default locale, so "home" becomes "HOME".
     */
    private fun getAnalyticsLabel(label: String?): String =
        if (TextUtils.isEmpty(label)) "NONE" else label!!.uppercase(Locale.getDefault())

    /**
     * This builder is the LogoutCallback handed to every request callback, and this hook only
     * delegates to SessionManager.logout.
     */
    override fun onLogoutDetected() {
        sessionManager.logout()
    }


    /**
     * Links an existing location to a list. requestId is never sent to the server; it is only
     * echoed back in the result.
     */
    fun buildAddLocationToListRequest(
        locationId: Long?,
        listId: Long?,
        requestId: Long?,
        authToken: String?
    ): Observable<ListSyncResult> =

        Observable.create { resultEmitter ->

            val callback: CallbackInterface<W3WApiResponse> =
                object : AbstractCallbackInterface<W3WApiResponse>(this@ObservableRequestBuilder) {
                    override fun success(response: W3WApiResponse?) {
                        if (response == null) return
                        val locationToListSyncResult: ListSyncResult =
                            LocationToListSyncResult(requestId!!, locationId!!, listId!!)
                        resultEmitter.onNext(locationToListSyncResult)
                        resultEmitter.onComplete()
                    }

                    override fun failure(
                        errorMessage: String?,
                        errorCode: String?,
                        httpStatusCode: Int
                    ) {
                        super.failure(errorMessage, errorCode, httpStatusCode)
                        // Unlike the save and delete builders, this silent path writes nothing to
                        // logcat or Crashlytics.
                        if (handleStatusCode(httpStatusCode) && !handleErrorCode(errorCode)) {
                            val locationToListSyncResult: ListSyncResult =
                                LocationToListSyncResult(requestId!!, locationId!!, listId!!)
                            resultEmitter.onNext(locationToListSyncResult)
                            resultEmitter.onComplete()
                            return
                        }
                        Log.e(OFFLINE, "createSavedLocationsList failure $errorMessage")
                        val exception = Exception(errorMessage)
                        resultEmitter.tryOnError(exception)
                    }
                }

            Log.d(OFFLINE, "createSavedLocationsList ${Thread.currentThread()}")

            val body = CreateSavedLocationsListBody(listId!!, locationId!!)

            apiInterface.createSavedLocationsList(authToken!!, body, callback)
        }


    /**
     * Unlinks a location from a list and emits the same LocationToListSyncResult type as the add
     * request, so the result alone does not show which operation ran.
     */
    fun buildRemoveLocationFromListRequest(
        locationId: Long?,
        listId: Long?,
        requestId: Long?,
        authToken: String?
    ): Observable<ListSyncResult> =


        Observable.create { resultEmitter ->
            val callback: CallbackInterface<W3WApiResponse> =
                object : AbstractCallbackInterface<W3WApiResponse>(this@ObservableRequestBuilder) {
                    override fun success(response: W3WApiResponse?) {
                        if (response == null) return
                        val locationToListSyncResult: ListSyncResult =
                            LocationToListSyncResult(requestId!!, locationId!!, listId!!)
                        resultEmitter.onNext(locationToListSyncResult)
                        resultEmitter.onComplete()
                    }

                    override fun failure(
                        errorMessage: String?,
                        errorCode: String?,
                        httpStatusCode: Int
                    ) {
                        super.failure(errorMessage, errorCode, httpStatusCode)
                        // As with adding, a silent failure here skips logSilentApiFailure and
                        // emits exactly what a success would.
                        if (handleStatusCode(httpStatusCode) && !handleErrorCode(errorCode)) {
                            val locationToListSyncResult: ListSyncResult =
                                LocationToListSyncResult(requestId!!, locationId!!, listId!!)
                            resultEmitter.onNext(locationToListSyncResult)
                            resultEmitter.onComplete()
                            return
                        }
                        Log.e(OFFLINE, "deleteSavedLocationsList failure $errorMessage")
                        val exception = Exception(errorMessage)
                        resultEmitter.tryOnError(exception)
                    }
                }

            Log.d(OFFLINE, "deleteSavedLocationsList ${Thread.currentThread()}")

            // Both ids travel as call arguments; removal builds no request body.
            apiInterface.deleteSavedLocationsList(authToken!!, listId!!, locationId!!, callback)
        }

    companion object {
        /**
         * handleErrorCode matches this value as a suffix of the error code, not as the whole code.
         */
        private const val ERROR_CODE_INVALID_TOKEN_SUFFIX = "702"
        private const val OFFLINE = "OFFLINE"
    }

    /**
     * Returns true for any status from 200 through 699 inclusive, so 199 or 0 take the error path.
     * A true result alone does not make a failure silent: handleErrorCode must also return false.
     */
    private fun handleStatusCode(httpStatusCode: Int): Boolean =
        httpStatusCode in 200..699

    /**
     * A null error code never matches, so a null code with an in-range status is treated as a
     * silent failure.
     */
    private fun handleErrorCode(errorCode: String?): Boolean {
        if (errorCode == null) return false
        return errorCode.endsWith(ERROR_CODE_INVALID_TOKEN_SUFFIX)
    }

    /**
     * Records each silently handled failure three ways: a logcat error, a Crashlytics log line,
     * and a non-fatal RuntimeException with the same text, e.g. "sync_silent_api_failure
     * [save_list]: http=500 error=Server error code=1001". Only the four save and delete builders
     * call it.
     */
    private fun logSilentApiFailure(
        operation: String,
        httpStatusCode: Int,
        errorMessage: String?,
        errorCode: String?
    ) {
        val detail = "sync_silent_api_failure [$operation]: http=$httpStatusCode error=$errorMessage code=$errorCode"
        Log.e(OFFLINE, detail)
        CrashlyticsLogger.log(detail)
        CrashlyticsLogger.recordException(RuntimeException(detail))
    }
}
