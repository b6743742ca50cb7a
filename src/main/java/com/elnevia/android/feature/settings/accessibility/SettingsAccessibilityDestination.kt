/*
 * Serializable route object for the accessibility settings screen, with no arguments.
 */
package com.elnevia.android.feature.settings.accessibility

import kotlinx.serialization.Serializable

@Serializable
data object SettingsAccessibilityDestination
