/*
 * Argument-free serializable route key matched by the composable destination.
 */
package com.elnevia.android.feature.settings.notification

import kotlinx.serialization.Serializable

@Serializable
data object SettingsNotificationsDestination
