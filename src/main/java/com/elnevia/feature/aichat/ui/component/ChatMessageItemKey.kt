/*
 * Turns a list index into the non-null key that key gives for the item there.
 */
package com.elnevia.feature.aichat.ui.component

class ChatMessageItemKey(
    private val key: (item: @JvmSuppressWildcards Any) -> Any,
    private val items: List<Any>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
