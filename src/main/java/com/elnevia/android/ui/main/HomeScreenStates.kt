package com.elnevia.android.ui.main

import androidx.compose.runtime.State
import com.elnevia.components.compose.maps.MapProvider
import com.elnevia.components.compose.maps.state.W3WButtonsState
import com.elnevia.components.compose.maps.state.W3WMapState
import com.elnevia.templates.ui.actionpanel.ActionPanelState
import com.elnevia.templates.ui.notification.banner.W3WNotificationBannerState

/**
 * Readers of the state holders that the home screen content receives: each returns the holder's
 * current value, so the composable that calls it recomposes when the value changes.
 */
internal fun mapStateOf(state: State<W3WMapState>): W3WMapState = state.value

internal fun buttonsStateOf(state: State<W3WButtonsState>): W3WButtonsState = state.value

internal fun mapProviderOf(state: State<MapProvider>): MapProvider = state.value

internal fun actionPanelStateOf(state: State<ActionPanelState>): ActionPanelState = state.value

internal fun uiStateOf(state: State<MainViewModel.UiState>): MainViewModel.UiState = state.value

internal fun bannerStateOf(state: State<W3WNotificationBannerState>): W3WNotificationBannerState = state.value
