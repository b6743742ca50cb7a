/*
 * Packs a three-word address and a list ID into one string joined by '|', and parse splits that
 * string back into the two values.
 */
package com.elnevia.wearconnector.data

private const val SEPARATOR = '|'

data class SaveLocationActionData(val threeWordAddress: String , val listId: Long) {
    override fun toString(): String {
        return "$threeWordAddress$SEPARATOR$listId"
    }

    companion object {
        fun parse(string: String) : SaveLocationActionData {
            // Without a separator, or with a non-Long after it, this throws; "a.b.c|42" gives
            // address "a.b.c" and listId 42.
            val values = string.split(SEPARATOR)
            return SaveLocationActionData(values[0], values[1].toLong())
        }
    }
}
