/*
 * Rounds a double to a given count of decimals by scaling with a power of ten, and cuts a string
 * before its first "-shared-" marker.
 */
@file:JvmName("ExtensionsKt")

package com.elnevia.realmmodule.util

import kotlin.math.round

fun Double.roundToDecimals(decimals: Int): Double {
    var multiplier = 1.0
    repeat(decimals) { multiplier *= 10 }
    return round(this * multiplier) / multiplier
}

fun String.removeThreeWordAddressSuffix(): String {
    var words = this
    if (contains("-shared-")) {
        words = substring(0, indexOf("-shared-"))
    }
    return words
}
