/*
 * ViewModel behind the phone-number step of connecting a messaging platform. It holds the screen
 * state (number, region, loading, error, connectivity, resend countdown) in one StateFlow and
 * one-shot navigation in a separate nullable effect flow. UI events come in through onAction.
 * Verification parses and validates the number with libphonenumber, formats it as E.164 and
 * requests an OTP on the IO dispatcher. A failure is turned into an error type plus an analytics
 * event; success becomes a navigation effect. A too-many-requests failure starts a per-second
 * countdown that clears the error when it reaches zero.
 */
package com.elnevia.feature.connectedplatforms.messaging.phoneverification

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.elnevia.analyticsconnector.AnalyticsEvents
import com.elnevia.android.systemconfig.network.NetworkStatus
import com.elnevia.android.systemconfig.network.NetworkStatusTracker
import com.elnevia.core.data.util.language.DialectUtil
import com.elnevia.core.logging.api.Logger
import com.elnevia.domain.usecase.RequestMessagingOTPUseCase
import com.elnevia.feature.connectedplatforms.model.MessagingPlatformUiModel
import com.elnevia.feature.connectedplatforms.model.PhoneRegion
import com.elnevia.feature.connectedplatforms.model.toUiModel
import com.elnevia.feature.connectedplatforms.util.cpEvent
import com.elnevia.feature.connectedplatforms.util.toHttpStatusCode
import com.elnevia.kmp.account.network.error.ConnectedPlatformsException
import com.elnevia.kmp.account.network.error.ServerException
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MessagingPhoneVerificationViewModel @Inject constructor(
    private val requestMessagingOTPUseCase: RequestMessagingOTPUseCase,
    private val phoneNumberUtil: PhoneNumberUtil,
    private val analyticsEvents: AnalyticsEvents,
    private val logger: Logger,
    savedStateHandle: SavedStateHandle,
    networkStatusTracker: NetworkStatusTracker
) : ViewModel() {

    /**
     * Tracks the running resend countdown so that starting a new one cancels the previous one; it
     * stays null until the first too-many-requests failure.
     */
    private var countdownJob: Job? = null
    /**
     * Built lazily from the navigation arguments in the saved state handle, but the initializer of
     * _uiState reads it, so it is resolved while the ViewModel is being constructed.
     */
    val messagingPlatform: MessagingPlatformUiModel by lazy {
        MessagingPhoneVerificationDestination.from(savedStateHandle).data.toUiModel()
    }

    /**
     * Builds the region for DEFAULT_REGION using the device locale, and falls back to a
     * default-constructed PhoneRegion when forRegion returns null.
     */
    private val defaultRegion by lazy {
        PhoneRegion.forRegion(
            phoneNumberUtil,
            DEFAULT_REGION,
            Locale.getDefault()
        ) ?: PhoneRegion()
    }

    /**
     * The network collector, the countdown and verification all write here through update, which
     * changes only the fields each one copies, so they do not overwrite each other's changes.
     */
    private val _uiState =
        MutableStateFlow(
            MessagingPhoneVerificationState(
                platform = messagingPlatform,
                selectedRegion = defaultRegion
            )
        )
    val uiState: StateFlow<MessagingPhoneVerificationState> = _uiState.asStateFlow()

    /**
     * The effect is kept as state rather than sent as an event, so it stays set until the UI sends
     * ConsumeEffect.
     */
    private val _effect = MutableStateFlow<MessagingPhoneVerificationEffect?>(null)
    val effect: StateFlow<MessagingPhoneVerificationEffect?> = _effect.asStateFlow()

    init {
        // Anything other than NetworkStatus.Available counts as disconnected; the collection runs
        // for as long as viewModelScope does.
        networkStatusTracker.getNetworkStatus()
            .map { status -> status == NetworkStatus.Available }
            .onEach { isAvailable ->
                _uiState.update { it.copy(isConnected = isAvailable) }
            }
            .launchIn(viewModelScope)
    }

    fun onAction(action: MessagingPhoneVerificationAction) {
        when (action) {
            MessagingPhoneVerificationAction.OpenRegionPicker -> {
                cpEvent(
                    analyticsEvents = analyticsEvents,
                    name = "cp_change_phone_region",
                    platform = messagingPlatform
                )
                // Passes the current selection to the picker as its starting region.
                val currentRegion = _uiState.value.selectedRegion
                _effect.update {
                    MessagingPhoneVerificationEffect.NavigateToChangeRegion(
                        defaultRegion = currentRegion
                    )
                }
            }

            is MessagingPhoneVerificationAction.VerifyPhoneNumberAndGenerateCode -> verifyNumberAndGenerateCode(
                action.platform
            )

            // The UI sends this after handling an effect, so the same effect is not acted on
            // twice.
            MessagingPhoneVerificationAction.ConsumeEffect -> _effect.update { null }
            is MessagingPhoneVerificationAction.PhoneNumberChanged -> _uiState.update {
                it.copy(
                    phoneNumber = action.phoneNumber,
                    error = null
                )
            }

            is MessagingPhoneVerificationAction.RegionChanged -> {
                cpEvent(
                    analyticsEvents = analyticsEvents,
                    name = "cp_change_phone_region_select",
                    platform = messagingPlatform,
                    params = mapOf(
                        "phone_region" to action.region.region
                    )
                )
                // Also clears the error, because the same digits can parse differently under
                // another region.
                _uiState.update { it.copy(selectedRegion = action.region, error = null) }
            }
        }
    }

    private fun verifyNumberAndGenerateCode(platform: MessagingPlatformUiModel) {
        // Taken before launching, so the number and region verified are the ones present at tap
        // time, even if the user edits during the request.
        val state = _uiState.value
        viewModelScope.launch {
            try {
                // Each outcome below sets isLoading back to false.
                _uiState.update { it.copy(isLoading = true) }
                cpEvent(
                    analyticsEvents = analyticsEvents,
                    name = "cp_phone_input_next",
                    platform = platform
                )

                // A national number is read with the selected region, so "07700 900123" with
                // region "GB" becomes country code 44. Input parse cannot read throws
                // NumberParseException, which is caught below.
                val phoneNumber = phoneNumberUtil.parse(
                    state.phoneNumber,
                    state.selectedRegion.region
                )
                // Parsing succeeds for numbers that cannot exist, so validity for the region is
                // checked separately.
                val isValidNumber = phoneNumberUtil.isValidNumber(phoneNumber)
                if (!isValidNumber) {
                    cpEvent(
                        analyticsEvents = analyticsEvents,
                        name = "cp_phone_input_invalid_error",
                        platform = platform
                    )
                    _uiState.update {
                        it.copy(
                            error = MessagingPhoneVerificationState.ErrorType.InvalidPhoneNumber,
                            isLoading = false
                        )
                    }
                    return@launch
                }

                // E.164 gives "+447700900123" for the example above; this string is used both for
                // the request and in the navigation effect.
                val formattedPhoneNumber =
                    phoneNumberUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164)

                // The use case returns a Result, so request failures arrive here as values rather
                // than as exceptions.
                val result = withContext(Dispatchers.IO) {
                    requestMessagingOTPUseCase(
                        formattedPhoneNumber,
                        platform.id,
                        DialectUtil.currentW3WRFC5646Language
                    )
                }

                result.onFailure { throwable ->
                    logger.e(TAG, "Error requesting OTP for phone number", throwable)


                    // Server errors and all other failures share one analytics event name, but
                    // they produce different error types, each carrying the status from
                    // toHttpStatusCode.
                    val (errorType, eventName) = when (throwable) {
                        is ConnectedPlatformsException.PhoneNumberAlreadyInUseException ->
                            MessagingPhoneVerificationState.ErrorType.DuplicatePhoneNumber to "cp_phone_input_duplicate_number_error"

                        is ConnectedPlatformsException.TooManyOTPRequestsException ->
                            MessagingPhoneVerificationState.ErrorType.TooManyRequests to "cp_phone_input_excessive_otp_error"

                        is ServerException ->
                            MessagingPhoneVerificationState.ErrorType.ServerError(throwable.toHttpStatusCode()) to "cp_phone_input_conn_error"

                        else ->
                            MessagingPhoneVerificationState.ErrorType.NetworkError(throwable.toHttpStatusCode()) to "cp_phone_input_conn_error"
                    }
                    cpEvent(
                        analyticsEvents = analyticsEvents,
                        name = eventName,
                        platform = platform
                    )

                    // The countdown's callback clears the error at zero; for example, a
                    // retryAfterSeconds of 30 shows 30 down to 0 over about 30 seconds and then
                    // clears the error.
                    if (throwable is ConnectedPlatformsException.TooManyOTPRequestsException) {
                        startCountdown(throwable.retryAfterSeconds) {
                            _uiState.update { it.copy(error = null) }
                        }
                    }
                    // Set after the countdown starts; its first tick writes only
                    // resendCountdownSeconds, so this error is not lost.
                    _uiState.update { it.copy(error = errorType, isLoading = false) }

                    return@launch
                }

                // Only reached when the request succeeded and the number passed validation.
                _effect.update {
                    MessagingPhoneVerificationEffect.NavigateToCodeVerification(
                        platform = platform,
                        phoneNumber = formattedPhoneNumber
                    )
                }

                // reset the loading state shortly after navigating on
                delay(500)
                _uiState.update { it.copy(error = null, isLoading = false) }
            } catch (e: NumberParseException) {
                logger.e(TAG,"Error parsing phone number", e)
                cpEvent(
                    analyticsEvents = analyticsEvents,
                    name = "cp_phone_input_invalid_error",
                    platform = platform
                )
                _uiState.update {
                    it.copy(
                        error = MessagingPhoneVerificationState.ErrorType.InvalidPhoneNumber,
                        isLoading = false
                    )
                }
            } catch (e: Exception) {
                // Catches anything else thrown inside the block, including from the use case or
                // analytics, and shows it as a network error with a status derived from the
                // exception.
                logger.e(TAG,"Unexpected error verifying phone number", e)
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        error = MessagingPhoneVerificationState.ErrorType.NetworkError(e.toHttpStatusCode())
                    )
                }
            }
        }
    }

    /**
     * Writes the remaining seconds into the state once per second down to zero, then calls
     * onFinished. For example, seconds = 3 writes 3, 2, 1, 0 over about 3 seconds; zero or a
     * negative value writes once and finishes at once.
     */
    private fun startCountdown(seconds: Int, onFinished: () -> Unit = {}) {
        countdownJob?.cancel()
        countdownJob = viewModelScope.launch {
            var time = seconds
            while (true) {
                _uiState.update { it.copy(resendCountdownSeconds = time) }
                if (time <= 0) {
                    onFinished()
                    break
                }
                delay(1000)
                time--
            }
        }
    }

    companion object {
        /**
         * ISO region code used for the initial region selection.
         */
        const val DEFAULT_REGION = "GB"
        const val TAG = "MessagingPhoneVerificationViewModel"
    }
}
