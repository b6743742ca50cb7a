package com.elnevia.android.feature.settings.display

import kotlinx.serialization.Serializable

/**
 * Navigation destination for the display settings screen.
 */
@Serializable
object SettingsDisplayDestination
