/*
 * Sealed set of settings screens that callers can ask to open.
 */
package com.elnevia.feature.settings.api

sealed class SettingsDestination {
    data object SearchTerritories : SettingsDestination()
}
