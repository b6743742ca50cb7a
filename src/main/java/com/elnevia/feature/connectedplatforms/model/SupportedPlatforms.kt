/*
 * Lists supported platforms by string id; fromId returns null for unknown or differently cased
 * ids.
 */
package com.elnevia.feature.connectedplatforms.model

enum class SupportedPlatforms(val id: String) {
    WHATSAPP("WHATSAPP"),
    AAOS("AAOS");

    companion object {
        fun fromId(id: String): SupportedPlatforms? = entries.find { it.id == id }
    }
}
