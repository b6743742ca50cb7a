/*
 * String helpers for search input: the length after trimming, and whether the text holds
 * ideographs from three CJK Unicode blocks.
 */
package com.elnevia.mapsearch.utils

fun String.trimmedLength(): Int {
    return trim().length
}

fun String.hasCJKChars(): Boolean {
    // Returns true at the first ideograph found, and an empty or all-blank string gives false.
    for (i in 0 until trimmedLength()) {
        val unicodeBlock = Character.UnicodeBlock.of(get(i))
        if (Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS == unicodeBlock ||
            Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS == unicodeBlock ||
            Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A == unicodeBlock)
            return true
    }
    return false
}
