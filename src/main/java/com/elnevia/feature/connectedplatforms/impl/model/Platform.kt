/*
 * Models a connected platform for the UI as an id, a type, display text and an icon. Three
 * predefined entries cover known platforms. The factory returns a predefined entry when both id
 * and type match. Otherwise it builds a generic entry from a plain display name, with an icon
 * chosen by type. The label extension turns a platform into composable text, wrapping the name in
 * a per-type string for messaging and wearables.
 */
package com.elnevia.feature.connectedplatforms.impl.model

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Chat
import androidx.compose.material.icons.filled.Watch
import com.elnevia.core.data.model.SupportedPlatformTypes
import com.elnevia.core.data.model.SupportedPlatformTypes.AUTOMOTIVE
import com.elnevia.core.data.model.SupportedPlatformTypes.MESSAGING
import com.elnevia.core.data.model.SupportedPlatformTypes.WEARABLES
import com.elnevia.core.designsystem.utils.UiImage
import com.elnevia.core.designsystem.utils.UiImage.Drawable
import com.elnevia.core.designsystem.utils.UiImage.Vector
import com.elnevia.core.designsystem.utils.UiText
import com.elnevia.core.designsystem.utils.UiText.DynamicString
import com.elnevia.core.designsystem.utils.UiText.StringResource
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.elnevia.core.designsystem.utils.asString
import com.fenrera.resources.R

data class Platform(
    val id: String,
    val type: SupportedPlatformTypes,
    val name: UiText,
    val icon: UiImage,
    val appPackage: String? = null,
    val logo: UiImage? = null,
) {
    companion object {
        val WhatsApp = Platform(
            id = "WHATSAPP",
            type = MESSAGING,
            name = StringResource(R.string.connected_platforms_whatsapp),
            icon = Drawable(R.drawable.ic_whatsapp_24),
            appPackage = "com.whatsapp",
        )

        val AAOS = Platform(
            id = "AAOS",
            type = AUTOMOTIVE,
            name = StringResource(R.string.automotive),
            icon = Drawable(R.drawable.ic_auto_24),
        )

        val Garmin = Platform(
            id = "GARMIN",
            type = WEARABLES,
            name = StringResource(R.string.connected_platforms_garmin),
            icon = Drawable(R.drawable.ic_garmin_24),
            logo = Drawable(R.drawable.ic_garmin_logo),
        )

        /**
         * Lookup table for `of`. Entries are matched on both id and type, so "GARMIN" arriving
         * with MESSAGING type does not hit Garmin and gets a generic entry instead.
         */
        private val known = listOf(WhatsApp, AAOS, Garmin)

        /**
         * Example: of("GARMIN", WEARABLES, "x") returns Garmin with its resource name, ignoring
         * "x". of("FOO", MESSAGING, "Foo") returns a new Platform named DynamicString("Foo") with
         * the chat vector icon and no appPackage or logo.
         */
        fun of(id: String, type: SupportedPlatformTypes, displayName: String): Platform =
            known.firstOrNull { it.id == id && it.type == type } ?: Platform(
                id = id,
                type = type,
                name = DynamicString(displayName),
                icon = when (type) {
                    MESSAGING -> Vector(Icons.AutoMirrored.Filled.Chat)
                    AUTOMOTIVE -> Drawable(R.drawable.ic_auto_24)
                    WEARABLES -> Vector(Icons.Filled.Watch)
                },
            )
    }
}

/**
 * Must be called from composition because stringResource reads resources there. The AAOS id and
 * type check runs first and gets its own label. Any other AUTOMOTIVE platform falls through to the
 * plain name.
 */
@Composable
internal fun Platform.label(): String = when {
    id == Platform.AAOS.id && type == Platform.AAOS.type -> stringResource(id = R.string.aaos_app)
    type == SupportedPlatformTypes.MESSAGING -> stringResource(
        id = R.string.connected_platforms_messaging_platforms_label,
        name.asString()
    )

    type == SupportedPlatformTypes.WEARABLES -> stringResource(
        id = R.string.connected_platforms_wearables_label,
        name.asString()
    )

    else -> name.asString()
}
