/*
 * The snapshot that MapTypeScreen renders. By default it shows Google, a normal map and a user who
 * is not pro.
 */
package com.elnevia.android.feature.settings.maptype

import com.elnevia.preferences.AppPrefsManager

data class MapPreferencesState(
    val mapProvider: AppPrefsManager.MapType = AppPrefsManager.MapType.GOOGLE,
    val isMapboxDisabledForChina: Boolean = false,
    val isNormalMap: Boolean = true,
    val isProUser: Boolean = false,
)
