/*
 * Holds one pending search bundle and the shortcut type that supplied it, until it is cleared.
 */
package com.elnevia.android.ui.map.manager

import android.os.Bundle

class ShortcutsFlowManager {
    var searchBundle: Bundle? = null
        private set

    private var type = ShortcutType.VOICE_SEARCH

    fun setSearchBundle(bundle: Bundle?, type: ShortcutType) {
        searchBundle = bundle
        this.type = type

        // putBoolean changes the caller's own Bundle, since it is stored by reference; a null
        // bundle is skipped.
        searchBundle?.run { putBoolean("IntentUtils.EXTRA_IS_SHORTCUT", true) }
    }

    fun isSearchBundleNonNull(): Boolean = searchBundle != null

    fun isSavedLocationsShortcutType() = type == ShortcutType.SAVED_LOCATIONS

    enum class ShortcutType {
        VOICE_SEARCH,
        SAVED_LOCATIONS,
        PHOTO_CAPTURE
    }

    /**
     * Only the bundle is reset; the type keeps its last value.
     */
    fun clearSearchBundle() {
        searchBundle = null
    }
}
