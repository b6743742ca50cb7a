/*
 * A serializable object with no arguments, used as a type-safe navigation route.
 */
package com.elnevia.android.feature.settings.photo

import kotlinx.serialization.Serializable

@Serializable
object SettingsPhotoDestination
