/*
 * Drives a phone-number entry screen that validates the typed number with libphonenumber, asks a
 * use case to send a one-time code and reports the outcome through one UI state flow and one
 * effect flow. User actions enter through onAction, which either updates the state or sets a
 * pending effect; the screen is expected to send ConsumeEffect once it has handled an effect so
 * the flow returns to null. Submitting parses the number against the selected region, formats it
 * as E.164 and calls the use case on the IO dispatcher. Each failure is mapped to an error type
 * plus an analytics event, and a too-many-requests failure also starts a per-second countdown.
 * Network availability is mirrored into the state from construction onward.
 */
package com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.otp.phoneverification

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
import com.elnevia.domain.usecase.RequestOTPUseCase
import com.elnevia.feature.connectedplatforms.impl.model.Platform
import com.elnevia.feature.connectedplatforms.impl.model.toPlatform
import com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.otp.phoneregion.PhoneRegion
import com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.otp.phoneverification.OTPPhoneVerificationState.ErrorType
import com.elnevia.feature.connectedplatforms.impl.util.cpEvent
import com.elnevia.feature.connectedplatforms.impl.util.toHttpStatusCode
import com.elnevia.kmp.account.network.error.ConnectedPlatformsException
import com.elnevia.kmp.account.network.error.ServerException
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class OTPPhoneVerificationViewModel @Inject constructor(
    private val requestOTPUseCase: RequestOTPUseCase,
    private val phoneNumberUtil: PhoneNumberUtil,
    private val analyticsEvents: AnalyticsEvents,
    private val logger: Logger,
    savedStateHandle: SavedStateHandle,
    networkStatusTracker: NetworkStatusTracker,
) : ViewModel() {
    companion object {
        const val TAG = "OTPPhoneVerificationViewModel"
        const val DEFAULT_REGION = "GB"
    }

    /**
     * Read lazily from the navigation arguments in the saved state, but first touched while
     * building the initial state, so those arguments must be present when the view model is
     * created.
     */
    val platform by lazy { OTPPhoneVerificationDestination.from(savedStateHandle).data.toPlatform() }
    private var countdownJob: Job? = null

    /**
     * Falls back to an empty PhoneRegion when the lookup returns null, so the initial state always
     * has a region object to parse against.
     */
    private val defaultRegion by lazy {
        PhoneRegion.forRegion(
            phoneNumberUtil,
            DEFAULT_REGION,
            Locale.getDefault(),
        ) ?: PhoneRegion()
    }

    private val _uiState = MutableStateFlow(OTPPhoneVerificationState(
        platform = platform,
        selectedRegion = defaultRegion,
    ))
    val uiState: StateFlow<OTPPhoneVerificationState> = _uiState.asStateFlow()

    /**
     * Holds at most one pending effect; a new value replaces any effect that has not yet been
     * consumed.
     */
    private val _effect = MutableStateFlow<OTPPhoneVerificationEffect?>(null)
    val effect: StateFlow<OTPPhoneVerificationEffect?> = _effect.asStateFlow()

    init {
        // Collected for the lifetime of viewModelScope; every status other than Available is shown
        // as offline.
        networkStatusTracker.networkStatus
            .map { it == NetworkStatus.Available }
            .onEach { isOnline -> _uiState.update { it.copy(isConnected = isOnline) } }
            .launchIn(viewModelScope)
    }

    fun onAction(action: OTPPhoneVerificationAction) {
        when (action) {
            is OTPPhoneVerificationAction.VerifyPhoneNumberAndGenerateCode -> {
                verifyNumberAndGenerateCode(action.platform)
            }

            OTPPhoneVerificationAction.OpenRegionPicker -> {
                analyticsEvents.cpEvent(event = "cp_change_phone_region", platform = platform)
                _effect.value = OTPPhoneVerificationEffect.NavigateToChangeRegion(_uiState.value.selectedRegion)
            }

            OTPPhoneVerificationAction.ConsumeEffect -> {
                _effect.value = null
            }

            is OTPPhoneVerificationAction.PhoneNumberChanged -> {
                // Editing the number clears any earlier error so it does not linger against new
                // input.
                _uiState.update { it.copy(phoneNumber = action.phoneNumber, error = null) }
            }

            is OTPPhoneVerificationAction.RegionChanged -> {
                analyticsEvents.cpEvent(
                    event = "cp_change_phone_region_select",
                    platform = platform,
                    extraParams = mapOf("phone_region" to action.region.region),
                )
                _uiState.update { it.copy(selectedRegion = action.region, error = null) }
            }
        }
    }

    private fun verifyNumberAndGenerateCode(platform: Platform) {
        // Snapshot taken before launching, so the request uses the number and region present at
        // the moment of submission, even if the user edits them while it runs.
        val currentState = _uiState.value
        viewModelScope.launch {
            try {
                // Each exit path below, including both catch blocks, sets isLoading back to false.
                _uiState.update { it.copy(isLoading = true) }

                analyticsEvents.cpEvent(event = "cp_phone_input_next", platform = platform)

                // Unparseable input throws NumberParseException, which the first catch turns into
                // InvalidPhoneNumber.
                val phoneNumber = phoneNumberUtil
                    .parse(currentState.phoneNumber, currentState.selectedRegion.region)
                if (!phoneNumberUtil.isValidNumber(phoneNumber)) {
                    analyticsEvents.cpEvent(event = "cp_phone_input_invalid_error", platform = platform)
                    _uiState.update { it.copy(error = ErrorType.InvalidPhoneNumber, isLoading = false) }
                    return@launch
                }

                // E.164 is the plus sign, country code and national number with no spaces, so for
                // region GB the input "020 7946 0000" becomes "+442079460000".
                val formattedNumber =
                    phoneNumberUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164)

                val result = withContext(Dispatchers.IO) {
                    requestOTPUseCase(formattedNumber, platform.id, DialectUtil.currentW3WRFC5646Language)
                }
                // The let block ends in a Unit-returning update, so it is never null and the run
                // branch below executes only when the result holds no exception.
                result.exceptionOrNull()?.let { throwable ->
                    logger.e(TAG, "Error requesting OTP for phone number", throwable = throwable)
                    val (errorType, eventName) = when (throwable) {
                        is ConnectedPlatformsException.PhoneNumberAlreadyInUseException -> {
                            ErrorType.DuplicatePhoneNumber to "cp_phone_input_duplicate_number_error"
                        }
                        is ConnectedPlatformsException.TooManyOTPRequestsException -> {
                            ErrorType.TooManyRequests to "cp_phone_input_excessive_otp_error"
                        }
                        is ServerException -> {
                            // Server and other failures share one analytics event name and differ
                            // only in the error type shown.
                            ErrorType.ServerError(throwable.toHttpStatusCode()) to "cp_phone_input_conn_error"
                        }
                        else -> {
                            ErrorType.NetworkError(throwable.toHttpStatusCode()) to "cp_phone_input_conn_error"
                        }
                    }
                    analyticsEvents.cpEvent(
                        event = eventName,
                        platform = platform,
                    )
                    // The countdown coroutine sets resendCountdownSeconds, and when it ends it
                    // clears the error set on the next line; for example, a retryAfterSeconds of 3
                    // shows 3, 2, 1 and 0 over three seconds and then removes the error.
                    if (throwable is ConnectedPlatformsException.TooManyOTPRequestsException) {
                        startCountdown(throwable.retryAfterSeconds) {
                            _uiState.update { it.copy(error = null) }
                        }
                    }
                    _uiState.update { it.copy(error = errorType, isLoading = false) }
                } ?: run {
                    // The effect is emitted first and loading stays true for 500 ms, so the button
                    // does not briefly re-enable while the screen navigates away.
                    _effect.value = OTPPhoneVerificationEffect.NavigateToCodeVerification(platform, formattedNumber)
                    delay(500)
                    _uiState.update { it.copy(error = null, isLoading = false) }
                }
            } catch (exception: NumberParseException) {
                logger.e(TAG, "Error parsing phone number", throwable = exception)
                analyticsEvents.cpEvent(event = "cp_phone_input_invalid_error", platform = platform)
                _uiState.update { it.copy(error = ErrorType.InvalidPhoneNumber, isLoading = false) }
            } catch (exception: Exception) {
                logger.e(TAG, "Unexpected error verifying phone number", throwable = exception)
                _uiState.update { it.copy(error = ErrorType.NetworkError(exception.toHttpStatusCode()), isLoading = false) }
            }
        }
    }

    private fun startCountdown(
        countdownDurationSeconds: Int,
        onComplete: () -> Unit = {},
    ) {
        // Cancelling the previous job keeps one countdown running; a repeated too-many-requests
        // failure restarts it from the new value.
        countdownJob?.cancel()
        countdownJob = viewModelScope.launch {
            var countdownSeconds = countdownDurationSeconds
            _uiState.update { it.copy(resendCountdownSeconds = countdownSeconds) }
            // A zero or negative duration publishes that value and completes at once without
            // waiting.
            if (countdownSeconds <= 0) {
                onComplete()
                return@launch
            }

            // Each one-second step lowers the value by one and publishes it, calling onComplete
            // when it reaches zero, so a duration of 2 publishes 2, then 1, then 0.
            delay(1_000)
            while (true) {
                countdownSeconds -= 1
                _uiState.update { it.copy(resendCountdownSeconds = countdownSeconds) }
                if (countdownSeconds <= 0) {
                    onComplete()
                    return@launch
                }
                delay(1_000)
            }
        }
    }
}
