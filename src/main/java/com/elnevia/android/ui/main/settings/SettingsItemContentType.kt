/*
 * Reads items[index], so bad indices throw, then always returns null.
 */
package com.elnevia.android.ui.main.settings

class SettingsItemContentType(
    private val items: List<Any>
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
