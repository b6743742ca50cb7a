/*
 * Turns an index into a key by calling key with index and items[index].
 */
package com.elnevia.android.ui.main.settings

class SettingsItemKey(
    private val key: (index: Int, item: Any?) -> Any,
    private val items: List<Any>
) : (Int) -> Any {

    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
