/*
 * Serializable singleton key that identifies the territories settings screen as a destination.
 */
package com.elnevia.android.feature.settings.search.territories

import kotlinx.serialization.Serializable

@Serializable
internal data object SettingsSearchTerritoriesDestination
