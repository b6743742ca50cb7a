/*
 * Declares how clipboard text and a bare prefixed address are produced.
 */
package com.elnevia.android.ui.map

interface ClipboardTextProvider {
    fun getClipboardText(threeWordAddress: String?): String
    fun getClipboard3WA(threeWordAddress: String?): String
}
