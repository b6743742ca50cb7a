/*
 * Contract every connected-platform UI model fulfils: its type, id, label, display name and icon,
 * plus the text for three popups around disconnecting, namely confirm, success and failure.
 * Because it is sealed, every implementation lives in this module and package. Members marked
 * @Composable can only be called during composition, while the vals can be read anywhere.
 */
package com.elnevia.feature.connectedplatforms.model

import androidx.compose.runtime.Composable
import com.elnevia.core.data.model.SupportedPlatformTypes
import com.elnevia.core.designsystem.utils.UiImage
import com.elnevia.core.designsystem.utils.UiText

sealed interface ConnectedPlatformUiModel {
    val platformType: SupportedPlatformTypes
    val id: String

    @Composable
    fun getLabelRes(): UiText
    val formattedDisplayName: UiText
    val iconRes: UiImage

    // Disconnect popup
    @Composable
    fun getDisconnectPopupTitleRes(): UiText

    @Composable
    fun getDisconnectPopupDescriptionRes(): UiText
    val disconnectPopupPositiveButtonRes: UiText
    val disconnectPopupPositiveButtonDisabledRes: UiText
    val disconnectPopupNegativeButtonRes: UiText

    // Disconnected successfully popup
    @Composable
    fun getDisconnectedSuccessfullyPopupTitleRes(): UiText

    /**
     * May be null. The failure description at the next popup group may be null as well.
     */
    @Composable
    fun getDisconnectedSuccessfullyPopupDescriptionRes(): UiText?
    val disconnectedSuccessfullyPopupButtonRes: UiText

    // Disconnect failed popup
    val disconnectFailedPopupTitleRes: (httpCode: Int) -> UiText

    @Composable
    fun getDisconnectFailedPopupDescriptionRes(): UiText?
    val disconnectFailedPopupNegativeButtonRes: UiText
    val disconnectFailedPopupPositiveButtonRes: UiText
    val disconnectFailedPopupPositiveButtonDisabledRes: UiText
}
