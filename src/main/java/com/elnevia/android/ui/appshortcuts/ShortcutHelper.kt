/*
 * Declares the operations an app-shortcut helper must provide and the shortcut ids they share, and
 * hands out one lazily created helper per process from getInstance.
 */
package com.elnevia.android.ui.appshortcuts

import android.content.Context

abstract class ShortcutHelper {
    abstract fun handleIntentAction(action: String?)

    abstract fun getShortcutIdFromAction(action: String): String?

    abstract fun addVoiceSearchShortcut()
    abstract fun removeVoiceSearchShortcut()

    abstract fun setShortcutIcons()

    abstract fun disableShortcut(shortcutId: String, disabledMessageResId: Int?)
    abstract fun disableShortcuts(shortcutIds: List<String>)
    abstract fun removeShortcut(shortcutId: String, disabledMessageResId: Int?)

    abstract fun reportShortcutUsed(id: String)

    companion object {
        const val ID_VOICE_SEARCH = "voice_search"
        const val ID_PHOTOS = "photos"
        const val ID_SAVED_LOCATIONS = "saved_locations"
        const val ID_HOME = "home"
        const val ID_WORK = "work"

        val TAG: String = ShortcutHelper::class.java.simpleName

        private var INSTANCE: ShortcutHelper? = null

        // The second null check inside the lock stops two racing threads from each building a
        // helper. Once an instance exists, the context passed on later calls is ignored.
        fun getInstance(context: Context): ShortcutHelper =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: ShortcutHelperImpl(context).also { INSTANCE = it }
            }
    }
}
