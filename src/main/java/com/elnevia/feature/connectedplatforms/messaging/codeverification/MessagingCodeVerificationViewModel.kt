/*
 * Drives the screen where a user enters a one-time code sent to a messaging platform for their
 * phone number. It builds its initial state from the navigation route held in the
 * SavedStateHandle. It starts a resend countdown and mirrors network availability into the state.
 * onAction is the single entry point from the UI: verification and resending run the use cases on
 * the IO dispatcher and turn their results into state updates, analytics events or a one-shot
 * effect. Only one countdown job is kept at a time, so each new countdown replaces the one before.
 */
package com.elnevia.feature.connectedplatforms.messaging.codeverification

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elnevia.analyticsconnector.AnalyticsEvents
import com.elnevia.android.systemconfig.network.NetworkStatus
import com.elnevia.android.systemconfig.network.NetworkStatusTracker
import com.elnevia.core.data.util.language.DialectUtil
import com.elnevia.core.logging.api.Logger
import com.elnevia.domain.usecase.RequestMessagingOTPUseCase
import com.elnevia.domain.usecase.VerifyMessagingOTPUseCase
import com.elnevia.feature.connectedplatforms.messaging.codeverification.MessagingCodeVerificationState.ResendCodeErrorType
import com.elnevia.feature.connectedplatforms.model.MessagingPlatformUiModel
import com.elnevia.feature.connectedplatforms.model.toUiModel
import com.elnevia.feature.connectedplatforms.util.cpEvent
import com.elnevia.feature.connectedplatforms.util.toHttpStatusCode
import com.elnevia.kmp.account.network.error.ConnectedPlatformsException
import com.elnevia.kmp.account.network.error.ServerException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * ViewModel for verifying the code sent to a messaging platform.
 */
class MessagingCodeVerificationViewModel @Inject constructor(
    private val requestMessagingOTPUseCase: RequestMessagingOTPUseCase,
    private val verifyMessagingOTPUseCase: VerifyMessagingOTPUseCase,
    private val analyticsEvents: AnalyticsEvents,
    private val logger: Logger,
    savedStateHandle: SavedStateHandle,
    networkStatusTracker: NetworkStatusTracker
) : ViewModel() {

    companion object {
        /**
         * Used as the log tag for both error logs written when a resend fails.
         */
        private const val TAG = "MessagingCodeVerificationViewModel"
    }
    // coroutine job of code verification countdown
    private var countdownJob: Job? = null

    /**
     * Evaluated on first access, which is the _state initializer below, so the route is decoded
     * from the SavedStateHandle when the ViewModel is constructed.
     */
    val messagingPlatform: MessagingPlatformUiModel by lazy {
        MessagingCodeVerificationDestination
            .from(savedStateHandle)
            .data
            .toUiModel()
    }

    // Initialize state from the MessagingCodeVerification route
    private val _state = MutableStateFlow(
        MessagingCodeVerificationState(
            messagingPlatform,
            MessagingCodeVerificationDestination.Companion.from(savedStateHandle).phoneNumber,
            resendCodeDurationInSeconds = messagingPlatform.verificationCodeResendDurationInSeconds,
            verificationCodeValidForInMinutes = messagingPlatform.verificationCodeValidForInMinutes
        )
    )

    val state = _state.asStateFlow()

    /**
     * Holds a single pending effect, or null when there is none; the UI must send ConsumeEffect
     * after handling it so that it is not handled again.
     */
    private val _effect: MutableStateFlow<MessagingCodeVerificationEffect?> = MutableStateFlow(null)
    val effect = _effect.asStateFlow()

    /**
     * The resend countdown starts as soon as the ViewModel is created. isConnected then
     * follows the tracker for as long as viewModelScope is active.
     */
    init {
        // Property initializers and init blocks run in declaration order, so this must stay below
        // _state, which startCountdown reads and updates.
        startCountdown(_state.value.resendCodeDurationInSeconds)
        // Only NetworkStatus.Available counts as connected; any other status sets isConnected to
        // false.
        networkStatusTracker.getNetworkStatus()
            .map { it == NetworkStatus.Available }
            .onEach { isAvailable ->
                _state.update {
                    it.copy(
                        isConnected = isAvailable
                    )
                }
            }
            .launchIn(viewModelScope)
    }
    /**
     * Routes each UI action to a state change, an analytics event or a use-case call; the resend
     * and verify actions launch their work in viewModelScope and return at once.
     */
    fun onAction(action: MessagingCodeVerificationAction) {
        when (action) {
            MessagingCodeVerificationAction.ResendCode -> {
                cpEvent(analyticsEvents, "cp_verification_resend", _state.value.platform)
                resendCode()
            }

            MessagingCodeVerificationAction.VerifyCode -> {
                // isVerifying is set before the inputs are read, so the verification uses the code
                // as it is at that moment.
                viewModelScope.launch {
                    _state.update { it.copy(isVerifying = true) }
                    val phoneNumber = _state.value.phoneNumber
                    val code = _state.value.code
                    val platform = _state.value.platform
                    val id = platform.id
                    cpEvent(analyticsEvents, "cp_verification_next", platform)
                    // On failure, InvalidOTPException maps to InvalidCode and ExpiredOTPException
                    // maps to ExpiredCode. A ServerException maps to ServerError and any other
                    // throwable maps to NetworkError, both carrying the HTTP status derived from
                    // the throwable; each case also picks its own analytics event name.
                    withContext(Dispatchers.IO) {
                        verifyMessagingOTPUseCase(phoneNumber, id, code)
                    }.fold(
                        onSuccess = {
                            cpEvent(analyticsEvents, "cp_successful_connection", platform)
                            _effect.value = MessagingCodeVerificationEffect.ConnectionComplete(platform)
                        },
                        onFailure = { throwable ->
                            val (errorType, eventName) = when (throwable) {
                                is ConnectedPlatformsException.InvalidOTPException ->
                                    MessagingCodeVerificationState.VerificationErrorType.InvalidCode to "cp_verification_invalid_error"

                                is ConnectedPlatformsException.ExpiredOTPException ->
                                    MessagingCodeVerificationState.VerificationErrorType.ExpiredCode to "cp_verification_expired_error"

                                is ServerException ->
                                    MessagingCodeVerificationState.VerificationErrorType.ServerError(
                                        throwable.toHttpStatusCode()
                                    ) to "cp_verification_conn_error"

                                else ->
                                    MessagingCodeVerificationState.VerificationErrorType.NetworkError(
                                        throwable.toHttpStatusCode()
                                    ) to "cp_verification_conn_error"
                            }

                            cpEvent(analyticsEvents, eventName, platform)

                            _state.update {
                                // isVerifying is cleared here on failure; on success the state
                                // keeps isVerifying and the ConnectionComplete effect is emitted
                                // instead.
                                it.copy(
                                    verificationError = errorType,
                                    isVerifying = false
                                )
                            }
                        }
                    )
                }
            }

            is MessagingCodeVerificationAction.CodeChanged -> {
                // Editing the code clears the last verification error, so a stale error is not
                // shown against new input.
                _state.update { it.copy(code = action.code, verificationError = null) }
            }

            MessagingCodeVerificationAction.ConsumeEffect -> {
                _effect.value = null
            }

            MessagingCodeVerificationAction.ResendCodeRetry -> {
                // The analytics name depends on the error left by the previous resend attempt: a
                // retry after TooManyAttempts is reported separately from a retry after a
                // connection error.
                val eventName =
                    if (_state.value.codeGenerationError is MessagingCodeVerificationState.ResendCodeErrorType.TooManyAttempts) {
                        "cp_verification_excessive_otp_retry"
                    } else {
                        "cp_verification_resend_conn_error_retry"
                    }
                cpEvent(analyticsEvents, eventName, _state.value.platform)
                resendCode()
            }
        }
    }

    /**
     * Requests a new code and either restarts the normal resend countdown or records why the
     * request failed.
     */
    private fun resendCode() {
        viewModelScope.launch {
            // Clearing codeGenerationError first means a retry hides the previous failure while
            // the request is in flight.
            _state.update { it.copy(isGeneratingCode = true, codeGenerationError = null) }
            val phoneNumber = _state.value.phoneNumber
            val id = _state.value.platform.id
            // The duration is read before the request so that a successful resend restarts the
            // countdown from the configured value.
            val resetSeconds = _state.value.resendCodeDurationInSeconds
            withContext(Dispatchers.IO) {
                requestMessagingOTPUseCase(
                    phoneNumber,
                    id,
                    DialectUtil.currentW3WRFC5646Language
                )
            }.fold(
                onSuccess = {
                    _state.update {
                        // On success, errors are cleared and a fresh countdown of resetSeconds
                        // replaces any countdown still running.
                        it.copy(
                            verificationError = null,
                            isGeneratingCode = false,
                            codeGenerationError = null
                        )
                    }
                    cpEvent(analyticsEvents, "cp_verification_resend_successful", _state.value.platform)
                    startCountdown(resetSeconds)
                },
                onFailure = { throwable ->
                    logger.e(TAG, "Failed to resend code", throwable)
                    val isTooManyRequestsException =
                        throwable is ConnectedPlatformsException.TooManyOTPRequestsException
                    val (errorType, eventName) = if (isTooManyRequestsException) {
                        // Rate limiting gets its own error type so the UI can tell it apart from a
                        // network failure.
                        ResendCodeErrorType.TooManyAttempts to "cp_verification_excessive_otp_error"
                    } else {
                        ResendCodeErrorType.NetworkError(throwable.toHttpStatusCode()) to "cp_verification_resend_conn_error"
                    }
                    cpEvent(analyticsEvents, eventName, _state.value.platform)
                    if (isTooManyRequestsException) {
                        // The wait length comes from the exception itself, for example 30 seconds.
                        // When it reaches zero, codeGenerationError is reset to null, which
                        // removes the TooManyAttempts state without user action.
                        startCountdown(throwable.retryAfterSeconds) {
                            _state.update { it.copy(codeGenerationError = null) }
                        }
                    }
                    // clear any error from previous OTP code attempt
                    _state.update {
                        // The error type chosen above is stored, and any error from the previous
                        // code entry is cleared.
                        it.copy(
                            verificationError = null,
                            isGeneratingCode = false,
                            codeGenerationError = errorType
                        )
                    }
                    logger.e(TAG, "Failed to resend code", throwable)
                }
            )
        }
    }

    /**
     * Counts down once per second in resendCountdownSeconds and calls onComplete when it reaches
     * zero. For example, 3 publishes 3, 2, 1 and 0 over about three seconds, then calls
     * onComplete.
     */
    private fun startCountdown(
        countdownDurationSeconds: Int = _state.value.resendCodeDurationInSeconds,
        onComplete: () -> Unit = {},
    ) {
        // Cancelling the old job stops two countdowns from writing resendCountdownSeconds at the
        // same time.
        countdownJob?.cancel()
        countdownJob = viewModelScope.launch {
            // Handle no countdown timer
            if (countdownDurationSeconds <= 0) {
                _state.update { it.copy(resendCountdownSeconds = countdownDurationSeconds) }
                onComplete()
                return@launch
            }
            var secondsRemaining = countdownDurationSeconds
            // The starting value is published immediately, before the first one-second delay.
            _state.update { it.copy(resendCountdownSeconds = secondsRemaining) }
            while (true) {
                delay(1_000L)
                secondsRemaining -= 1
                _state.update { it.copy(resendCountdownSeconds = secondsRemaining) }
                // Reaching zero ends the loop after onComplete. If the job is cancelled during
                // delay, onComplete is never called.
                if (secondsRemaining <= 0) {
                    onComplete()
                    break
                }
            }
        }
    }
}
