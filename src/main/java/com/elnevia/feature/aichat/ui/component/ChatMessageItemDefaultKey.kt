/*
 * A key function that returns null for any item.
 */
package com.elnevia.feature.aichat.ui.component

object ChatMessageItemDefaultKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
