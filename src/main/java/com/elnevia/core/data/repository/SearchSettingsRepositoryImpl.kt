/*
 * Exposes the clipped country codes stored through AppPrefsManager as a flow of W3WCountry lists,
 * and edits that set. The flow reads the stored set as soon as it is collected, then reads it
 * again whenever the preference listener reports the clip key. The setters write the whole set
 * back through the same property the flow reads.
 */
package com.elnevia.core.data.repository

import android.content.SharedPreferences
import com.elnevia.core.types.domain.W3WCountry
import com.elnevia.preferences.AppPrefsManager
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * Implementation of [SearchSettingsRepository] backed by the shared
 * [AppPrefsManager] SharedPreferences file.
 */
class SearchSettingsRepositoryImpl @Inject constructor(
    private val prefsManager: AppPrefsManager
) : SearchSettingsRepository {

    override val clippedCountries: Flow<List<W3WCountry>> = callbackFlow {
        // Fires for every key in the shared file, so the key check keeps unrelated preference
        // edits from emitting again.
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            if (key == "KEY_SEARCH_CLIP_COUNTRY") {
                trySend(getClippedCountryCodes())
            }
        }
        prefsManager.registerOnSharedPreferenceChangeListener(listener)
        // The listener is registered before this first read, so a change landing between the two
        // still produces an emission.
        trySend(getClippedCountryCodes())

        // Keeps the flow open until the collector cancels, then detaches the listener.
        awaitClose {
            prefsManager.unregisterOnSharedPreferenceChangeListener(listener)
        }
    }
        .distinctUntilChanged()
        .map { codes -> codes.map { W3WCountry(it) } }
        .flowOn(Dispatchers.IO)

    override fun setClippedCountryCodes(countryCodes: Set<String>) {
        prefsManager.clippedCountries = countryCodes
    }

    override fun addClippedCountry(countryCode: String) {
        // Reads, modifies and writes back the whole set. Adding a code already present, such as
        // {"gb"} plus "gb", writes {"gb"} again.
        setClippedCountryCodes(getClippedCountryCodes() + countryCode)
    }

    override fun removeClippedCountry(countryCode: String) {
        // Removing a code that is not present writes the same set back unchanged.
        setClippedCountryCodes(getClippedCountryCodes() - countryCode)
    }

    private fun getClippedCountryCodes(): Set<String> {
        // A missing stored set reads as empty, so the flow emits an empty list rather than null.
        return prefsManager.clippedCountries ?: emptySet()
    }
}
