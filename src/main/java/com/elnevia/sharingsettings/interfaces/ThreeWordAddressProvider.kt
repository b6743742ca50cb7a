/*
 * Single-method interface that gives a three-word address for coordinates in a given language.
 */
package com.elnevia.sharingsettings.interfaces

fun interface ThreeWordAddressProvider {
    fun getThreeWordAddress(latitude: Double, longitude: Double, languageCode: String): String
}
