package com.elnevia.templates.ui.featureshorcut

/**
 * Enum used to carry feature metadata without coupling to stringResId.
 * It can be used to identify a feature and order the feature button.
 */
enum class ShortcutType {
    IMPORT,
    SCAN,
    VOICE,
    CHAT;

    /**
     * The exhaustive when makes every new value declare a tag.
     */
    fun testTag(): String = when (this) {
        VOICE -> "map.shortcut.voice"
        SCAN -> "map.shortcut.scan"
        CHAT -> "map.shortcut.chat"
        IMPORT -> "map.shortcut.import"
    }

    companion object {
        /**
         * Only types listed here are ever shown, in this order.
         */
        val FEATURE_ORDER = listOf(VOICE, SCAN, CHAT, IMPORT)
    }
}
