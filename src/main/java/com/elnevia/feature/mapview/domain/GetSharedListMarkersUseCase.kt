/*
 * Fetches the locations of one shared list from the server and turns them into map markers that
 * all share one marker colour. The callback-based API call is bridged into a suspending call that
 * returns a Result and runs on the injected dispatcher. On success, each location that has both
 * coordinates is converted into an address. Locations that cannot be converted are dropped rather
 * than failing the whole result. A server failure or a null response yields a failed Result.
 */
package com.elnevia.feature.mapview.domain

import android.util.Log
import com.elnevia.common.Dispatcher
import com.elnevia.common.W3WDispatchers
import com.elnevia.core.designsystem.utils.W3WListColorUtils
import com.elnevia.core.types.geometry.W3WCoordinates
import com.elnevia.core.types.language.W3WRFC5646Language
import com.elnevia.corecomponent.usermanager.UserManager
import com.elnevia.domain.usecase.ConvertToW3WUseCase
import com.elnevia.feature.mapview.model.MapViewMarker
import com.elnevia.feature.mapview.model.MapViewMarkerList
import com.elnevia.networkmodule.ApiInterface
import com.elnevia.networkmodule.CallbackInterface
import com.elnevia.networkmodule.dagger.DefaultW3WApiImpl
import com.elnevia.networkmodule.sharedlists.SharedListLocationsResponse
import com.elnevia.realmmodule.model.LocationListsUtils
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Use case that fetches the Markers for a Shared List from the server.
 */
class GetSharedListMarkersUseCase @Inject constructor(
    @DefaultW3WApiImpl private val apiInterface: ApiInterface,
    @Dispatcher(W3WDispatchers.IO) private val dispatcher: CoroutineDispatcher,
    val convertToW3WUseCase: ConvertToW3WUseCase,
    private val userManager: UserManager
) {

    /**
     * Returns success with a marker list, possibly empty, whenever the server answers with a body;
     * only a null body or the failure callback produce a failure.
     */
    suspend operator fun invoke(
        sharedListId: Long
    ): Result<MapViewMarkerList> = withContext(dispatcher) {
        // The coroutine stays suspended until one of the callback methods resumes the continuation
        // with a Result.
        suspendCancellableCoroutine<Result<MapViewMarkerList>> { continuation ->
            val authToken = userManager.user?.authToken.orEmpty()
            apiInterface.getSharedListLocations(
                authToken,
                sharedListId,
                object : CallbackInterface<SharedListLocationsResponse> {
                    override fun success(response: SharedListLocationsResponse?) {
                        if (response == null) {
                            continuation.resume(Result.failure(Exception("Empty response")))
                            return
                        }

                        // The colour belongs to the list as a whole, so every marker in the result
                        // gets the same one.
                        val markerColor = W3WListColorUtils.getMarkerColor(
                            LocationListsUtils.parseRemoteColor(color = response.color)
                        )

                        // The callback is not a coroutine, so the conversions run in a child
                        // coroutine of the withContext scope, on the same dispatcher. The
                        // continuation is resumed only after every location has been processed.
                        launch {
                            // Example: three locations, where one lacks a longitude and one fails
                            // conversion, give a list with one marker. A null locations list gives
                            // an empty list, which is still a success.
                            val markers = response.locations?.mapNotNull { location ->
                                if (location.latitude != null && location.longitude != null) {
                                    // The server-supplied three-word address replaces the
                                    // converted words when present, and a blank label becomes
                                    // null. Conversion errors are logged and that location is
                                    // skipped.
                                    convertToW3WUseCase.invoke(
                                        W3WCoordinates(
                                            lat = location.latitude!!,
                                            lng = location.longitude!!
                                        ),
                                        W3WRFC5646Language.EN_GB
                                    ).mapCatching { w3WAddress ->
                                        w3WAddress.copy(
                                            words = location.threeWordAddress
                                                ?: w3WAddress.words
                                        ).let { address ->
                                            MapViewMarker(
                                                address = address,
                                                label = location.label?.takeIf { it.isNotBlank() }
                                            )
                                        }
                                    }
                                        .onFailure { Log.e(TAG, it.message.toString()) }
                                        .getOrNull()
                                } else {
                                    // Locations missing either coordinate are skipped without
                                    // logging.
                                    null
                                }
                            } ?: emptyList()

                            continuation.resume(
                                Result.success(MapViewMarkerList(markers, markerColor))
                            )
                        }
                    }

                    // Logs the error code, HTTP status and message, then fails with the message,
                    // or with a generic text when the message is null.
                    override fun failure(errorMessage: String?, errorCode: String?, httpStatusCode: Int) {
                        Log.e(TAG, "$errorCode $httpStatusCode $errorMessage")
                        continuation.resume(Result.failure(Exception(errorMessage ?: "Unknown error")))
                    }
                }
            )
        }
    }

    companion object {
        /**
         * Tag for the error logs of both conversion failures and request failures.
         */
        private const val TAG = "GetSharedListMarkersUseCase"
    }
}
