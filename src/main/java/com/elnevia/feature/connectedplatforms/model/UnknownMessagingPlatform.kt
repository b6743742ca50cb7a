/*
 * Builds all the user-facing text for connecting, verifying and disconnecting a messaging platform
 * that has no dedicated model, by filling shared messaging string resources with its display name.
 * Each getter returns a resource id with its format arguments wrapped in a UiText, so the actual
 * string is resolved later, wherever the UiText is rendered. As a data class, its equality and
 * copies are based only on id, displayName and phoneNumber.
 */
package com.elnevia.feature.connectedplatforms.model

import android.content.Context
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Chat
import androidx.compose.runtime.Composable
import com.elnevia.core.data.model.SupportedPlatformTypes
import com.elnevia.core.designsystem.utils.UiImage
import com.elnevia.core.designsystem.utils.UiText
import com.fenrera.resources.R

/**
 * Fallback [MessagingPlatformUiModel] for a platform that is not otherwise known. Shows its raw
 * display name and renders with a generic chat icon.
 */
internal data class UnknownMessagingPlatform(
    override val id: String,
    internal val displayName: String,
    override val phoneNumber: String? = null,
) : MessagingPlatformUiModel() {

    /**
     * The type is always MESSAGING, whatever id is passed.
     */
    override val platformType: SupportedPlatformTypes = SupportedPlatformTypes.MESSAGING
    override val iconRes: UiImage.Vector = UiImage.Vector(Icons.AutoMirrored.Filled.Chat)
    /**
     * Built once at construction; because displayName is a val, it cannot drift from the name used
     * in the getters below.
     */
    override val formattedDisplayName: UiText = UiText.DynamicString(displayName)

    @Composable
    override fun getLabelRes(): UiText = UiText.StringResource(
        R.string.connected_platforms_messaging_platforms_label,
        arrayOf(this.displayName),
    )

    /**
     * Uses the same title resource as getCodeVerificationTitleRes, so both verification steps show
     * the same heading.
     */
    override fun getPhoneVerificationTitleRes(context: Context): UiText =
        UiText.StringResource(R.string.messaging_platforms_title, arrayOf(displayName))

    /**
     * Passes the name as both the first and the second format argument.
     */
    @Composable
    override fun getPhoneVerificationDescriptionRes(): UiText = UiText.StringResource(
        R.string.messaging_platforms_phone_verification_description,
        arrayOf(this.displayName, this.displayName),
    )

    override fun getCodeVerificationTitleRes(context: Context): UiText =
        UiText.StringResource(R.string.messaging_platforms_title, arrayOf(displayName))

    @Composable
    override fun getCodeVerificationDescriptionRes(): UiText = UiText.StringResource(
        R.string.messaging_platforms_code_verification_description,
        arrayOf(this.displayName),
    )

    @Composable
    override fun getSuccessPopupDescriptionRes(): UiText = UiText.StringResource(
        R.string.messaging_platforms_connected_successfully_subtitle,
        arrayOf(this.displayName, this.displayName),
    )

    /**
     * Null means no button label is supplied, so callers must handle the nullable result.
     */
    @Composable
    override fun getSuccessPopupButtonRes(): UiText? = null

    @Composable
    override fun getDisconnectPopupTitleRes(): UiText = UiText.StringResource(
        R.string.messaging_platforms_disconnect_title,
        arrayOf(this.displayName),
    )

    /**
     * If phoneNumber is null, an empty string is passed as the first argument instead, so the
     * formatting still gets two values.
     */
    @Composable
    override fun getDisconnectPopupDescriptionRes(): UiText = UiText.StringResource(
        R.string.messaging_platforms_disconnect_description,
        arrayOf(this.phoneNumber.orEmpty(), this.displayName),
    )

    @Composable
    override fun getDisconnectedSuccessfullyPopupTitleRes(): UiText =
        UiText.StringResource(
            R.string.messaging_platforms_disconnected_successfully_title,
            arrayOf(displayName),
        )

    @Composable
    override fun getDisconnectedSuccessfullyPopupDescriptionRes(): UiText =
        UiText.StringResource(
            R.string.messaging_platforms_disconnected_successfully_description,
            arrayOf(displayName),
        )

    @Composable
    override fun getDisconnectFailedPopupDescriptionRes(): UiText = UiText.StringResource(
        R.string.messaging_platforms_disconnect_failed_description,
        arrayOf(this.displayName),
    )
}
