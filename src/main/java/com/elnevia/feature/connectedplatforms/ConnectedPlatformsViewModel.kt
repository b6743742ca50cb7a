/*
 * Runs the connected platforms screen. It merges network reachability, sign-in status and the
 * user's tier into one immutable state, and turns user actions into repository calls. It also
 * pushes one-shot navigation or paywall requests through a separate nullable effect slot. Changes
 * in connectivity or login trigger a refresh of the connected list, which is rebuilt as sections
 * that each start with a header. Connect, disconnect and available-platform loads each run in a
 * viewModelScope coroutine, with the network work on the IO dispatcher. Every write to the state
 * goes through MutableStateFlow.update, and the UI must send ConsumeEffect after handling an
 * effect so the slot is free for the next one.
 */
package com.elnevia.feature.connectedplatforms

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elnevia.analyticsconnector.AnalyticsEvents
import com.elnevia.android.systemconfig.network.NetworkStatus
import com.elnevia.android.systemconfig.network.NetworkStatusTracker
import com.elnevia.core.data.model.AutomotiveConnectedPlatform
import com.elnevia.core.data.model.MessagingConnectedPlatform
import com.elnevia.core.data.model.SupportedPlatformTypes
import com.elnevia.core.data.repository.ConnectedPlatformsRepository
import com.elnevia.core.logging.api.Logger
import com.elnevia.corecomponent.usermanager.UserManager
import com.elnevia.domain.usecase.FetchConnectedPlatformsUseCase
import com.elnevia.domain.usecase.ObserveUserTierUseCase
import com.elnevia.feature.connectedplatforms.ConnectedPlatformsAction.*
import com.elnevia.feature.connectedplatforms.ConnectedPlatformsEffect.OpenAutoPlatformConnectFlow
import com.elnevia.feature.connectedplatforms.ConnectedPlatformsEffect.OpenConnectedPlatformsReadMore
import com.elnevia.feature.connectedplatforms.ConnectedPlatformsEffect.OpenMessagingPlatformConnectFlow
import com.elnevia.feature.connectedplatforms.ConnectedPlatformsEffect.ShowConnectedPlatformPaywall
import com.elnevia.feature.connectedplatforms.ConnectedPlatformsEffect.ShowPaywallLanguageSettings
import com.elnevia.feature.connectedplatforms.ConnectedPlatformsState.AutomotiveConnectState
import com.elnevia.feature.connectedplatforms.ConnectedPlatformsState.AvailablePlatformsState
import com.elnevia.feature.connectedplatforms.ConnectedPlatformsState.ConnectedSuccessfullyState
import com.elnevia.feature.connectedplatforms.model.AutomotivePlatformUiModel
import com.elnevia.feature.connectedplatforms.model.ConnectedPlatformListItem
import com.elnevia.feature.connectedplatforms.model.ConnectedPlatformUiModel
import com.elnevia.feature.connectedplatforms.model.MessagingPlatformUiModel
import com.elnevia.feature.connectedplatforms.model.toAaos
import com.elnevia.feature.connectedplatforms.model.toUiModel
import com.elnevia.feature.connectedplatforms.util.cpEvent
import com.elnevia.kmp.account.network.error.ConnectedPlatformsException
import com.elnevia.kmp.account.network.error.ServerException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

/**
 * connectedPlatformsRepository and repository have the same type; here the first loads available
 * platforms and connects automotive devices, and the second performs both kinds of disconnect.
 */
class ConnectedPlatformsViewModel @Inject constructor(
    private val connectedPlatformsRepository: ConnectedPlatformsRepository,
    observeUserTierUseCase: ObserveUserTierUseCase,
    private val fetchConnectedPlatforms: FetchConnectedPlatformsUseCase,
    private val repository: ConnectedPlatformsRepository,
    private val analyticsProvider: AnalyticsEvents,
    networkStatusTracker: NetworkStatusTracker,
    private val logger: Logger,
    private val userManager: UserManager,
) : ViewModel() {

    companion object {
        /**
         * Log tag passed to logger.e by every failure path in this class.
         */
        const val TAG = "ConnectedPlatformsViewModel"
        /**
         * Parsed into a Uri only when BannerReadMoreClick is handled.
         */
        const val READ_MORE_URL = "https://www.vendor.example/products/pro-connected-platforms"
    }

    /**
     * Holds the single screen state; every change is made through update, which reapplies the
     * lambda if another writer got in between, so concurrent coroutines don't lose each other's
     * fields.
     */
    private val _uiState = MutableStateFlow(ConnectedPlatformsState())
    val uiState = _uiState.asStateFlow()

    /**
     * One-slot effect holder: a new effect overwrites any unconsumed one, and because StateFlow
     * skips values equal to the current one, the same effect set twice without ConsumeEffect in
     * between is delivered only once.
     */
    private val _effect = MutableStateFlow<ConnectedPlatformsEffect?>(null)
    val effect = _effect.asStateFlow()

    init {
        // Pairs the latest online flag with the latest logged-in flag; combine waits until both
        // sources have emitted before producing the first pair.
        combine(
            networkStatusTracker.networkStatus.map {
                // The when has no else branch, so Online and Offline are the only statuses it
                // handles.
                when (it) {
                    NetworkStatus.Online -> true
                    NetworkStatus.Offline -> false
                }
            },
            userManager.userFlow.map { it != null },
            ::Pair,
        ).distinctUntilChanged()
            .onEach { (isOnline, isLoggedIn) ->
                _uiState.update {
                    it.copy(
                        isOnline = isOnline,
                        isLoggedIn = isLoggedIn,
                    )
                }

                // Fetches only when both flags hold; for example (true, false) after a sign-out
                // clears the list instead, and distinctUntilChanged stops a repeated identical
                // pair from refetching.
                if (isOnline && isLoggedIn) {
                    refreshConnectedPlatforms()
                } else {
                    // The list is emptied but isLoading and error are left as they were.
                    _uiState.update {
                        it.copy(connectedPlatforms = emptyList())
                    }
                }
            }.launchIn(viewModelScope)

        // Keeps userIsPro in step with the tier stream for the whole lifetime of the ViewModel.
        observeUserTierUseCase().onEach { isPro ->
            _uiState.update { it.copy(userIsPro = isPro) }
        }.launchIn(viewModelScope)
    }

    /**
     * scrollTo is set only by the paths that follow a successful connect, so the list jumps to the
     * new section once fresh data arrives.
     */
    private fun refreshConnectedPlatforms(scrollTo: SupportedPlatformTypes? = null) {
        // isLoading is set before the coroutine starts, so the UI shows loading right away; each
        // call starts its own coroutine, and whichever one finishes last writes the final list.
        _uiState.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            // The use case runs on the IO dispatcher and returns a Result, which is unwrapped back
            // on the main coroutine context.
            withContext(Dispatchers.IO) {
                fetchConnectedPlatforms()
            }
                .onSuccess { response ->
                    val platforms = response.platforms
                    // The list is built in full before the state update, so the UI never sees a
                    // half-filled list.
                    val connectedPlatforms = buildConnectedPlatformsList(
                        messagingPlatforms = platforms.messaging,
                        automotivePlatforms = platforms.automotive,
                    )

                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            connectedPlatforms = connectedPlatforms,
                            error = null, // Clear previous errors
                        )
                    }

                    // The scroll effect is emitted only after the new list is in state, so the
                    // target section already exists when the UI reacts.
                    if (scrollTo != null) {
                        triggerScrollEffect(scrollTo)
                    }
                }
                .onFailure { error ->
                    logger.e(TAG, error.message ?: "Error fetching connected platforms.", error)
                    // On failure the previous connectedPlatforms list is kept, and only isLoading
                    // and error change.
                    analyticsProvider.logEvent("cp_screen_loading_error")
                    _uiState.update { it.copy(isLoading = false, error = error) }
                }
        }
    }

    /**
     * Automotive entries always come before messaging ones, and each non-empty group gets a
     * header; for example 2 automotive and 1 messaging give [Header(AUTOMOTIVE), Platform,
     * Platform, Header(MESSAGING), Platform], 5 items, and two empty inputs give an empty list.
     */
    private fun buildConnectedPlatformsList(
        messagingPlatforms: List<MessagingConnectedPlatform>,
        automotivePlatforms: List<AutomotiveConnectedPlatform>,
    ): List<ConnectedPlatformListItem> {
        val connectedPlatforms = mutableListOf<ConnectedPlatformListItem>()
        if (automotivePlatforms.isNotEmpty()) {
            connectedPlatforms.add(ConnectedPlatformListItem.Header(SupportedPlatformTypes.AUTOMOTIVE))
            connectedPlatforms.addAll(
                automotivePlatforms.map { connectedPlatform ->
                    ConnectedPlatformListItem.Platform(
                        connectedPlatform.toUiModel(),
                    )
                },
            )
        }
        if (messagingPlatforms.isNotEmpty()) {
            connectedPlatforms.add(ConnectedPlatformListItem.Header(SupportedPlatformTypes.MESSAGING))
            connectedPlatforms.addAll(
                messagingPlatforms.map { connectedPlatform ->
                    ConnectedPlatformListItem.Platform(
                        connectedPlatform.toUiModel(),
                    )
                },
            )
        }
        return connectedPlatforms
    }

    /**
     * Goes through the effect slot, so the UI must send ConsumeEffect afterwards or a later
     * identical scroll request is not delivered again.
     */
    private fun triggerScrollEffect(type: SupportedPlatformTypes) {
        _effect.value = ConnectedPlatformsEffect.ScrollToSection(type)
    }

    /**
     * Single entry point for UI events; most branches log an analytics event first and then change
     * state, set an effect, or start a coroutine.
     */
    fun onAction(action: ConnectedPlatformsAction) {
        when (action) {
            is ConnectPlatform -> {
                connectPlatform(action.platform)
            }

            // Refreshes without logging an event, unlike RetryConnectedPlatforms, which logs
            // cp_screen_loading_reload first.
            RefreshPlatforms -> refreshConnectedPlatforms()

            is ShowDetectedAutomotivePlatform -> {
                // The detected device parameters are converted to an automotive UI model before
                // logging, so the event carries the same platform that is shown.
                val platform = action.params.toAaos()
                analyticsProvider.cpEvent("cp_aaos_car_found", platform)
                showDetectedAutomotiveDevice(platform)
            }

            is ConnectAutomotivePlatform -> {
                analyticsProvider.cpEvent("cp_aaos_connect", action.platform)
                connectAutomotivePlatform(action.platform)
            }

            is RetryConnectAutomotivePlatform -> {
                // Same connect path as ConnectAutomotivePlatform but without the cp_aaos_connect
                // event, so retries aren't counted as new connect attempts.
                connectAutomotivePlatform(action.platform)
            }

            is MessagingPlatformConnectedSuccessfully -> {
                // Scroll to the messaging section after a delay.
                viewModelScope.launch {
                    // The success sheet appears and the refresh starts only after 750 ms; the
                    // coroutine is cancelled along with viewModelScope if the screen goes away
                    // first.
                    delay(750)
                    _uiState.update {
                        it.copy(
                            connectedSuccessfullyState = ConnectedSuccessfullyState(
                                connectedNumber = action.platform,
                            ),
                        )
                    }
                    refreshConnectedPlatforms(scrollTo = SupportedPlatformTypes.MESSAGING)
                }
            }

            // Setting the state to null hides the success sheet; OpenMessagingPlatform clears it
            // the same way.
            DismissSuccessBottomSheet -> {
                _uiState.update {
                    it.copy(connectedSuccessfullyState = null)
                }
            }
            // Resets to a default AutomotiveConnectState rather than null, because this field is
            // never nullable and later code copies it directly.
            DismissAutomotiveBottomSheet -> {
                _uiState.update {
                    it.copy(automotiveConnectState = AutomotiveConnectState())
                }
            }

            // Frees the effect slot after the UI has handled an effect.
            ConsumeEffect -> {
                _effect.value = null
            }

            is OpenMessagingPlatform -> {
                analyticsProvider.cpEvent("cp_open_platform", action.platform)
                _uiState.update {
                    it.copy(connectedSuccessfullyState = null)
                }
                // The success sheet is cleared before the effect is set, so the UI never opens the
                // platform with the sheet still showing.
                _effect.value = ConnectedPlatformsEffect.OpenMessagingPlatform(action.platform)
            }

            AddAConnection -> {
                analyticsProvider.logEvent("cp_available_platforms")
                // Logs cp_available_platforms, while RetryAvailablePlatforms reaches the same
                // loader with its own reload event.
                loadAvailablePlatforms()
            }

            RetryConnectedPlatforms -> {
                analyticsProvider.logEvent("cp_screen_loading_reload")
                refreshConnectedPlatforms()
            }

            DismissAvailablePlatformsBottomSheet -> {
                _uiState.update { it.copy(availablePlatformsState = null) }
            }

            is DisconnectPlatform -> {
                analyticsProvider.cpEvent("cp_disconnect", action.platform)
                _uiState.update {
                    // Only asks for confirmation here; nothing is disconnected until
                    // DisconnectPlatformConfirmed arrives.
                    it.copy(disconnectPlatformState = DisconnectPlatformState.Confirmation(action.platform))
                }
            }

            is DisconnectPlatformConfirmed -> {
                analyticsProvider.cpEvent("cp_disconnect_confirm", action.platform)
                // isConfirming = true marks the request as in flight; disconnectPlatform later
                // replaces this state with Success or Error.
                _uiState.update {
                    it.copy(
                        disconnectPlatformState =
                            DisconnectPlatformState.Confirmation(
                                platform = action.platform,
                                isConfirming = true,
                            ),
                    )
                }
                disconnectPlatform(action.platform)
            }

            DismissDisconnectPlatformBottomSheet -> {
                _uiState.update { it.copy(disconnectPlatformState = null) }
            }

            is RetryDisconnectPlatform -> {
                analyticsProvider.cpEvent(
                    "cp_disconnect_failed_retry",
                    action.platform,
                )
                _uiState.update {
                    // isRetrying = true keeps the error sheet in a retrying state until the new
                    // attempt sets Success or Error.
                    it.copy(disconnectPlatformState = DisconnectPlatformState.Error(action.platform, isRetrying = true))
                }
                disconnectPlatform(action.platform)
            }

            OpenLoginScreen -> {
                analyticsProvider.logEvent("cp_login")
                // platform is null because this login entry point isn't tied to any specific
                // platform.
                _effect.value = ConnectedPlatformsEffect.OpenLoginScreen(platform = null)
            }

            RetryAvailablePlatforms -> {
                analyticsProvider.logEvent("cp_available_platforms_reload")
                loadAvailablePlatforms()
            }

            is ScanQrCode -> {
                // The automotive sheet state is reset first, then after 200 ms the connect flow
                // effect is set, so the two UI changes happen in that order.
                viewModelScope.launch {
                    _uiState.update { it.copy(automotiveConnectState = AutomotiveConnectState()) }
                    delay(200)
                    _effect.value = OpenAutoPlatformConnectFlow(action.platform)
                }
            }

            BannerReadMoreClick -> {
                analyticsProvider.logEvent("cp_banner_read_more")
                // Logs the click first, then parses the constant into a Uri for the effect.
                _effect.value = OpenConnectedPlatformsReadMore(Uri.parse(READ_MORE_URL))
            }

            is ToggleOverflowMenu -> {
                // The UI decides the expanded flag, and this branch just stores it.
                _uiState.update { currentState ->
                    currentState.copy(isOverflowMenuExpanded = action.isExpanded)
                }
            }

            OpenLanguageSettings -> {
                // Dismiss the overflow menu
                _uiState.update { it.copy(isOverflowMenuExpanded = false) }

                // Reads the pro flag from the current state; non-pro users get the paywall effect
                // instead of the settings effect.
                if (uiState.value.isPro) {
                    _effect.value = ConnectedPlatformsEffect.OpenLanguageSettings
                } else {
                    _effect.value = ShowPaywallLanguageSettings // this will show paywall
                }
            }
        }
    }

    /**
     * Drives the available-platforms sheet: a non-null availablePlatformsState opens it with
     * isLoading, and the result is later written into that same object.
     */
    private fun loadAvailablePlatforms() {
        viewModelScope.launch {
            _uiState.update {
                it.copy(
                    availablePlatformsState = AvailablePlatformsState(isLoading = true),
                )
            }

            // The repository call runs on the IO dispatcher and returns a Result for the branches
            // below.
            withContext(Dispatchers.IO) {
                connectedPlatformsRepository.getAvailablePlatforms()
            }.onSuccess { platforms ->
                _uiState.update {
                    // Messaging platforms are listed before automotive ones here, the opposite of
                    // the order used for the connected list.
                    val availablePlatforms =
                        (platforms.messaging + platforms.automotive).map { platform -> platform.toUiModel() }
                    // The safe-call copy means that if the sheet was dismissed while loading, the
                    // state stays null and the result is dropped.
                    it.copy(
                        availablePlatformsState = it.availablePlatformsState?.copy(
                            isLoading = false,
                            platforms = availablePlatforms,
                        ),
                    )
                }
            }.onFailure { error ->
                logger.e(TAG, error.message ?: "Error fetching connected platforms.", error)
                analyticsProvider.logEvent("cp_available_platforms_loading_error")
                // On failure only isLoading and error change in the sheet state; if the sheet is
                // gone the error is dropped in the same way.
                _uiState.update {
                    it.copy(
                        availablePlatformsState = it.availablePlatformsState?.copy(
                            isLoading = false,
                            error = error,
                        ),
                    )
                }
            }
        }
    }

    /**
     * Returns at once and makes no network call; it only closes the available sheet and sets
     * either a connect-flow effect or a paywall effect.
     */
    private fun connectPlatform(platform: ConnectedPlatformUiModel) {
        if (uiState.value.isPro) { // if pro user - open connect platform flow, else show paywall.
            when (platform) {
                is MessagingPlatformUiModel -> {
                    _uiState.update {
                        it.copy(availablePlatformsState = null)
                    }
                    _effect.value = OpenMessagingPlatformConnectFlow(platform)
                }
                is AutomotivePlatformUiModel -> {
                    _uiState.update {
                        it.copy(availablePlatformsState = null)
                    }
                    _effect.value = OpenAutoPlatformConnectFlow(platform)
                }
            }
            // Logged after the effect is set, and only on the pro path; non-pro users log
            // pro_paywall_cp instead.
            analyticsProvider.cpEvent("cp_connect", platform)
        } else {
            analyticsProvider.cpEvent("pro_paywall_cp", platform)
            _effect.value = ShowConnectedPlatformPaywall(platform)
        }
    }

    /**
     * A successful disconnect is followed by a full refresh of the connected list, while a failure
     * leaves the list unchanged.
     */
    private fun disconnectPlatform(platform: ConnectedPlatformUiModel) {
        viewModelScope.launch {
            // This when is an expression with no else, so the compiler only accepts it if the
            // messaging and automotive models are the only subtypes of ConnectedPlatformUiModel.
            val isDisconnected = when (platform) {
                is MessagingPlatformUiModel -> disconnectMessagingPlatform(platform)
                is AutomotivePlatformUiModel -> disconnectAutomotivePlatform(platform)
            }
            if (isDisconnected) {
                refreshConnectedPlatforms()
            }
        }
    }

    /**
     * Returns true only when the repository reports success; every outcome is also written to
     * disconnectPlatformState for the sheet.
     */
    private suspend fun disconnectMessagingPlatform(platform: MessagingPlatformUiModel): Boolean {
        // Without a phone number no request is made, and the Error state is set with a null error.
        if (platform.phoneNumber == null) {
            _uiState.update {
                it.copy(
                    disconnectPlatformState = DisconnectPlatformState.Error(
                        platform = platform,
                        error = null,
                    ),
                )
            }
            return false
        }

        // The repository call runs on the IO dispatcher and passes both the platform id and the
        // phone number.
        val result = withContext(Dispatchers.IO) {
            repository.disconnectMessagingPlatform(
                platformId = platform.id,
                phoneNumber = platform.phoneNumber!!,
            )
        }

        result
            .onSuccess {
                _uiState.update {
                    it.copy(disconnectPlatformState = DisconnectPlatformState.Success(platform = platform))
                }
                return true
            }
            .onFailure { error: Throwable ->
                _uiState.update {
                    it.copy(
                        disconnectPlatformState = DisconnectPlatformState.Error(
                            platform = platform,
                            error = error,
                        ),
                    )
                }
                return false
            }

        return false
    }

    /**
     * Follows the same pattern as the messaging variant, but the request is keyed only by the
     * device code.
     */
    private suspend fun disconnectAutomotivePlatform(platform: AutomotivePlatformUiModel): Boolean {
        // A missing code produces a MissingDeviceCodeException whose message includes the
        // platform's string form, and no request is sent.
        if (platform.deviceCode == null) {
            _uiState.update {
                it.copy(
                    disconnectPlatformState = DisconnectPlatformState.Error(
                        platform = platform,
                        error = ConnectedPlatformsException.MissingDeviceCodeException(
                            "Missing device code, $platform",
                        ),
                    ),
                )
            }
            return false
        }

        // The repository call runs on the IO dispatcher; its Result decides between the Success
        // and Error states.
        val result = withContext(Dispatchers.IO) {
            repository.disconnectDevice(
                deviceCode = platform.deviceCode!!,
            )
        }

        result
            .onSuccess {
                _uiState.update {
                    it.copy(disconnectPlatformState = DisconnectPlatformState.Success(platform = platform))
                }
                return true
            }
            .onFailure { error: Throwable ->
                _uiState.update {
                    it.copy(
                        disconnectPlatformState = DisconnectPlatformState.Error(
                            platform = platform,
                            error = error,
                        ),
                    )
                }
                return false
            }

        return false
    }

    /**
     * Pro users see the detected car in the automotive sheet, and other users get the paywall
     * instead.
     */
    private fun showDetectedAutomotiveDevice(platform: AutomotivePlatformUiModel) {
        viewModelScope.launch {
            // The tier is read when the coroutine runs, not when the action arrives.
            val isPro = uiState.value.isPro
            if (!isPro) {
                _effect.value = ShowConnectedPlatformPaywall(platform)
                return@launch
            }
            // copy keeps any isConnecting, isConnected or error already set in the automotive
            // state.
            _uiState.update {
                it.copy(
                    automotiveConnectState = it.automotiveConnectState.copy(
                        platform = platform,
                    ),
                )
            }
        }
    }

    /**
     * On success the list is refreshed and scrolled to the automotive section; every failure is
     * logged, stored in state and passed on for analytics.
     */
    private fun connectAutomotivePlatform(platform: AutomotivePlatformUiModel) {
        // Stops before any network call and sets isConnecting = false, so the sheet can show the
        // missing-code error.
        if (platform.deviceCode == null) {
            _uiState.update {
                it.copy(
                    automotiveConnectState = it.automotiveConnectState.copy(
                        isConnecting = false,
                        error = ConnectedPlatformsException.MissingDeviceCodeException(
                            "Device code is missing",
                        ),
                    ),
                )
            }
            return
        }

        // isConnecting is set synchronously, before the coroutine launches, so the UI reacts right
        // away.
        _uiState.update {
            it.copy(
                automotiveConnectState = it.automotiveConnectState.copy(isConnecting = true),
            )
        }
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                // Inside the if, deviceCode is already known to be non-null, so it is passed
                // without !!.
                connectedPlatformsRepository.connectAutomotivePlatform(
                    platform = platform.platform,
                    deviceCode = platform.deviceCode,
                )
            }

            // Success marks the sheet as connected, then refresh scrolls the list to AUTOMOTIVE
            // once the new data is in.
            if (result.isSuccess) {
                analyticsProvider.cpEvent("cp_successful_connection", platform)
                _uiState.update {
                    it.copy(
                        automotiveConnectState = it.automotiveConnectState.copy(
                            isConnecting = false,
                            isConnected = true,
                        ),
                    )
                }
                refreshConnectedPlatforms(scrollTo = SupportedPlatformTypes.AUTOMOTIVE)
            }

            // Failure clears isConnecting, stores the error for the sheet, and then sends it for
            // analytics tracking.
            result.onFailure { error ->
                logger.e(TAG, "Error connecting device: ${error.message}", error)

                _uiState.update {
                    it.copy(
                        automotiveConnectState = it.automotiveConnectState.copy(
                            isConnecting = false,
                            error = error,
                        ),
                    )
                }

                // Analytics tracking based on error type
                trackAutomotiveError(error, platform)
            }
        }
    }

    /**
     * The first matching branch wins; four exception types share cp_verification_conn_error, and
     * any other error sends no event.
     */
    private fun trackAutomotiveError(error: Throwable, platform: AutomotivePlatformUiModel) {
        when (error) {
            is ConnectedPlatformsException.TooManyDevicesConnectedException -> {
                analyticsProvider.cpEvent("cp_exceed_connection_limit", platform)
            }

            is ConnectedPlatformsException.ExpiredDeviceCodeException -> {
                analyticsProvider.cpEvent(
                    "cp_verification_expired_error",
                    platform,
                )
            }

            is ConnectedPlatformsException.InvalidUserCodeException -> {
                analyticsProvider.cpEvent(
                    "cp_verification_invalid_error",
                    platform,
                )
            }

            is ServerException,
            is ConnectedPlatformsException.MissingPlatformException,
            is ConnectedPlatformsException.InvalidPlatformException,
            is ConnectedPlatformsException.InvalidDeviceCodeException,
            -> {
                analyticsProvider.cpEvent("cp_verification_conn_error", platform)
            }

            else -> {
                // No specific analytics for other errors
            }
        }
    }
}
