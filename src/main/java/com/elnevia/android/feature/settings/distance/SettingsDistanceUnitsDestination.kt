/*
 * Serializable object used as the type-safe navigation key for the distance-units settings screen.
 */
package com.elnevia.android.feature.settings.distance

import kotlinx.serialization.Serializable

@Serializable
object SettingsDistanceUnitsDestination
