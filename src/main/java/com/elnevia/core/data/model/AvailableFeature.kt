/*
 * Maps numeric feature ids from data to the AI chat features the app knows.
 */
package com.elnevia.core.data.model

enum class AvailableFeature {
    AI_CHAT_TEXT,
    AI_CHAT_VOICE,
    UNKNOWN;

    companion object {
        /**
         * Any id not matched below, including zero, yields UNKNOWN instead of failing.
         */
        fun fromFeatureId(featureId: Int): AvailableFeature {
            return when (featureId) {
                1431864694 -> AI_CHAT_TEXT
                240366571 -> AI_CHAT_VOICE
                else -> UNKNOWN
            }
        }
    }
}
