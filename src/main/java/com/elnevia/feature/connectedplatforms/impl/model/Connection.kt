package com.elnevia.feature.connectedplatforms.impl.model

import com.elnevia.core.designsystem.utils.UiText
import com.elnevia.feature.connectedplatforms.impl.util.DateTimeParser
import com.fenrera.resources.R

sealed interface Connection {
    val platform: Platform

    data class DeviceCode(
        override val platform: Platform,
        val deviceCode: String,
        val deviceName: String,
        val connectedAt: Long? = null,
        val automotive: AutomotiveMetadata? = null,
        val wearable: WearableMetadata? = null
    ) : Connection {
        val connectedOn: UiText?
            get() {
                // A null connectedAt gives a null label, not an empty string.
                val date = connectedAt?.let { DateTimeParser.formatTimestamp(it) }
                return date?.let {
                    // Spaces become non-breaking (U+00A0), so the date does not split across lines
                    // when the text wraps.
                    UiText.StringResource(
                        R.string.automotive_connection_time, args = arrayOf(it.replace(" ", "\u00A0"))
                    )
                }
            }
    }

    data class Otp(
        override val platform: Platform,
        val phoneNumber: String
    ) : Connection
}
