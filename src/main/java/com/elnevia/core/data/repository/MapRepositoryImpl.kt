/*
 * Exposes two stored preferences as flows and writes them back. Each flow registers a change
 * listener, emits the current value, then re-reads on changes to its own key until collection
 * stops and the listener is removed. Repeated equal values are dropped.
 */
package com.elnevia.core.data.repository

import android.content.SharedPreferences
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.preferences.AppPrefsManager.MapType
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

class MapRepositoryImpl @Inject constructor(
    private val prefsManager: AppPrefsManager
) : MapRepository {

    /**
     * The stored integer indexes MapType.entries, so it must be a valid ordinal; 1 yields the
     * second entry.
     */
    override val mapType: Flow<MapType> = callbackFlow {
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            if (key == "PREF_MAP_TYPE") {
                trySend(MapType.entries[prefsManager.mapType])
            }
        }
        // Registering before the first read lets a change made in between still arrive through the
        // listener.
        prefsManager.registerOnSharedPreferenceChangeListener(listener)
        trySend(MapType.entries[prefsManager.mapType])
        awaitClose {
            prefsManager.unregisterOnSharedPreferenceChangeListener(listener)
        }
    }.distinctUntilChanged()

    override val isNormalMap: Flow<Boolean> = callbackFlow {
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            if (key == "PREF_IS_NORMAL_MAP") {
                trySend(prefsManager.isNormalMap)
            }
        }
        prefsManager.registerOnSharedPreferenceChangeListener(listener)
        trySend(prefsManager.isNormalMap)
        awaitClose {
            prefsManager.unregisterOnSharedPreferenceChangeListener(listener)
        }
    }.distinctUntilChanged()

    override suspend fun setMapType(type: MapType) {
        prefsManager.mapType = type.ordinal
        // Only map type changes update changeDateTimeStamp; setNormalMap does not.
        prefsManager.changeDateTimeStamp = System.currentTimeMillis()
    }

    override suspend fun setNormalMap(isNormal: Boolean) {
        prefsManager.isNormalMap = isNormal
    }
}
