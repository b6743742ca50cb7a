/*
 * Serializable navigation key for the map settings screen.
 */
package com.elnevia.android.feature.settings.maptype

import kotlinx.serialization.Serializable

@Serializable
object SettingsMapDestination
