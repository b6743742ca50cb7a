/*
 * A serializable singleton with no fields, so only its type identifies it.
 */
package com.elnevia.android.feature.settings.languages.share

import kotlinx.serialization.Serializable

@Serializable
object SettingsShareLanguageDestination
