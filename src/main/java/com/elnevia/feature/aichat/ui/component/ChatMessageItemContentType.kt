/*
 * Maps a list index to a content type by applying contentType to the item at that index.
 */
package com.elnevia.feature.aichat.ui.component

class ChatMessageItemContentType(
    private val contentType: (item: @JvmSuppressWildcards Any) -> Any?,
    private val items: List<Any>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
