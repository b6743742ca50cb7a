/*
 * Lists the supported platform types, each carrying a string id used for lookup.
 */
package com.elnevia.core.data.model

enum class SupportedPlatformTypes(val id: String) {
    MESSAGING("messaging"),
    AUTOMOTIVE("automotive"),
    WEARABLES("wearables");

    companion object {
        fun fromId(id: String?): SupportedPlatformTypes? {
            // Matching ignores case; a null or unknown id returns null.
            return entries.firstOrNull { it.id.equals(id, true) }
        }
    }
}
