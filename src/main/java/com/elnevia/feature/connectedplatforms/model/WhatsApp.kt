/*
 * Models one messaging platform for the connected-platforms UI with a fixed id, display name
 * resource, messaging type and icon, and builds the text for its verification, success and
 * disconnect dialogs. Each text builder pairs a generic messaging_platforms resource with
 * arguments made from the resolved display name. The @Composable builders resolve that name
 * through composition, while the two title builders take a Context and so can run outside it.
 * phoneNumber is the only per-instance value and is used only in the disconnect description.
 */
package com.elnevia.feature.connectedplatforms.model

import android.content.Context
import androidx.compose.runtime.Composable
import com.elnevia.core.data.model.SupportedPlatformTypes
import com.elnevia.core.designsystem.utils.UiImage
import com.elnevia.core.designsystem.utils.UiText
import com.elnevia.core.designsystem.utils.asString
import com.fenrera.resources.R

/**
 * Only phoneNumber is a constructor property, so data-class equality and copy depend on it alone;
 * the overridden body properties are the same for every instance.
 */
data class WhatsApp(override val phoneNumber: String? = null) : MessagingPlatformUiModel() {
    override val id = SupportedPlatforms.WHATSAPP.id
    override val formattedDisplayName = UiText.StringResource(R.string.connected_platforms_whatsapp)
    override val platformType = SupportedPlatformTypes.MESSAGING
    override val iconRes: UiImage.Drawable = UiImage.Drawable(R.drawable.ic_whatsapp_24)

    @Composable
    override fun getLabelRes(): UiText {
        // The name is resolved to a plain string when this runs, so the returned UiText carries
        // that fixed value as its argument.
        return UiText.StringResource(R.string.connected_platforms_messaging_platforms_label, arrayOf(formattedDisplayName.asString()))
    }

    override fun getPhoneVerificationTitleRes(context: Context): UiText {
        return UiText.StringResource(R.string.messaging_platforms_title, arrayOf(formattedDisplayName.asString(context)))
    }
    @Composable
    override fun getPhoneVerificationDescriptionRes(): UiText {
        return UiText.StringResource(R.string.messaging_platforms_phone_verification_description, arrayOf(formattedDisplayName.asString()))
    }
    /**
     * Uses the same resource and argument as the phone verification title, so both screens show
     * the same heading.
     */
    override fun getCodeVerificationTitleRes(context: Context): UiText {
        return UiText.StringResource(R.string.messaging_platforms_title, arrayOf(formattedDisplayName.asString(context)))
    }
    @Composable
    override fun getCodeVerificationDescriptionRes(): UiText {
        return UiText.StringResource(
            R.string.messaging_platforms_code_verification_description, arrayOf(
            formattedDisplayName.asString()))
    }
    @Composable
    override fun getSuccessPopupDescriptionRes(): UiText {
        // The resolved name is passed as both the first and second format argument.
        return UiText.StringResource(R.string.messaging_platforms_connected_successfully_subtitle,
            arrayOf(formattedDisplayName.asString(), formattedDisplayName.asString())
        )
    }
    @Composable
    override fun getSuccessPopupButtonRes(): UiText{
        return UiText.StringResource(R.string.messaging_platforms_connected_successfully_button,
            arrayOf(formattedDisplayName.asString())
        )
    }
    @Composable
    override fun getDisconnectPopupTitleRes(): UiText {
        return UiText.StringResource(R.string.messaging_platforms_disconnect_title, arrayOf(formattedDisplayName.asString()))
    }
    @Composable
    override fun getDisconnectPopupDescriptionRes(): UiText {
        // orEmpty keeps the argument count at two when no number is set, so a null phoneNumber
        // gives arguments of an empty string and the name.
        return UiText.StringResource(R.string.messaging_platforms_disconnect_description, arrayOf(phoneNumber.orEmpty(), formattedDisplayName.asString()))
    }
    @Composable
    override fun getDisconnectedSuccessfullyPopupTitleRes(): UiText {
        return UiText.StringResource(R.string.messaging_platforms_disconnected_successfully_title, arrayOf(formattedDisplayName.asString()))
    }
    @Composable
    override fun getDisconnectedSuccessfullyPopupDescriptionRes(): UiText {
        return UiText.StringResource(R.string.messaging_platforms_disconnected_successfully_description, arrayOf(formattedDisplayName.asString()))
    }
    @Composable
    override fun getDisconnectFailedPopupDescriptionRes(): UiText {
        return UiText.StringResource(R.string.messaging_platforms_disconnect_failed_description, arrayOf(formattedDisplayName.asString()))
    }
}
