/*
 * Enumerates location kinds with integer codes; Validator checks whether a stored integer equals
 * any declared code.
 */
package com.elnevia.realmmodule.model

enum class LocationType(@JvmField val type: Int) {
    HOME(1),
    WORK(2),
    CUSTOM(3),
    EMPTY(4),
    LOCKED(5);


    fun getType() = type


    object Validator {
        private val knownValues = LocationType.values().map { it.getType() }.toMutableList()

        fun isTypeValid(type: Int) = knownValues.contains(type)
    }
}
