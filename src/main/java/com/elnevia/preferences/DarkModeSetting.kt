package com.elnevia.preferences

/**
 * The user's dark mode preference.
 */
enum class DarkModeSetting {
    ON,
    OFF,
    /**
     * Adding or reordering constants changes their ordinals and the order of values().
     */
    SYSTEM
}
