/*
 * Search view icons, each with a mutable visibility flag starting false.
 */
package com.elnevia.android.ui.map.action

enum class SearchViewIcons(var isVisible: Boolean) {
    SCAN_ICON(false),
    VOICE_ICON(false)
}
