/*
 * Kinds of saved list, each carrying a fixed integer code.
 */
package com.elnevia.wearconnector.data

enum class ListType(val value: Int) {
    FAVOURITE(1),
    OTHER(2)
}
