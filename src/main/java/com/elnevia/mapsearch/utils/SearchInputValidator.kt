/*
 * Accepts non-null queries of three or more trimmed characters, or shorter ones containing CJK
 * ideographs.
 */
package com.elnevia.mapsearch.utils

object SearchInputValidator {

    fun isValidInput(searchQuery: String?): Boolean {
        return searchQuery?.run {
            if (trimmedLength() < 3) return@run hasCJKChars()
            true
        } ?: false
    }
}
