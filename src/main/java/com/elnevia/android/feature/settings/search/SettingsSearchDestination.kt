/*
 * Serializable singleton that carries no data, so every reference encodes identically.
 */
package com.elnevia.android.feature.settings.search

import kotlinx.serialization.Serializable

@Serializable
data object SettingsSearchDestination
