/*
 * Saves and reads checksum strings by key in a Jetpack DataStore preferences file named "cerence",
 * implementing CerencePreferenceManager. Writes go through DataStore's atomic edit transaction.
 * Reads take only the first snapshot emitted by the data flow, so they return the value stored at
 * that moment and do not watch for later changes.
 */
package com.elnevia.android.cerence.v4.data

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class CerenceDataStorePreferenceManager(private val context: Context): CerencePreferenceManager {

    private val Context.cerenceDataPreferences: DataStore<Preferences> by preferencesDataStore(name = "cerence")

    override suspend fun updateCerenceDataChecksum(key: String, checksum: String) {
        context.cerenceDataPreferences.edit { settings -> settings[stringPreferencesKey(key)] = checksum }
    }

    override suspend fun getCerenceDataChecksum(key: String): String? {
        val cerenceDataFlow: Flow<String?> = context.cerenceDataPreferences.data
            .map { preferences: Preferences ->
                preferences[stringPreferencesKey(key)]
            }
        // Gives null when no checksum has been stored under this key.
        return cerenceDataFlow.first()
    }
}
