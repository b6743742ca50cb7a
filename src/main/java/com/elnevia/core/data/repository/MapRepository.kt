/*
 * Declares observable map display settings, a map type and normal-map flag, with suspend setters.
 */
package com.elnevia.core.data.repository

import com.elnevia.preferences.AppPrefsManager.MapType
import kotlinx.coroutines.flow.Flow

interface MapRepository {
    val mapType: Flow<MapType>
    val isNormalMap: Flow<Boolean>
    suspend fun setMapType(type: MapType)
    suspend fun setNormalMap(isNormal: Boolean)
}
