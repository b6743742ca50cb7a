/*
 * Base class for automotive connected-platform UI models, fixing the platform type to AUTOMOTIVE
 * and building the text for the disconnect, success and failure popups. Subclasses supply
 * deviceCode, deviceName and createdAt along with the interface's id and formattedDisplayName,
 * while car details default to null. The @Composable getters resolve formattedDisplayName through
 * asString, so they can only run inside composition. Wherever a device is named in popup text, the
 * device name is used, falling back to id.
 */
package com.elnevia.feature.connectedplatforms.model

import androidx.compose.runtime.Composable
import com.elnevia.core.data.model.AutomotiveType
import com.elnevia.core.data.model.SupportedPlatformTypes
import com.elnevia.core.designsystem.utils.UiText
import com.elnevia.core.designsystem.utils.asString
import com.elnevia.feature.connectedplatforms.util.DateTimeParser
import com.fenrera.resources.R

abstract class AutomotivePlatformUiModel() : ConnectedPlatformUiModel {
    override val platformType: SupportedPlatformTypes
        get() = SupportedPlatformTypes.AUTOMOTIVE
    abstract val deviceCode: String?
    abstract val deviceName: String?
    abstract val createdAt: Long?
    open val automotiveType: AutomotiveType? = null
    open val carBrand: String? = null
    open val carModel: String? = null
    open val oem: String? = null

    /**
     * Only null falls back to id. An empty deviceName, which toAaos produces when brand and model
     * are both null, is returned as is.
     */
    private fun getSafeDeviceName(): String {
        return deviceName ?: id
    }

    /**
     * Returns null when createdAt is null or the formatter gives null. createdAt is in
     * milliseconds, scaled by toUiModel from seconds. Spaces become non-breaking spaces so the
     * formatted time never wraps across lines.
     */
    fun getConnectedOnDescriptionRes(): UiText? {
        return createdAt?.let {
            DateTimeParser.formatTimestamp(it)?.let { formatted ->
                UiText.StringResource(
                    R.string.automotive_connection_time,
                    arrayOf(formatted.replace(" ", "\u00A0"))
                )
            }
        }
    }

    @Composable
    override fun getDisconnectPopupTitleRes(): UiText =
        UiText.StringResource(R.string.automotive_disconnect_title)

    /**
     * Fills two format arguments in order: the device name (or id), then the resolved display
     * name.
     */
    @Composable
    override fun getDisconnectPopupDescriptionRes(): UiText =
        UiText.StringResource(
            R.string.automotive_disconnect_description,
            arrayOf(
                getSafeDeviceName(),
                formattedDisplayName.asString()
            )
        )

    /**
     * Plain vals set once at construction and shared with the messaging popups' resources.
     */
    override val disconnectPopupPositiveButtonRes: UiText =
        UiText.StringResource(R.string.messaging_platforms_disconnect_positive_button)
    override val disconnectPopupPositiveButtonDisabledRes: UiText =
        UiText.StringResource(R.string.messaging_platforms_disconnect_positive_button_disabled)
    override val disconnectPopupNegativeButtonRes: UiText =
        UiText.StringResource(R.string.messaging_platforms_disconnect_negative_button)

    @Composable
    override fun getDisconnectedSuccessfullyPopupTitleRes(): UiText =
        UiText.StringResource(
            R.string.automotive_disconnect_complete_title,
            arrayOf(formattedDisplayName.asString())
        )

    @Composable
    override fun getDisconnectedSuccessfullyPopupDescriptionRes(): UiText? =
        UiText.StringResource(R.string.automotive_disconnect_complete_description)

    override val disconnectedSuccessfullyPopupButtonRes: UiText =
        UiText.StringResource(R.string.messaging_platforms_disconnected_successfully_button)

    /**
     * The failure code is passed as the single format argument, so a code of 500 shows up in the
     * title.
     */
    override val disconnectFailedPopupTitleRes: (code: Int) -> UiText.StringResource = { code ->
        UiText.StringResource(R.string.messaging_platforms_disconnect_failed_title, arrayOf(code))
    }

    @Composable
    override fun getDisconnectFailedPopupDescriptionRes(): UiText? =
        UiText.StringResource(
            R.string.messaging_platforms_disconnect_failed_description,
            arrayOf(getSafeDeviceName())
        )

    override val disconnectFailedPopupNegativeButtonRes: UiText =
        UiText.StringResource(R.string.messaging_platforms_disconnect_failed_negative_button)
    override val disconnectFailedPopupPositiveButtonRes: UiText =
        UiText.StringResource(R.string.messaging_platforms_disconnect_failed_positive_button)
    /**
     * Uses the same resource as the disconnect popup's disabled positive button.
     */
    override val disconnectFailedPopupPositiveButtonDisabledRes: UiText =
        UiText.StringResource(R.string.messaging_platforms_disconnect_positive_button_disabled)
}
