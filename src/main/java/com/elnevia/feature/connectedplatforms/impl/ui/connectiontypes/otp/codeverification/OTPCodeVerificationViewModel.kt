/*
 * Runs a screen where the user enters a one-time code sent to a phone number to connect a
 * platform, and can ask for a new code. UI events enter through onAction; verify and resend
 * requests run on the IO dispatcher, and their results update one state flow and a nullable effect
 * flow, with an analytics event sent for each outcome. A single countdown job, restarted through
 * startCountdown, drives resendCountdownSeconds in state: it starts at construction, restarts
 * after a successful resend, and after a too-many-requests failure runs for the exception's
 * retryAfterSeconds. Network availability is copied into state for as long as the view model
 * lives. An effect stays set until the UI sends ConsumeEffect.
 */
package com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.otp.codeverification

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elnevia.analyticsconnector.AnalyticsEvents
import com.elnevia.android.systemconfig.network.NetworkStatus
import com.elnevia.android.systemconfig.network.NetworkStatusTracker
import com.elnevia.core.data.util.language.DialectUtil
import com.elnevia.core.logging.api.Logger
import com.elnevia.domain.usecase.RequestOTPUseCase
import com.elnevia.domain.usecase.VerifyOTPUseCase
import com.elnevia.feature.connectedplatforms.impl.model.Platform
import com.elnevia.feature.connectedplatforms.impl.model.toPlatform
import com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.otp.codeverification.OTPCodeVerificationState.ResendCodeErrorType
import com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.otp.codeverification.OTPCodeVerificationState.VerificationErrorType
import com.elnevia.feature.connectedplatforms.impl.util.cpEvent
import com.elnevia.feature.connectedplatforms.impl.util.toHttpStatusCode
import com.elnevia.kmp.account.network.error.ConnectedPlatformsException
import com.elnevia.kmp.account.network.error.ServerException
import dagger.hilt.android.lifecycle.HiltViewModel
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

/**
 * The phone number and platform come from the navigation arguments held in savedStateHandle; the
 * other dependencies are injected by Hilt.
 */
@HiltViewModel
internal class OTPCodeVerificationViewModel @Inject constructor(
    private val requestOTPUseCase: RequestOTPUseCase,
    private val verifyOTPUseCase: VerifyOTPUseCase,
    private val analyticsEvents: AnalyticsEvents,
    private val logger: Logger,
    savedStateHandle: SavedStateHandle,
    networkStatusTracker: NetworkStatusTracker
) : ViewModel() {
    /**
     * Resolved on first access, which happens while the initial state below is being built, so it
     * is read during construction.
     */
    val platform: Platform by lazy {
        OTPCodeVerificationDestination.from(savedStateHandle).data.toPlatform()
    }

    /**
     * The only handle to the running countdown; startCountdown cancels it before launching
     * another, so only one timer writes resendCountdownSeconds.
     */
    private var countdownJob: Job? = null

    // UI state
    private val _state: MutableStateFlow<OTPCodeVerificationState> = MutableStateFlow(
        OTPCodeVerificationState(
            platform = platform,
            phoneNumber = OTPCodeVerificationDestination.from(savedStateHandle).phoneNumber,
            resendCodeDurationInSeconds = RESEND_CODE_DURATION_SECONDS,
            verificationCodeValidForInMinutes = CODE_VALID_FOR_MINUTES
        )
    )
    val state: StateFlow<OTPCodeVerificationState> = _state.asStateFlow()

    // UI effects
    private val _effect: MutableStateFlow<OTPCodeVerificationEffect?> = MutableStateFlow(null)
    /**
     * Holds the last effect until ConsumeEffect sets it back to null, so a collector that
     * subscribes again sees the same effect until it is consumed.
     */
    val effect: StateFlow<OTPCodeVerificationEffect?> = _effect.asStateFlow()

    init {
        // The resend timer starts as soon as the screen opens, from the 120 seconds the initial
        // state was given.
        startCountdown(countdownDurationSeconds = _state.value.resendCodeDurationInSeconds)

        // Collected in viewModelScope for the view model's whole life; any status other than
        // Available counts as disconnected.
        networkStatusTracker.networkStatus
            .map { it == NetworkStatus.Available }
            .onEach { isAvailable ->
                _state.update {
                    it.copy(isConnected = isAvailable)
                }
            }
            .launchIn(viewModelScope)
    }

    fun onAction(action: OTPCodeVerificationAction) {
        when (action) {
            OTPCodeVerificationAction.VerifyCode -> {
                // Launched in viewModelScope, so leaving the screen cancels an in-flight
                // verification.
                viewModelScope.launch {
                    _state.update {
                        it.copy(
                            isVerifying = true
                        )
                    }

                    // Read after isVerifying is set, as a snapshot; code typed while the request
                    // runs does not change what is sent.
                    val phoneNumber = state.value.phoneNumber
                    val code = state.value.code
                    val platform = state.value.platform
                    val platformId = platform.id

                    analyticsEvents.cpEvent("cp_verification_next", platform)

                    // The use case returns a Result, so failures arrive through onFailure below
                    // rather than as thrown exceptions.
                    val result = withContext(Dispatchers.IO) {
                        verifyOTPUseCase(
                            phoneNumber = phoneNumber,
                            platform = platformId,
                            otp = code
                        )
                    }

                    // On success isVerifying is left true while the UI handles the
                    // ConnectionComplete effect.
                    result.onSuccess {
                        analyticsEvents.cpEvent("cp_successful_connection", platform)

                        _effect.value = OTPCodeVerificationEffect.ConnectionComplete(platform)
                    }.onFailure { throwable ->
                        val (errorType, eventId) = when (throwable) {
                            is ConnectedPlatformsException.InvalidOTPException ->
                                VerificationErrorType.InvalidCode to "cp_verification_invalid_error"

                            is ConnectedPlatformsException.ExpiredOTPException ->
                                VerificationErrorType.ExpiredCode to "cp_verification_expired_error"

                            is ServerException -> VerificationErrorType.ServerError(
                                throwable.toHttpStatusCode()
                            ) to "cp_verification_conn_error"

                            else -> VerificationErrorType.NetworkError(
                                throwable.toHttpStatusCode()
                            ) to "cp_verification_conn_error"
                        }
                        // Server and all other failures share cp_verification_conn_error; only the
                        // error type tells them apart, each carrying the status from
                        // toHttpStatusCode.
                        analyticsEvents.cpEvent(eventId, platform)

                        // Clearing isVerifying with the error lets the user edit the code and try
                        // again; the next CodeChanged clears the error.
                        _state.update {
                            it.copy(
                                verificationError = errorType,
                                isVerifying = false
                            )
                        }
                    }
                }
            }

            OTPCodeVerificationAction.ResendCode -> {
                // ResendCode and ResendCodeRetry differ only in the analytics event they send
                // before the same resendCode call.
                analyticsEvents.cpEvent("cp_verification_resend", state.value.platform)
                resendCode()
            }

            OTPCodeVerificationAction.ResendCodeRetry -> {
                // The event depends on the previous resend failure: TooManyAttempts gives the
                // excessive-retry event, and any other value, null included, gives the
                // connection-error retry event.
                val eventToReport = if (state.value.codeGenerationError is ResendCodeErrorType.TooManyAttempts) {
                    "cp_verification_excessive_otp_retry"
                } else {
                    "cp_verification_resend_conn_error_retry"
                }
                analyticsEvents.cpEvent(eventToReport, state.value.platform)
                resendCode()
            }

            is OTPCodeVerificationAction.CodeChanged -> {
                // Typing clears verificationError so an error from the last attempt no longer
                // shows against a new code.
                _state.update {
                    it.copy(
                        code = action.code,
                        verificationError = null
                    )
                }
            }

            OTPCodeVerificationAction.ConsumeEffect -> {
                _effect.value = null
            }
        }
    }

    /**
     * Requests a new code and updates the resend state: clears old errors, calls the use case off
     * the main thread, then either restarts the full countdown or records a resend error.
     */
    private fun resendCode() {
        viewModelScope.launch {
            // The old codeGenerationError is cleared before the request, so a retry hides the
            // previous error while loading.
            _state.update {
                it.copy(
                    isGeneratingCode = true,
                    codeGenerationError = null
                )
            }

            val phoneNumber = state.value.phoneNumber
            val platformId = state.value.platform.id
            // Captured before the request so the countdown after success uses the duration from
            // when the resend began.
            val resendCodeDurationInSeconds = state.value.resendCodeDurationInSeconds

            val result = withContext(Dispatchers.IO) {
                requestOTPUseCase(
                    phoneNumber = phoneNumber,
                    platform = platformId,
                    language = DialectUtil.getCurrentW3WRFC5646Language()
                )
            }
            result.onSuccess {
                _state.update {
                    it.copy(
                        verificationError = null,
                        isGeneratingCode = false,
                        codeGenerationError = null // Clears the error
                    )
                }
                analyticsEvents.cpEvent(
                    "cp_verification_resend_successful",
                    state.value.platform
                )
                // A successful resend cancels any running countdown and starts again from the full
                // duration, for example 120 seconds.
                startCountdown(
                    countdownDurationSeconds = resendCodeDurationInSeconds
                )
            }.onFailure { throwable ->
                logger.e(TAG, "Failed to resend code", throwable)

                // Only a too-many-requests failure restarts the timer, using the exception's
                // retryAfterSeconds; its onComplete clears codeGenerationError, so the
                // TooManyAttempts error goes away when the wait ends. Other failures leave any
                // running countdown alone.
                val tooManyAttemptsBlock: (() -> Unit)? =
                    if (throwable is ConnectedPlatformsException.TooManyOTPRequestsException) {
                        {
                            startCountdown(
                                throwable.retryAfterSeconds,
                                onComplete = {
                                    // Clear the error once the wait is over
                                    _state.update { currentState ->
                                        currentState.copy(
                                            codeGenerationError = null
                                        )
                                    }
                                }
                            )
                        }
                    } else {
                        null // Not TooManyOTPRequests, no timer start block
                    }

                // We use a 'when' expression to set both the correct ErrorType
                // and the correct analytics event.
                val (errorType, analyticsId) = when (throwable) {
                    is ConnectedPlatformsException.TooManyOTPRequestsException -> ResendCodeErrorType.TooManyAttempts to "cp_verification_excessive_otp_error"
                    else -> ResendCodeErrorType.NetworkError(throwable.toHttpStatusCode()) to "cp_verification_resend_conn_error"
                }

                analyticsEvents.cpEvent(analyticsId, state.value.platform)
                // Runs before the state update below, so the countdown for the wait is already
                // launched when the error becomes visible.
                tooManyAttemptsBlock?.let { it() }
                _state.update {
                    it.copy(
                        verificationError = null,
                        isGeneratingCode = false,
                        codeGenerationError = errorType
                    )
                }

                logger.e(TAG, "Failed to resend code", throwable)
            }
        }
    }

    /**
     * Only one countdown ticks at a time: starting a new one cancels the old, and a cancelled
     * countdown never calls onComplete. For 120, resendCountdownSeconds goes 120, 119, ..., 0 over
     * about 120 s, then onComplete runs once.
     */
    private fun startCountdown(
        countdownDurationSeconds: Int = _state.value.resendCodeDurationInSeconds,
        onComplete: () -> Unit = {}
    ) {
        countdownJob?.cancel()
        countdownJob = viewModelScope.launch {
            var secondsRemaining = countdownDurationSeconds

            // The starting value is written at once, before the first delay, so the UI shows the
            // full count straight away.
            _state.update { currentState ->
                currentState.copy(
                    resendCountdownSeconds = secondsRemaining
                )
            }

            // A zero or negative duration completes at once without waiting, for example a
            // retryAfterSeconds of 0.
            if (secondsRemaining <= 0) {
                onComplete()
                return@launch
            }

            while (true) {
                // delay is cancellable, so cancelling countdownJob stops the loop between ticks
                // and onComplete is skipped.
                delay(1000)
                secondsRemaining -= 1
                _state.update { currentState ->
                    currentState.copy(
                        resendCountdownSeconds = secondsRemaining
                    )
                }
                // With a duration of 3, state goes 3, 2, 1, 0 and onComplete runs right after 0 is
                // written.
                if (secondsRemaining <= 0) {
                    onComplete()
                    return@launch
                }
            }
        }
    }

    companion object {
        /**
         * Only passed into the initial state for display; nothing here checks code expiry.
         */
        private const val CODE_VALID_FOR_MINUTES = 10
        /**
         * Used for the first countdown at screen open and for every countdown after a successful
         * resend.
         */
        private const val RESEND_CODE_DURATION_SECONDS = 120
        private const val TAG = "OTPCodeVerificationViewModel"
    }
}
