/*
 * Drives the connected platforms screen through one screen state flow and one nullable effect
 * slot. Two observers started in init feed them, one for network and login and one for the user
 * tier, and so does the onAction dispatcher. Most actions either edit the state directly or launch
 * a coroutine that calls the fetch use case or a repository on the IO dispatcher, then writes
 * loading, result or error back into the state. Effects are navigation or scroll requests that
 * stay in the slot until the UI sends ConsumeEffect. The connected list is reloaded whenever the
 * device is online with a user present, and after a successful OTP or device connection.
 */
package com.elnevia.feature.connectedplatforms.impl

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elnevia.analyticsconnector.AnalyticsEvents
import com.elnevia.android.systemconfig.network.NetworkStatus
import com.elnevia.android.systemconfig.network.NetworkStatusTracker
import com.elnevia.core.data.model.AutomotiveConnectedPlatform
import com.elnevia.core.data.model.ConnectionType
import com.elnevia.core.data.model.MessagingConnectedPlatform
import com.elnevia.core.data.model.SupportedPlatformTypes
import com.elnevia.core.data.model.WearableConnectedPlatform
import com.elnevia.core.data.repository.ConnectedPlatformsRepository
import com.elnevia.core.logging.api.Logger
import com.elnevia.corecomponent.usermanager.UserManager
import com.elnevia.domain.usecase.FetchConnectedPlatformsUseCase
import com.elnevia.domain.usecase.ObserveUserTierUseCase
import com.elnevia.feature.connectedplatforms.impl.model.AvailablePlatformUiModel
import com.elnevia.feature.connectedplatforms.impl.model.ConnectedPlatformListItem
import com.elnevia.feature.connectedplatforms.impl.model.Connection
import com.elnevia.feature.connectedplatforms.impl.model.toConnection
import com.elnevia.feature.connectedplatforms.impl.model.toUiModel
import com.elnevia.feature.connectedplatforms.impl.util.cpEvent
import com.elnevia.feature.connectedplatforms.impl.util.deviceConnectErrorEvent
import com.elnevia.feature.connectedplatforms.impl.util.deviceConnectEvent
import com.elnevia.feature.connectedplatforms.impl.util.deviceFoundEvent
import com.elnevia.feature.connectedplatforms.impl.util.errorCodeParam
import com.elnevia.feature.connectedplatforms.impl.util.paywallTriggerPlatform
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Both repository parameters have the same type. Fetching available platforms and connecting
 * devices use connectedPlatformsRepository, while both disconnect calls use repository.
 * observeUserTierUseCase and networkStatusTracker are used only in init, so they are not kept as
 * properties.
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

    /**
     * Holds at most one pending effect. A new assignment replaces any effect not yet consumed. As
     * with any StateFlow, assigning a value equal to the current one emits nothing new.
     */
    private val _effect = MutableStateFlow<ConnectedPlatformsEffect?>(null)
    val effect: StateFlow<ConnectedPlatformsEffect?> = _effect.asStateFlow()

    /**
     * Every change goes through update with copy, so updates from concurrent coroutines are each
     * applied to the latest state.
     */
    private val _uiState = MutableStateFlow(ConnectedPlatformsState())
    val uiState: StateFlow<ConnectedPlatformsState> = _uiState.asStateFlow()

    /**
     * TAG is the log tag for every logger call here. READ_MORE_URL is parsed into a Uri only for
     * BannerReadMoreClick.
     */
    companion object {
        const val TAG = "ConnectedPlatformsViewModel"
        const val READ_MORE_URL = "https://www.elnevia.com/products/pro-connected-platforms"
    }

    init {
        // combine emits nothing until both sources have emitted once, then emits a fresh pair
        // whenever either one changes. distinctUntilChanged drops repeated pairs. For example, a
        // second Available status while the same user stays logged in does not start another
        // fetch.
        combine(
            networkStatusTracker.networkStatus
                .map { status ->
                    status == NetworkStatus.Available
                },
            userManager.userFlow.map { it != null },
            transform = { isOnline, isLoggedIn ->
                isOnline to isLoggedIn
            }
        )
            .distinctUntilChanged()
            .onEach { (isOnline, isLoggedIn) ->
                _uiState.update {
                    // The flags are written before the branch, so the UI shows the offline or
                    // logged-out condition even when no fetch happens.
                    it.copy(isConnected = isOnline, isUserLoggedIn = isLoggedIn)
                }
                // Example: going from (false, true) to (true, true) starts a refresh. Going to
                // (true, false) clears the list instead.
                if (isOnline && isLoggedIn) {
                    refreshConnectedPlatforms()
                } else {
                    _uiState.update {
                        // Only the list is emptied; isLoading and error keep whatever values they
                        // had.
                        it.copy(connected = emptyList())
                    }
                }
            }
            .launchIn(viewModelScope)

        // Runs independently of the network observer. isPro is read synchronously by
        // OpenLanguageSettings, connectPlatform and showDetectedDevice, so those choices use the
        // last tier emitted, or the state default before the first emission.
        observeUserTierUseCase()
            .onEach { isPro -> _uiState.update { it.copy(isPro = isPro) } }
            .launchIn(viewModelScope)
    }

    /**
     * isLoading is set synchronously, before the coroutine starts. Each call launches its own
     * coroutine, so overlapping refreshes write state in the order they finish. scrollTo is given
     * only after a successful connection.
     */
    private fun refreshConnectedPlatforms(
        scrollTo: SupportedPlatformTypes? = null
    ) {
        _uiState.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            // Only the fetch runs on the IO dispatcher; the Result is then folded back in the
            // viewModelScope context.
            val result = withContext(Dispatchers.IO) {
                fetchConnectedPlatforms()
            }
            result.fold(
                onSuccess = {
                    val platforms = it.platforms
                    val connectedPlatforms = buildConnectedPlatformsList(
                        messagingPlatforms = platforms.messaging,
                        automotivePlatforms = platforms.automotive,
                        wearablePlatforms = platforms.wearables
                    )
                    _uiState.update {
                        // Clearing error on success removes an error view left by an earlier
                        // failed load.
                        it.copy(isLoading = false, connected = connectedPlatforms, error = null)
                    }
                    if (scrollTo != null) {
                        // The scroll effect is emitted only after the new list is in state, so the
                        // UI receives it with the updated sections.
                        triggerScrollEffect(scrollTo)
                    }
                },
                onFailure = { exception ->
                    logger.e(
                        TAG,
                        exception.message ?: "Error fetching connected platforms.",
                        exception
                    )
                    analyticsProvider.logEvent("cp_screen_loading_error")
                    _uiState.update {
                        // On failure the previous connected list stays as it was; only loading and
                        // error change.
                        it.copy(isLoading = false, error = exception)
                    }
                }
            )
        }
    }

    /**
     * Flattens the three groups into headers followed by their items, always in the order
     * automotive, messaging, wearables. A group that is empty gets no header. Example: 0
     * automotive, 2 messaging and 1 wearable give Header(MESSAGING), Item, Item,
     * Header(WEARABLES), Item, which is five entries. Three empty lists give an empty list.
     */
    private fun buildConnectedPlatformsList(
        messagingPlatforms: List<MessagingConnectedPlatform>,
        automotivePlatforms: List<AutomotiveConnectedPlatform>,
        wearablePlatforms: List<WearableConnectedPlatform>
    ): List<ConnectedPlatformListItem> =
        buildList {
            if (automotivePlatforms.isNotEmpty()) {
                add(ConnectedPlatformListItem.Header(SupportedPlatformTypes.AUTOMOTIVE))
                addAll(automotivePlatforms.map { ConnectedPlatformListItem.Item(it.toConnection()) })
            }
            if (messagingPlatforms.isNotEmpty()) {
                add(ConnectedPlatformListItem.Header(SupportedPlatformTypes.MESSAGING))
                addAll(messagingPlatforms.map { ConnectedPlatformListItem.Item(it.toConnection()) })
            }
            if (wearablePlatforms.isNotEmpty()) {
                add(ConnectedPlatformListItem.Header(SupportedPlatformTypes.WEARABLES))
                addAll(wearablePlatforms.map { ConnectedPlatformListItem.Item(it.toConnection()) })
            }
        }

    /**
     * Emits a one-shot scroll target for the given [SupportedPlatformTypes] section.
     */
    private fun triggerScrollEffect(type: SupportedPlatformTypes) {
        // A direct assignment, so it overwrites any effect the UI has not consumed yet.
        _effect.value = ConnectedPlatformsEffect.ScrollToSection(type)
    }

    /**
     * The single entry point for UI events. Branches that log analytics do so before changing
     * state or starting work.
     */
    fun onAction(action: ConnectedPlatformsAction) {
        when (action) {
            is ConnectedPlatformsAction.ToggleOverflowMenu -> {
                // Only the menu flag changes; OpenLanguageSettings also forces it to false.
                _uiState.update { it.copy(showOverflowMenu = action.isExpanded) }
            }

            ConnectedPlatformsAction.OpenLanguageSettings -> {
                _uiState.update { it.copy(showOverflowMenu = false) }
                // The tier is read at the moment of the action. A non-pro user gets the
                // language-settings paywall effect instead of navigation.
                if (uiState.value.isPro) {
                    _effect.value = ConnectedPlatformsEffect.OpenLanguageSettings
                } else {
                    _effect.value = ConnectedPlatformsEffect.ShowPaywallLanguageSettings
                }
            }

            is ConnectedPlatformsAction.ConnectPlatform -> {
                connectPlatform(action.platform)
            }

            // The UI must send this after handling an effect. Otherwise the effect stays in the
            // StateFlow and is delivered again to any new collector.
            ConnectedPlatformsAction.ConsumeEffect -> {
                _effect.value = null
            }

            // Same refresh as RetryConnectedPlatforms, but without the reload analytics event.
            ConnectedPlatformsAction.RefreshPlatforms -> {
                refreshConnectedPlatforms()
            }

            is ConnectedPlatformsAction.OTPConnected -> {
                // Runs in viewModelScope, so the wait and the refresh are cancelled if the view
                // model is cleared.
                viewModelScope.launch {
                    // Waits 750 ms. Then it opens the success sheet for the platform and refreshes
                    // the list with a scroll to that platform's type.
                    delay(750)
                    _uiState.update {
                        it.copy(
                            connectedSuccessfullyState = ConnectedPlatformsState.ConnectedSuccessfullyState(
                                action.platform
                            )
                        )
                    }
                    refreshConnectedPlatforms(action.platform.type)
                }
            }

            is ConnectedPlatformsAction.ShowDetectedDevice -> {
                // The params become a DeviceCode connection. The whole action is passed on as the
                // retry action, so the paywall can send it again unchanged.
                val connection = action.params.toConnection()
                analyticsProvider.deviceFoundEvent(connection, action.entryPoint)
                showDetectedDevice(connection, action)
            }

            is ConnectedPlatformsAction.ConnectDevice -> {
                // Only the first attempt logs the connect event; RetryConnectDevice calls
                // connectDevice without it.
                analyticsProvider.deviceConnectEvent(action.device)
                connectDevice(action.device)
            }

            is ConnectedPlatformsAction.RetryConnectDevice -> {
                connectDevice(action.device)
            }

            is ConnectedPlatformsAction.OpenPlatformApp -> {
                analyticsProvider.cpEvent("cp_open_platform", action.platform)
                // The success sheet is closed before the open-app effect is emitted.
                _uiState.update { it.copy(connectedSuccessfullyState = null) }
                _effect.value = ConnectedPlatformsEffect.OpenPlatformApp(action.platform)
            }

            ConnectedPlatformsAction.DismissSuccessBottomSheet -> {
                _uiState.update { it.copy(connectedSuccessfullyState = null) }
            }

            ConnectedPlatformsAction.DismissDeviceBottomSheet -> {
                // Replacing the state with a default DeviceConnectState drops device, loading,
                // success and error together.
                _uiState.update { it.copy(deviceConnectState = ConnectedPlatformsState.DeviceConnectState()) }
            }

            ConnectedPlatformsAction.AddAConnection -> {
                analyticsProvider.logEvent("cp_available_platforms")
                loadAvailablePlatforms()
            }

            ConnectedPlatformsAction.RetryConnectedPlatforms -> {
                analyticsProvider.logEvent("cp_screen_loading_reload")
                refreshConnectedPlatforms()
            }

            ConnectedPlatformsAction.DismissAvailablePlatformsBottomSheet -> {
                // Null hides the sheet. loadAvailablePlatforms writes results through ?.copy, so a
                // response that arrives after this dismissal does not reopen the sheet.
                _uiState.update { it.copy(availablePlatformsState = null) }
            }

            is ConnectedPlatformsAction.DisconnectPlatform -> {
                analyticsProvider.cpEvent("cp_disconnect", action.connection)
                _uiState.update {
                    // First of two steps: this only shows the confirmation, and no request is made
                    // until DisconnectPlatformConfirmed.
                    it.copy(disconnectPlatformState = DisconnectPlatformState.Confirmation(action.connection))
                }
            }

            is ConnectedPlatformsAction.DisconnectPlatformConfirmed -> {
                analyticsProvider.cpEvent("cp_disconnect_confirm", action.connection)
                _uiState.update {
                    // The confirmation shows progress while the request runs. disconnectOtp or
                    // disconnectDevice then replaces it with Success or Error.
                    it.copy(disconnectPlatformState = DisconnectPlatformState.Confirmation(action.connection, isLoading = true))
                }
                disconnectPlatform(action.connection)
            }

            ConnectedPlatformsAction.DismissDisconnectPlatformBottomSheet -> {
                _uiState.update { it.copy(disconnectPlatformState = null) }
            }

            is ConnectedPlatformsAction.RetryDisconnectPlatform -> {
                // disconnectError must be read before the update below replaces the Error state.
                // It passes the previous throwable, or null if the state is not Error.
                analyticsProvider.cpEvent("cp_disconnect_failed_retry",
                    action.connection,
                    errorCodeParam(disconnectError())
                )
                _uiState.update {
                    it.copy(disconnectPlatformState = DisconnectPlatformState.Error(action.connection, isLoading = true))
                }
                disconnectPlatform(action.connection)
            }

            is ConnectedPlatformsAction.OpenLoginScreen -> {
                analyticsProvider.logEvent("cp_login")
                _effect.value = ConnectedPlatformsEffect.OpenLoginScreen(null)
            }

            ConnectedPlatformsAction.RetryAvailablePlatforms -> {
                analyticsProvider.logEvent("cp_available_platforms_reload")
                loadAvailablePlatforms()
            }
            is ConnectedPlatformsAction.ScanQRCode -> {
                viewModelScope.launch {
                    // The device sheet is reset first and the QR flow effect is emitted 200 ms
                    // later, so the sheet is dismissed before the navigation request.
                    _uiState.update { it.copy(deviceConnectState = ConnectedPlatformsState.DeviceConnectState()) }
                    delay(200)
                    _effect.value = ConnectedPlatformsEffect.OpenQRCodeConnectFlow(action.platform)
                }
            }

            ConnectedPlatformsAction.BannerReadMoreClick -> {
                analyticsProvider.logEvent("cp_banner_read_more")
                // The constant is parsed on every click; the effect carries the Uri to the UI.
                _effect.value =
                    ConnectedPlatformsEffect.OpenConnectedPlatformsReadMore(Uri.parse(READ_MORE_URL))
            }
        }
    }

    /**
     * Each call starts from a fresh AvailablePlatformsState with isLoading true, which drops
     * platforms or errors from an earlier load, and then fetches on the IO dispatcher.
     */
    private fun loadAvailablePlatforms() {
        viewModelScope.launch {
            _uiState.update {
                it.copy(availablePlatformsState = ConnectedPlatformsState.AvailablePlatformsState(isLoading = true))
            }
            val result = withContext(Dispatchers.IO) {
                connectedPlatformsRepository.getAvailablePlatforms()
            }
            result.fold(
                onSuccess = {
                    val availablePlatforms = (it.messaging + it.automotive + it.wearables)
                        .filter { it.connectionType != ConnectionType.UNSUPPORTED }
                        .map { it.toUiModel() }

                    _uiState.update {
                        // If the sheet was dismissed during the request, availablePlatformsState
                        // is null and the result is discarded.
                        it.copy(
                            availablePlatformsState = it.availablePlatformsState?.copy(
                                platforms = availablePlatforms,
                                isLoading = false
                            )
                        )
                    }
                },
                onFailure = { exception ->
                    logger.e(
                        TAG,
                        exception.message ?: "Error fetching connected platforms.",
                        exception
                    )
                    analyticsProvider.logEvent("cp_available_platforms_loading_error")
                    _uiState.update {
                        // The same null-safe copy applies on failure, so an error never reopens a
                        // dismissed sheet.
                        it.copy(
                            availablePlatformsState = it.availablePlatformsState?.copy(
                                isLoading = false,
                                error = exception
                            )
                        )
                    }
                }
            )
        }
    }

    /**
     * The tier is checked first. A non-pro user gets a paywall whose retry is the same
     * ConnectPlatform action, and the available-platforms sheet stays open. For pro users the
     * connection type selects the flow.
     */
    private fun connectPlatform(available: AvailablePlatformUiModel) {
        val platform = available.platform
        if (uiState.value.isPro) {
            val effect = when (available.connectionType) {
                ConnectionType.OTP -> ConnectedPlatformsEffect.OpenOTPConnectFlow(platform)
                ConnectionType.DEVICE_CODE_QR ->
                    ConnectedPlatformsEffect.OpenQRCodeConnectFlow(platform)

                // An unsupported type logs a warning and returns early. The sheet stays open, and
                // no effect or analytics event is emitted.
                ConnectionType.UNSUPPORTED -> {
                    logger.w(
                        TAG,
                        "${platform.id} has no connect journey in this build",
                        null
                    )
                    return
                }
            }
            // The sheet is closed only once an effect has been chosen.
            _uiState.update {
                it.copy(availablePlatformsState = null)
            }
            _effect.value = effect
            // The analytics event is logged after the effect is set, and only for supported types.
            analyticsProvider.cpEvent("cp_connect", platform)
        } else {
            analyticsProvider.cpEvent("pro_paywall_cp", platform)
            _effect.value = ConnectedPlatformsEffect.ShowConnectedPlatformPaywall(
                platform = platform,
                retry = ConnectedPlatformsAction.ConnectPlatform(available)
            )
        }
    }

    /**
     * Dispatches by connection subtype inside one coroutine. Each helper writes Success or Error
     * into disconnectPlatformState itself.
     */
    private fun disconnectPlatform(connection: Connection) {
        viewModelScope.launch {
            when (connection) {
                is Connection.Otp -> disconnectOtp(connection)
                is Connection.DeviceCode -> disconnectDevice(connection)
            }
        }
    }

    /**
     * Returns a throwable only while the disconnect state is Error; in any other state it returns
     * null.
     */
    private fun disconnectError(): Throwable? =
        (_uiState.value.disconnectPlatformState as? DisconnectPlatformState.Error)?.throwable

    /**
     * Calls the repository with the platform id and phone number on the IO dispatcher. Because
     * fold is inline, the return in each lambda exits disconnectOtp directly after writing Success
     * or Error.
     */
    private suspend fun disconnectOtp(connection: Connection.Otp): Boolean {
        val result = withContext(Dispatchers.IO) {
            repository.disconnectOTPPlatform(connection.platform.id, connection.phoneNumber)
        }
        result.fold(
            onSuccess = {
                _uiState.update { it.copy(disconnectPlatformState = DisconnectPlatformState.Success(connection)) }
                return true
            },
            onFailure = { exception ->
                _uiState.update { it.copy(disconnectPlatformState = DisconnectPlatformState.Error(connection, exception)) }
                return false
            }
        )
    }

    /**
     * Mirrors disconnectOtp but disconnects by device code. On failure the Error state keeps the
     * exception for a later retry.
     */
    private suspend fun disconnectDevice(connection: Connection.DeviceCode): Boolean {
        val result = withContext(Dispatchers.IO) {
            repository.disconnectDevice(connection.deviceCode)
        }
        result.fold(
            onSuccess = {
                _uiState.update { it.copy(disconnectPlatformState = DisconnectPlatformState.Success(connection)) }
                return true
            },
            onFailure = { exception ->
                _uiState.update {
                    it.copy(
                        disconnectPlatformState = DisconnectPlatformState.Error(connection, exception)
                    )
                }
                return false
            }
        )
    }


    /**
     * A non-pro user gets a paywall carrying the device's automotive flag and trigger platform,
     * and the function returns without touching the device sheet. For pro users, only the device
     * field is set, so loading, success and error keep their values.
     */
    private fun showDetectedDevice(
        device: Connection.DeviceCode,
        retry: ConnectedPlatformsAction,
    ) {
        viewModelScope.launch {
            if (!uiState.value.isPro) {
                _effect.value = ConnectedPlatformsEffect.ShowConnectedPlatformPaywall(
                    platform = device.platform,
                    retry = retry,
                    automotive = device.automotive,
                    triggerPlatform = device.paywallTriggerPlatform
                )
                return@launch
            }
            _uiState.update {
                it.copy(
                    deviceConnectState = it.deviceConnectState.copy(
                        device = device
                    )
                )
            }
        }
    }

    /**
     * On success it marks the sheet successful and refreshes the list with a scroll to the
     * device's platform type. On failure the error is stored on the sheet. A failure is logged and
     * sent to analytics.
     */
    private fun connectDevice(device: Connection.DeviceCode) {
        // isLoading is set before the request starts, so the sheet shows progress at once.
        _uiState.update {
            it.copy(deviceConnectState = it.deviceConnectState.copy(isLoading = true))
        }
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                connectedPlatformsRepository.connectDevice(device.deviceCode)
            }
            // The success path logs the connection event before updating state. The list refresh
            // sets its own isLoading, separate from the sheet's.
            if (result.isSuccess) {
                analyticsProvider.cpEvent("cp_successful_connection", device)
                _uiState.update {
                    it.copy(
                        deviceConnectState = it.deviceConnectState.copy(
                            isLoading = false,
                            isSuccess = true,
                        )
                    )
                }
                // The scroll target is the platform type of the device that was just connected.
                refreshConnectedPlatforms(device.platform.type)
            }
            result.onFailure { exception ->
                logger.e(
                    TAG,
                    "Error connecting device: ${exception.message}",
                    exception
                )
                // The error is written to the device sheet state and isLoading is cleared, so
                // retry is possible.
                _uiState.update {
                    it.copy(
                        deviceConnectState = it.deviceConnectState.copy(
                            isLoading = false,
                            error = exception
                        )
                    )
                }
                // The error analytics event is sent after the sheet state is updated.
                analyticsProvider.deviceConnectErrorEvent(exception, device)
            }
        }
    }
}
