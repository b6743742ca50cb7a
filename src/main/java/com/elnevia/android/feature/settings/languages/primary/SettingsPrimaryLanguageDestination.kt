/*
 * Defines a serializable singleton object that names the primary language settings destination.
 */
package com.elnevia.android.feature.settings.languages.primary

import kotlinx.serialization.Serializable

@Serializable public object SettingsPrimaryLanguageDestination
