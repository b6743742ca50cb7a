package com.elnevia.realmmodule.model

/**
 * Defines the types of lists.
 * Each type has an associated integer value to identify it.
 *
 * @property value The integer representation of the list type.
 */
enum class ListType(val value: Int) {
    /**
     * Compare with stored IDs by value (1 or 2), not by ordinal, which starts at 0.
     */
    FAVOURITE(1), OTHER(2)
}
