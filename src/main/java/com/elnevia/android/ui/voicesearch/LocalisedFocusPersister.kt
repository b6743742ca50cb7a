package com.elnevia.android.ui.voicesearch

/**
 * Keeps whether voice search focuses its suggestions on the user's location.
 */
interface LocalisedFocusPersister {
    fun isChecked(): Boolean

    fun setChecked(value: Boolean)
}
