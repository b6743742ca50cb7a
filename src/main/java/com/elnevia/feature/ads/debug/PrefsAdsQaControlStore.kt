/*
 * Persists the last-seen served QA control flag. lastServedEnabled reads and writes
 * AppPrefsManager.adsQaControlEnabled directly and keeps no copy of its own.
 */
package com.elnevia.feature.ads.debug

import com.elnevia.feature.ads.remote.AdsQaControlStore
import com.elnevia.preferences.AppPrefsManager
import javax.inject.Inject

/** [AdsQaControlStore] kept in the app preferences. */
class PrefsAdsQaControlStore @Inject constructor(
    private val prefsManager: AppPrefsManager,
) : AdsQaControlStore {
    override var lastServedEnabled: Boolean
        get() = prefsManager.adsQaControlEnabled
        set(value) {
            prefsManager.adsQaControlEnabled = value
        }
}
