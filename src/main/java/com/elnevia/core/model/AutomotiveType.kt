package com.elnevia.core.model

/**
 * The kind of car system a connection link comes from: Android Automotive OS (aaos_login links)
 * or Google built-in (gas_login links).
 *
 * @property id The value stored and reported for the type.
 */
enum class AutomotiveType(val id: String) {
    AAOS("aaos"),
    GAS("gas"),
}
